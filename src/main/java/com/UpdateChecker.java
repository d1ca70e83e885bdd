/*
 * check enqueues the request and compares the reply's versionCode with the code the caller passes
 * in, so the caller must supply the installed code. On a newer version, showUpdateDialog builds a
 * dialog from dialog_update with no title and wires its two buttons.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server for the newest version (check/update). A newer one than the running version
 * gets a dialog with its name and release note and a button that opens its download link;
 * otherwise the user is told the program is up to date.
 */
public class UpdateChecker {

    public void check(final int currentVersionCode, final Activity activity) {
        Call<UpdateCheckResponse> call = AppContext.getApiService(true).checkUpdate();
        // Only onSuccess is overridden, and other outcomes are left to ApiCallback.
        call.enqueue(new ApiCallback<UpdateCheckResponse>(activity, call) {
            @Override
            public void onSuccess(Call<UpdateCheckResponse> call, Response<UpdateCheckResponse> response) {
                UpdateCheckResponse update = response.body();
                // Strictly greater only: with currentVersionCode 12, a reply of 13 shows the
                // dialog, while 12, 11 or a null body shows the up-to-date toast.
                if (update != null && update.versionCode > currentVersionCode) {
                    showUpdateDialog(activity, update);
                } else {
                    ToastUtils.show(activity, "شما از آخرین نسخه برنامه استفاده می کنید.");
                }
            }
        });
    }

    public void showUpdateDialog(final Activity activity, final UpdateCheckResponse update) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must hold version_name, relese_note_txt, update_do_btn and update_skip_btn.
        // The version text falls back to versionCode when versionName is null, and a null release
        // note shows as empty.
        dialog.setContentView(R.layout.dialog_update);

        ((TextView) dialog.findViewById(R.id.version_name)).setText("نسخه جدید: "
                + (update.versionName != null ? update.versionName : String.valueOf(update.versionCode)));
        ((TextView) dialog.findViewById(R.id.relese_note_txt)).setText(update.releaseNote == null ? "" : update.releaseNote);

        // Dismisses first, then opens url through an ACTION_VIEW intent, so the dialog does not
        // stay up behind the download.
        dialog.findViewById(R.id.update_do_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.url)));
            }
        });
        dialog.findViewById(R.id.update_skip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
