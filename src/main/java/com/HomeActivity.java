/*
 * Abstract home screen that shows a list of home page rows and a right-side navigation drawer
 * whose contents depend on whether a user profile is stored. Each onResume reads the profile
 * through AppUtils.getUserProfile and rebuilds either the guest drawer or the user drawer, so a
 * change in sign-in state shows up whenever the screen returns. Both drawers are built the same
 * way: an account header with one profile, a fixed item list, and a click listener. The listener
 * dispatches by position to onGuestDrawerItemClick or onUserDrawerItemClick and then reports a
 * statistics event. Home rows reach the list through applyHomePageData, which refills the items
 * list that backs the MenuAdapter.
 */
package com;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityDrawerSetting;
import ir.selratia.live.activity.core.ActivitySearch;
import ir.selratia.live.activity.core.ActivityStartIntro;
import ir.selratia.live.application.AppContext;

import org.cyrenia.core.base.activity.ActivityAboutApp;
import org.cyrenia.core.base.activity.ActivityAboutDev;

public abstract class HomeActivity extends BaseActivity {

    /**
     * Refreshed on every onResume. buildUserDrawer reads its fields and is called only when it is
     * non-null.
     */
    public Profile account;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_home_main);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // drawer is rebuilt on each onResume. The listener reads the field at click time, so it
        // always opens the current drawer rather than one captured when the listener was bound.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(hostActivity, ActivitySearch.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean needGuest = true;

        // A stored profile means a signed-in user
        this.account = AppUtils.getUserProfile();
        if (this.account != null)
            needGuest = false;

        // Rebuilding here rather than once at creation makes the drawer follow the stored profile
        // each time the screen comes back to the front.
        if (!needGuest)
            buildUserDrawer();
        else
            buildGuestDrawer();
    }

    @Override
    public void createAdapter() {
        // The adapter wraps the same items list that applyHomePageData clears and refills, so
        // later data only needs notifyDataSetChanged, not a new adapter.
        this.adapter = new MenuAdapter(hostActivity, items);
    }

    /**
     * Shows the rows of a home page; a null page or one without rows leaves the list empty.
     */
    public void applyHomePageData(HomePageData homePageData) {
        // Clearing first makes a second call replace the rows instead of appending to them. For
        // example, a page with zero rows or null rows leaves items empty and sets the empty view
        // to VISIBLE.
        items.clear();
        if (homePageData != null && homePageData.rows != null)
            items.addAll(homePageData.rows);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Header with a single fixed profile and the launcher icon. The case numbers in
     * onGuestDrawerItemClick count the items added below from 1, so any change to this list must
     * be mirrored there.
     */
    public void buildGuestDrawer() {
        AccountHeaderBuilder accountHeaderBuilder = new AccountHeaderBuilder();
        accountHeaderBuilder.withActivity(this);

        accountHeaderBuilder.addProfiles(new ProfileDrawerItem()
                .withName("اپلیکیشن سپهر")
                .withEmail("   کاربر مهمان")
                .withIcon(R.mipmap.ic_launcher));

        accountHeaderBuilder.withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
            @Override
            public boolean onProfileChanged(View view, IProfile iProfile, boolean b) {
                return false;
            }
        });

        AccountHeader headerResult = accountHeaderBuilder.build();

        // With only one profile there is nothing to switch to, so the header's switcher view is
        // hidden.
        ImageView temp = (ImageView) headerResult.getView().findViewById(R.id.material_drawer_account_header_text_switcher);
        temp.setVisibility(View.GONE);

        DrawerBuilder builder = new DrawerBuilder();
        builder.withActivity(this);
        builder.withFullscreen(false);
        builder.withAccountHeader(headerResult);

        // Both calls set the same gravity option, so the later value, RIGHT, is the one kept. The
        // drawer is 200 dp wide and not fullscreen.
        builder.withDrawerGravity(Gravity.END);
        builder.withDrawerGravity(Gravity.RIGHT);

        builder.withDrawerWidthDp(200);


        builder.addDrawerItems(
                new PrimaryDrawerItem().withName("ورود / ثبت نام").withIcon(R.mipmap.ic_drawer_login).withSelectable(true),
                new DividerDrawerItem(),
                new SecondaryDrawerItem().withName("اطلاعات برنامه").withIcon(R.mipmap.ic_drawer_info).withSelectable(true),
                new SecondaryDrawerItem().withName("به روز رسانی").withIcon(R.mipmap.ic_drawer_update).withSelectable(true),
                new SecondaryDrawerItem().withName("راهنما").withIcon(R.mipmap.ic_drawer_help).withSelectable(true),
                new SecondaryDrawerItem().withName("تماس با ما").withIcon(R.mipmap.ic_drawer_contact).withSelectable(true)
        );

        // drawerBuilder refers to this same builder object, so the listener set on the next line
        // is on it as well.
        drawerBuilder = builder;
        // The position handler runs first and the stat reporting after it, in its own try, so a
        // failing report never blocks navigation. Returning false leaves the click unconsumed for
        // the library.
        builder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                onGuestDrawerItemClick(view, position, drawerItem);

                try {
                    AppUtils.sendStat(AppConstants.EventCategory.UI, AppConstants.EventAction.UI_OPEN_DRAWER_MENU, ((Nameable) drawerItem).getName().toString(), 1000, AppContext.getClient());
                    AppUtils.logEvent(hostActivity, "ANDROID_STATS", "OPEN_DRAWER_MENU", ((Nameable) drawerItem).getName().toString());
                } catch (Exception ignore) {
                }

                return false;
            }
        });
        drawer = builder.build();

        // The header background takes the configured colour only when one is set, since
        // Color.parseColor throws on a null or empty string.
        if (AppConstants.headerColor != null && !AppConstants.headerColor.equals(""))
            drawer.getHeader().findViewById(R.id.material_drawer_account_header_background).setBackgroundColor(Color.parseColor(AppConstants.headerColor));

    }

    public void buildUserDrawer() {
        final String title;
        final String desc;

        // The title joins first and last name, dropping a missing last name but keeping the space:
        // first name F with no last name gives "F ". With no first name the title is null, and the
        // username is shown instead.
        title = account.firstName != null ? account.firstName + " " + (account.lastName != null ? account.lastName : "") : null;
        desc = account.email;

        final String left = title != null ? title : account.username;
        // The second header line falls back from email to phone to an empty string, so the profile
        // is never given a null email text.
        final String right = desc != null ? desc : account.phone != null ? account.phone : "";

        AccountHeaderBuilder accountHeaderBuilder = new AccountHeaderBuilder();
        accountHeaderBuilder.withActivity(this);

        accountHeaderBuilder.addProfiles(new ProfileDrawerItem()
                .withName(left)
                .withEmail(right)
                .withIcon(R.mipmap.ic_drawer_login));

        accountHeaderBuilder.withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
            @Override
            public boolean onProfileChanged(View view, IProfile iProfile, boolean b) {
                return false;
            }
        });

        AccountHeader headerResult = accountHeaderBuilder.build();

        ImageView temp = (ImageView) headerResult.getView().findViewById(R.id.material_drawer_account_header_text_switcher);
        temp.setVisibility(View.GONE);

        DrawerBuilder builder = new DrawerBuilder();
        builder.withActivity(this);
        builder.withFullscreen(false);
        builder.withAccountHeader(headerResult);

        builder.withDrawerGravity(Gravity.END);
        builder.withDrawerGravity(Gravity.RIGHT);

        builder.withDrawerWidthDp(200);


        // This order defines the positions used in onUserDrawerItemClick. Positions 1 to 5 are the
        // favourite pages and reminders, 6 and 8 are dividers, 7 opens settings, and 9 to 12
        // repeat the guest drawer's 3 to 6.
        builder.addDrawerItems(
                new PrimaryDrawerItem().withName("کانال های مورد علاقه").withIcon(R.mipmap.ic_drawer_favorite_channels).withSelectable(true),
                new PrimaryDrawerItem().withName("ویدیو های مورد علاقه").withIcon(R.mipmap.ic_drawer_favorite_vods).withSelectable(true),
                new PrimaryDrawerItem().withName("اخبار مورد علاقه").withIcon(R.mipmap.ic_drawer_favorite_vods).withSelectable(true),
                new PrimaryDrawerItem().withName("دسته بندی های مورد علاقه").withIcon(R.mipmap.ic_drawer_favorite_vods).withSelectable(true),
                new PrimaryDrawerItem().withName("یادآوری ها").withIcon(R.mipmap.ic_drawer_reminder).withSelectable(true),
                new DividerDrawerItem(),
                new PrimaryDrawerItem().withName("تنظیمات کاربری").withIcon(R.mipmap.ic_drawer_setting).withSelectable(true),
                new DividerDrawerItem(),
                new SecondaryDrawerItem().withName("اطلاعات برنامه").withIcon(R.mipmap.ic_drawer_info).withSelectable(true),
                new SecondaryDrawerItem().withName("به روز رسانی").withIcon(R.mipmap.ic_drawer_update).withSelectable(true),
                new SecondaryDrawerItem().withName("راهنما").withIcon(R.mipmap.ic_drawer_help).withSelectable(true),
                new SecondaryDrawerItem().withName("تماس با ما").withIcon(R.mipmap.ic_drawer_contact).withSelectable(true)
        );

        drawerBuilder = builder;
        builder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                onUserDrawerItemClick(view, position, drawerItem);

                try {
                    AppUtils.sendStat(AppConstants.EventCategory.UI, AppConstants.EventAction.UI_OPEN_DRAWER_MENU, ((Nameable) drawerItem).getName().toString(), 1000, AppContext.getClient());
                    AppUtils.logEvent(hostActivity, "ANDROID_STATS", "OPEN_DRAWER_MENU", ((Nameable) drawerItem).getName().toString());
                } catch (Exception ignore) {
                }

                return false;
            }
        });
        drawer = builder.build();

        // Uses the same colour guard as buildGuestDrawer.
        if (AppConstants.headerColor != null && !AppConstants.headerColor.equals(""))
            drawer.getHeader().findViewById(R.id.material_drawer_account_header_background).setBackgroundColor(Color.parseColor(AppConstants.headerColor));
    }

    public void onGuestDrawerItemClick(View view, int position, IDrawerItem drawerItem) {

        Intent intent;
        Bundle data;
        // Positions follow buildGuestDrawer's items counted from 1. Position 2 is the divider and,
        // like any other unmatched position, falls to default.
        switch (position) {

            case 1:
                AppUtils.openLogin(hostActivity, true);
                break;
            case 3:
                data = new Bundle();
                // Each page activity gets the clicked item's name as its toolbar title through the
                // same bundle key.
                data.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostActivity));
                intent = new Intent(this, ActivityAboutApp.class);
                intent.putExtras(data);
                startActivity(intent);
                break;
            case 4:
                // The installed version code from VersionUtils is handed to a new UpdateChecker,
                // which performs the check against hostActivity.
                int currentVerCode = VersionUtils.getVersionCode(hostActivity);
                UpdateChecker updateChecker = new UpdateChecker();
                updateChecker.check(currentVerCode, hostActivity);
                break;
            case 5:
                data = new Bundle();
                data.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostActivity));
                intent = new Intent(this, ActivityStartIntro.class);
                intent.putExtras(data);

                startActivity(intent);
                break;
            case 6:
                data = new Bundle();
                data.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostActivity));
                intent = new Intent(this, ActivityAboutDev.class);
                intent.putExtras(data);
                startActivity(intent);
                break;
            default:
                // Unmatched positions look the item's title up in AppConstants.channelRequests,
                // matching by ChannelKey equality on a key that carries only the title. A hit
                // copies that request's type and value into a new PlayRequest for navigation; a
                // miss shows a fixed notice toast.
                ChannelKey key = new ChannelKey();
                key.title = ((Nameable) drawerItem).getName().getText(hostActivity);

                int index = -1;
                // index stays -1 when there is no match, which selects the toast branch.
                if (AppConstants.channelRequests.contains(key))
                    index = AppConstants.channelRequests.indexOf(key);
                if (index >= 0) {
                    PlayRequest playRequest = new PlayRequest();
                    playRequest.type = AppConstants.channelRequests.get(index).request.type;
                    playRequest.value = AppConstants.channelRequests.get(index).request.value;

                    AppUtils.handleNavigation(hostActivity, playRequest, ((Nameable) drawerItem).getName().getText(hostActivity));
                } else
                    ToastUtils.show(hostActivity, "به زودی اضافه خواهد شد!");
                break;
        }
    }

    public void onUserDrawerItemClick(View view, int position, IDrawerItem drawerItem) {
        Intent intent;
        Bundle data;
        PlayRequest playRequest;
        // Positions follow buildUserDrawer's items counted from 1. Each of the four favourite
        // entries builds a PlayRequest with only the action type and an empty value, leaving the
        // target page to AppUtils.handleNavigation.
        switch (position) {

            case 1:
                playRequest = new PlayRequest();
                playRequest.type = NavigationTypes.ActionType.OPEN_PAGE_FAVORITE_CHANNELS;
                playRequest.value = "";

                AppUtils.handleNavigation(hostActivity, playRequest, ((Nameable) drawerItem).getName().getText(hostActivity));

                break;

            case 2:
                playRequest = new PlayRequest();
                playRequest.type = NavigationTypes.ActionType.OPEN_PAGE_FAVORITE_VODS;
                playRequest.value = "";

                AppUtils.handleNavigation(hostActivity, playRequest, ((Nameable) drawerItem).getName().getText(hostActivity));
                break;

            case 3:
                playRequest = new PlayRequest();
                playRequest.type = NavigationTypes.ActionType.OPEN_PAGE_FAVORITE_VIDEO_NEWS;
                playRequest.value = "";

                AppUtils.handleNavigation(hostActivity, playRequest, ((Nameable) drawerItem).getName().getText(hostActivity));
                break;

            case 4:
                playRequest = new PlayRequest();
                playRequest.type = NavigationTypes.ActionType.OPEN_PAGE_FAVORITE_CATS;
                playRequest.value = "";

                AppUtils.handleNavigation(hostActivity, playRequest, ((Nameable) drawerItem).getName().getText(hostActivity));
                break;

            case 5:
                // Reminders open through AppUtils, with the item name passed as the title.
                AppUtils.openReminders(hostActivity, ((Nameable) drawerItem).getName().getText(hostActivity));

                break;
            case 7:
                // Settings opens ActivityDrawerSetting with the item name as its toolbar title.
                intent = new Intent(this, ActivityDrawerSetting.class);
                data = new Bundle();
                data.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostActivity));
                intent.putExtras(data);
                startActivity(intent);
                break;
            // Positions 9 to 12 repeat the guest drawer's actions for its positions 3 to 6.
            case 9:
                data = new Bundle();
                data.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostActivity));
                intent = new Intent(this, ActivityAboutApp.class);
                intent.putExtras(data);
                startActivity(intent);
                break;
            case 10:
                int currentVerCode = VersionUtils.getVersionCode(hostActivity);
                UpdateChecker updateChecker = new UpdateChecker();
                updateChecker.check(currentVerCode, hostActivity);
                break;
            case 11:
                data = new Bundle();
                data.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostActivity));
                intent = new Intent(this, ActivityStartIntro.class);
                intent.putExtras(data);
                startActivity(intent);
                break;
            case 12:
                data = new Bundle();
                data.putString("BUNDLE_TOOLBAR_TITLE", ((Nameable) drawerItem).getName().getText(hostActivity));
                intent = new Intent(this, ActivityAboutDev.class);
                intent.putExtras(data);
                startActivity(intent);
                break;
            default:
                // This is the same title lookup as the guest default branch. The divider positions
                // 6 and 8 also end up here.
                ChannelKey key = new ChannelKey();
                key.title = ((Nameable) drawerItem).getName().getText(hostActivity);

                int index = -1;
                if (AppConstants.channelRequests.contains(key))
                    index = AppConstants.channelRequests.indexOf(key);
                if (index >= 0) {
                    playRequest = new PlayRequest();
                    playRequest.type = AppConstants.channelRequests.get(index).request.type;
                    playRequest.value = AppConstants.channelRequests.get(index).request.value;

                    AppUtils.handleNavigation(hostActivity, playRequest, ((Nameable) drawerItem).getName().getText(hostActivity));
                } else
                    ToastUtils.show(hostActivity, "به زودی اضافه خواهد شد!");
                break;
        }
    }
}
