/*
 * Shows an account settings page whose menu is a material drawer built as a plain view and placed
 * inside the page body, not one that slides over the activity. The page plugs into the base
 * fragment's steps: inflateView creates the layout, bindViews finds the body, back button and
 * toolbar, onAttachActivity builds the menu, and bindEvents wires the back button. A menu click
 * goes to onAccountMenuClick. That method opens a profile or password fragment in the same body
 * container, or asks for confirmation before logging out. Each click is then also reported as a
 * statistics event.
 */
package com;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

public class DrawerSettingFragment extends SettingsPageFragment {

    /**
     * Receives the drawer's slider view in buildAccountDrawer and is also the container id into
     * which the menu's fragments are placed.
     */
    public View frameBody;
    public ImageView backButton;

    /**
     * Null until buildAccountDrawer has run, after which it holds the built drawer.
     */
    public Drawer drawer = null;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        this.frameBody = view.findViewById(R.id.frame_body);
        this.backButton = (ImageView) view.findViewById(R.id.ic_back);

        // The toolbar is optional in the layout, so it is tinted with the configured header colour
        // only when it is present.
        if (view.findViewById(R.id.toolbar) != null)
            view.findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(AppConstants.headerColor));
    }

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to container.
        this.rootView = inflater.inflate(R.layout.fragment_drawer_setting, container, false);
    }

    @Override
    public void onAttachActivity() {
        super.onAttachActivity();

        // buildAccountDrawer adds its view to frameBody, so bindViews must already have run.
        // hostContext is set only afterwards, which works because only click handlers read it.
        buildAccountDrawer();

        hostContext = getActivity();
    }

    @Override
    public void bindEvents() {
        super.bindEvents();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    /**
     * Position is the item's index in the order given in buildAccountDrawer, counted from 0
     * because this drawer has no header: 0 opens ProfileEditFragment, 1 PasswordSettingsFragment
     * and 2 the logout dialog. Reordering the items means updating these cases.
     */
    public void onAccountMenuClick(View view, int position, IDrawerItem drawerItem) {
        Fragment fragment;
        Bundle bundle;

        switch (position) {
            case 0:
                bundle = new Bundle();
                // The clicked item's name becomes the new page's toolbar title. The cast to
                // MainActivityBase below means this branch works only when the host activity is
                // one.
                bundle.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostContext));

                fragment = new ProfileEditFragment();
                fragment.setArguments(bundle);
                ((MainActivityBase) getActivity()).replaceFragment(R.id.frame_body, fragment, ProfileEditFragment.class.getSimpleName(), null);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostContext));

                fragment = new PasswordSettingsFragment();
                fragment.setArguments(bundle);
                ((MainActivityBase) getActivity()).replaceFragment(R.id.frame_body, fragment, PasswordSettingsFragment.class.getSimpleName(), null);
                break;
            case 2:
                try {
                    // custom dialog
                    final Dialog dialog = new Dialog(hostContext);
                    // The dialog has no title bar and uses the shared material_dialog layout,
                    // whose four text views are filled in below.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.material_dialog);

                    TextView dialog_title_tv = (TextView) dialog.findViewById(R.id.dialog_title_tv);
                    dialog_title_tv.setText("خروج از حساب");
                    TextView dialog_body_tv = (TextView) dialog.findViewById(R.id.dialog_body_tv);
                    dialog_body_tv.setText("آیا برای خروج از حساب کاربری خود مطمئن هستید؟");
                    TextView dialog_negative_btn_tv = (TextView) dialog.findViewById(R.id.dialog_negative_btn_tv);
                    dialog_negative_btn_tv.setText("خیر");
                    TextView dialog_positive_btn_tv = (TextView) dialog.findViewById(R.id.dialog_positive_btn_tv);
                    dialog_positive_btn_tv.setText("بلی");
                    // Only the positive button calls AppUtils.logout; the negative one dismisses.
                    // setCancelable(true) also lets the user dismiss it with back or an outside
                    // tap.
                    dialog_positive_btn_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AppUtils.logout(hostContext, true, true, true);
                        }
                    });
                    dialog_negative_btn_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setCancelable(true);
                    dialog.show();
                } catch (Exception ex) {
                    // A failure while building the dialog is reported to stats and the event log.
                    // The inner catch keeps a failing report from escaping the click.
                    try {
                        AppUtils.sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, ex.getMessage(), 1000, AppContext.getClient());
                        AppUtils.logEvent(hostContext, "ANDROID_STATS", "EXCEPTION", ex.getMessage());
                    } catch (Exception e2) {

                    }
                }
                break;
            default:
                // Any other position shows the item's name as a toast.
                ToastUtils.show(getActivity(), ((Nameable) drawerItem).getName().getText(getActivity()));
        }
    }

    public void buildAccountDrawer() {
        DrawerBuilder builder = new DrawerBuilder();
        builder.withActivity(getActivity());
        builder.withFullscreen(false);

        builder.addDrawerItems(
                new PrimaryDrawerItem().withName("ویرایش اطلاعات کاربری").withIcon(R.mipmap.ic_drawer_edit_profile).withSelectable(true),
                new PrimaryDrawerItem().withName("مدیریت رمز عبور").withIcon(R.mipmap.ic_drawer_security).withSelectable(true),
                new PrimaryDrawerItem().withName("خروج").withIcon(R.mipmap.ic_drawer_logout).withSelectable(true)
        );

        // The menu action runs first and the stat reporting after it, inside its own try, so a
        // reporting failure cannot stop navigation. Returning false does not mark the click as
        // consumed for the library.
        builder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                onAccountMenuClick(view, position, drawerItem);

                try {
                    AppUtils.sendStat(AppConstants.EventCategory.UI, AppConstants.EventAction.UI_OPEN_DRAWER_MENU, ((Nameable) drawerItem).getName().toString(), 1000, AppContext.getClient());
                    AppUtils.logEvent(hostContext, "ANDROID_STATS", "OPEN_DRAWER_MENU", ((Nameable) drawerItem).getName().toString());
                } catch (Exception ignore) {
                }

                return false;
            }
        });

        // The menu is embedded in the fragment's body instead of sliding in
        drawer = builder.buildView();

        ((ViewGroup) frameBody).addView(drawer.getSlider());
    }

}
