/*
 * Shows a modal dialog built from the material_dialog layout with fixed title, body and button
 * texts. The positive button opens the login screen through AppUtils.openLogin, and the negative
 * button dismisses the dialog. Any exception while building or showing it is reported as a
 * statistic and an event, not thrown.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

public class AuthDialogHelper {

    public static void showAuthErrorDialog(Context context) {

        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content view must be set before the findViewById calls below, or they find no
            // views.
            dialog.setContentView(R.layout.material_dialog);

            TextView dialogTitle = dialog.findViewById(R.id.dialog_title_tv);
            dialogTitle.setText("خطای هویت سنجی");

            TextView dialogBody = dialog.findViewById(R.id.dialog_body_tv);
            dialogBody.setText("می بایست وارد پروفایل خود شوید!");

            TextView negativeBtn = dialog.findViewById(R.id.dialog_negative_btn_tv);
            negativeBtn.setText("بعدا");

            TextView positiveBtn = dialog.findViewById(R.id.dialog_positive_btn_tv);
            positiveBtn.setText("ورود");
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openLogin(context, true);
                }
            });
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Cancelable, so the back key also closes the dialog.
            dialog.setCancelable(true);
            dialog.show();

        } catch (Exception e) {

            // Reporting has its own try, so a failure while reporting is dropped and never reaches
            // the caller.
            try {

                AppUtils.sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getClient());
                AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", e.getMessage());

            } catch (Exception ex) {
            }
        }

    }

}
