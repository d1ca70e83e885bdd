/*
 * Settings page whose side drawer has one entry, which opens the change-password dialog. The
 * dialog checks the two fields and then sends the processed password through the API service. The
 * reply is reported with a toast, and usage stats are sent alongside with their failures ignored.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;
import ir.selratia.live.model.api.InputResetPassword;

import retrofit2.Call;
import retrofit2.Response;

public class PasswordSettingsFragment extends SettingsPageFragment {

    public View frameBody;
    public Drawer drawerMenu = null;
    public ImageView backIcon;

    @Override
    public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_drawer_setting, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        frameBody = view.findViewById(R.id.frame_body);
        backIcon = (ImageView) view.findViewById(R.id.ic_back);

        // The toolbar is optional in this layout. When it is present it gets
        // AppConstants.toolbarColor, which Color.parseColor must be able to read, for example a
        // #RRGGBB string, or it throws.
        if (view.findViewById(R.id.toolbar) != null)
            view.findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(AppConstants.toolbarColor));
    }

    @Override
    public void initialize() {
        super.initialize();
        // setupDrawer adds its view to frameBody, so initViews must have run first.
        // activityContext is set afterwards, which is enough because the drawer's listener only
        // reads it when an item is clicked.
        setupDrawer();
        activityContext = getActivity();
    }

    @Override
    public void setListeners() {
        super.setListeners();

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void onDrawerItemClick(View view, int position, IDrawerItem drawerItem) {
        // Position 0 is the single change-password entry built in setupDrawer. Any other position
        // only shows a toast with the clicked item's name.
        switch (position) {
            case 0:
                showChangePasswordDialog(activityContext);
                break;
            default:
                Nameable settingItem = ((Nameable) drawerItem);
                ToastUtils.show(getActivity(), settingItem.getName().getText(getActivity()));
                break;

        }

    }

    /**
     * Static, so other screens can open the dialog with just a Context. The toasts cast that
     * context to MainActivityBase, so it must be one.
     */
    public static void showChangePasswordDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_system_pin);
        dialog.setCancelable(true);

        Button b = (Button) dialog.findViewById(R.id.signup_btn);
        final EditText etPassword = (EditText) dialog.findViewById(R.id.et_password);
        final EditText etPasswordAgain = (EditText) dialog.findViewById(R.id.et_password_again);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPassword.getEditableText().toString();
                String passwordAgain = etPasswordAgain.getEditableText().toString();
                // The match check comes first, so two empty fields pass it and reach the empty
                // check. "" and "" show the empty-password toast, while "12" and "13" show the
                // mismatch toast.
                if (!password.equals(passwordAgain))
                    ToastUtils.show((MainActivityBase) context, "رمز جدید و تکرار آن یکسان نیست!");
                else if (password.equals(""))
                    ToastUtils.show((MainActivityBase) context, "رمز عبور خالیست!");
                else {
                    requestPasswordReset(context, password, dialog);
                }
            }
        });


        dialog.show();
    }

    public static void requestPasswordReset(final Context context, String password, final Dialog dialog) {
        InputResetPassword resPassword = new InputResetPassword();
        // The typed text goes through DigitNormalizer.toAsciiDigits and then AppUtils.md5, and
        // only that result is put in the request.
        resPassword.new_password = AppUtils.md5(DigitNormalizer.toAsciiDigits(password));

        Call<Object> call = AppContext.getApiService(true).resetPassword(resPassword);
        call.enqueue(new AccountApiCallback<Object>(context, call) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                super.onResponse(call, response);
                dialog.dismiss();
                // Only status 205 counts as success; any other code, 200 included, shows the error
                // toast. The dialog is dismissed on every response that reaches this method.
                if (response.code() == 205)
                    ToastUtils.show((MainActivityBase) context, "رمز عبور با موفقیت تغییر یافت!");
                else
                    ToastUtils.show((MainActivityBase) context, "خطایی وجود دارد!");
            }
        });
        // Stats are sent right after the call is queued, before any reply, so they count attempts
        // rather than successes. Any exception here is swallowed, so the reset request is not
        // affected.
        try {
            AppUtils.sendStat(AppConstants.EventCategory.Account, AppConstants.EventAction.PASSWORD_RESET, AppUtils.getUserProfile().username, 1000.0F, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "PASSWORD_RESET", AppUtils.getUserProfile().username);
        } catch (Exception e) {

        }
    }

    public void setupDrawer() {
        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.withActivity(getActivity());
        drawerBuilder.withFullscreen(false);
        drawerBuilder.addDrawerItems(new PrimaryDrawerItem().withName("تغییر رمز عبور").withIcon(R.mipmap.ic_drawer_change_user_password).withIconTintingEnabled(true));
        drawerBuilder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                onDrawerItemClick(view, position, drawerItem);
                try {
                    AppUtils.sendStat(AppConstants.EventCategory.UI, AppConstants.EventAction.UI_OPEN_DRAWER_MENU, ((Nameable) drawerItem).getName().getText().toString(), 1000.0F, AppContext.getClient());
                    AppUtils.logEvent(activityContext, "ANDROID_STATS", "OPEN_DRAWER_MENU", ((Nameable) drawerItem).getName().getText().toString());

                } catch (Exception e) {

                }
                return false;
            }
        });
        // buildView builds the drawer without attaching it to the activity, so its slider view is
        // added into frameBody by hand.
        drawerMenu = drawerBuilder.buildView();

        ((ViewGroup) frameBody).addView(drawerMenu.getSlider());
    }

}
