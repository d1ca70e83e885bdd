/*
 * Robolectric tests cover the home and navigation paths: the splash's next activity, the home's
 * tabs and rows, tab switching, navigation requests, the slideshow wrap-around, the guest and
 * signed-in drawers, search, and the online page's error state. Several tests fetch the main page
 * synchronously through AppUtils.createService and compare it with what ActivityHomeMain built
 * from its own load. ActivityHomeMain keeps bottomNavigation and tabsByTitle as statics, and
 * AppConstants holds the cached page and the selected tab key, so freshHome clears the
 * AppConstants values before each test. Started screens are read from Robolectric's record of
 * started Intents rather than followed.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.AppConstants;
import com.NavigationTypes;
import com.AppUtils;
import com.HomePageData;
import com.ListTypes;
import com.MenuAdapter;
import com.PlayRequest;
import com.Profile;
import com.RowSource;
import com.SlideItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.cyrenia.core.base.activity.ActivityAboutApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.core.ActivityLogin;
import ir.selratia.live.activity.core.ActivitySearch;
import ir.selratia.live.activity.core.ActivitySplash;

/**
 * Home and navigation jobs: the splash steps on to the home, the home's tabs and rows
 * come from the stub's main page, the guest and signed-in drawers open their screens, search
 * opens the list screen's search, and the online page's spinner hides on an error.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ListsTestSupport {

    /**
     * cachedData and selectedTabKey are static; a page cached by an earlier test would let the
     * home skip its own load and a stale tab key could select the wrong tab.
     */
    @Before
    public void freshHome() {
        AppConstants.cachedData = null;
        AppConstants.selectedTabKey = null;
    }

    /**
     * Replaces the inherited waitFor: it polls up to 20 seconds, idling the main looper and
     * sleeping 20 ms between checks, and the failure message carries the latest toast text.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        boolean met;
        // met keeps the last evaluation, so a condition that turns true on the final check before
        // the deadline still passes.
        while (!(met = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), met);
    }

    static ActivityHomeMain openHome() throws InterruptedException {
        // setup runs the activity through create, start and resume; the home is ready only once a
        // tab has been loaded into currentTab.
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class).setup().get();
        waitFor(() -> home.currentTab != null);
        return home;
    }

    @Test
    public void splashStepsOnToHome() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // One idle of the main looper is enough for the splash to start the home and finish
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityHomeMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTheMainPageTabsAndRows() throws Exception {
        // Fetches the same main page synchronously so that the expected tabs and rows come from
        // the data rather than from fixed values.
        HomePageData main = AppUtils.createService().getHomePage(ActivityHomeMain.MAIN_PAGE_KEY).execute().body();
        ActivityHomeMain home = openHome();

        // When the page has tabs, the first tab is shown; otherwise the page itself is shown.
        HomePageData first = main.tabs != null && !main.tabs.isEmpty() ? main.tabs.get(0) : main;
        assertEquals(first.title, home.currentTab.title);
        assertTrue(ActivityHomeMain.tabsByTitle.containsKey(first.title));
        assertEquals(View.VISIBLE, ActivityHomeMain.bottomNavigation.getVisibility());
        // itemIdFor maps a tab's position to its bottom-menu item, which must be visible and carry
        // the tab's title.
        int itemId = ActivityHomeMain.itemIdFor(first.position);
        assertTrue(ActivityHomeMain.bottomNavigation.getMenu().findItem(itemId).isVisible());
        assertEquals(first.title, ActivityHomeMain.bottomNavigation.getMenu().findItem(itemId).getTitle().toString());
        int rows = first.rows == null ? 0 : first.rows.size();
        assertEquals(rows, home.items.size());
        assertEquals(rows, home.adapter.getItemCount());
        // The empty view is visible only when the tab has zero rows.
        assertEquals(rows == 0 ? View.VISIBLE : View.GONE, home.emptyView.getVisibility());
        // The page is kept for the next visit.
        assertTrue(AppConstants.cachedData instanceof HomePageData);
    }

    @Test
    public void newTabGoesUnderItemX() throws Exception {
        ActivityHomeMain home = openHome();
        HomePageData page = new HomePageData();
        page.title = "صفحه تازه";
        // A page that is not one of the main page's tabs, loaded with true, is placed under the
        // extra item bottom_nav_tab_X and becomes the current tab.
        home.loadTab(page, true);
        assertTrue(ActivityHomeMain.bottomNavigation.getMenu().findItem(R.id.bottom_nav_tab_X).isVisible());
        assertEquals(page, home.tabForItem(R.id.bottom_nav_tab_X));
        assertEquals(page, home.currentTab);
    }

    @Test
    public void anotherTabLoadsItsRows() throws Exception {
        HomePageData main = AppUtils.createService().getHomePage(ActivityHomeMain.MAIN_PAGE_KEY).execute().body();
        ActivityHomeMain home = openHome();
        for (HomePageData tab : main.tabs) {
            int itemId = ActivityHomeMain.itemIdFor(tab.position);
            // itemIdFor returns 0 for a position with no menu item, and such tabs are skipped.
            if (itemId == 0) continue;
            ActivityHomeMain.bottomNavigation.setSelectedItemId(itemId);
            assertEquals(tab.title, home.currentTab.title);
            assertEquals(tab.rows == null ? 0 : tab.rows.size(), home.items.size());
            // The selected key stored in AppConstants is the tab's title, not its key.
            assertEquals(tab.title, AppConstants.selectedTabKey);
        }
    }

    @Test
    public void openTabByKeySelectsTheTabAndAnUnknownKeyIsFetchedUnderX() throws Exception {
        HomePageData main = AppUtils.createService().getHomePage(ActivityHomeMain.MAIN_PAGE_KEY).execute().body();
        HomePageData last = main.tabs.get(main.tabs.size() - 1);
        ActivityHomeMain home = openHome();

        PlayRequest known = new PlayRequest();
        known.type = NavigationTypes.ActionType.OPEN_TAB;
        // The key of the last tab is known, so OPEN_TAB only selects that tab's existing menu
        // item.
        known.value = last.key;
        AppUtils.handleNavigation(home, known, last.title);
        assertEquals(last.title, home.currentTab.title);
        assertEquals(ActivityHomeMain.itemIdFor(last.position), ActivityHomeMain.bottomNavigation.getSelectedItemId());

        PlayRequest unknown = new PlayRequest();
        unknown.type = NavigationTypes.ActionType.OPEN_TAB;
        // The main page's own key matches none of its tabs, so it is fetched asynchronously and
        // shown under the extra item X, which is why extraTab is awaited.
        unknown.value = ActivityHomeMain.MAIN_PAGE_KEY; // a page, not one of its tabs
        AppUtils.handleNavigation(home, unknown, "");
        waitFor(() -> home.extraTab != null);
        assertEquals(home.extraTab, home.currentTab);
        assertEquals(R.id.bottom_nav_tab_X, ActivityHomeMain.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void wwwLinkOpensInTheBrowserOverHttp() throws Exception {
        ActivityHomeMain home = openHome();
        PlayRequest link = new PlayRequest();
        link.type = NavigationTypes.ActionType.OPEN_WEB_BROWSER;
        link.value = "www.example.com";
        AppUtils.handleNavigation(home, link, "");
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com", browser.getDataString());
    }

    @Test
    public void slideshowRowWrapsAround() throws Exception {
        ActivityHomeMain home = openHome();
        RowSource row = new RowSource();
        row.title = "اسلاید";
        row.slides = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SlideItem slide = new SlideItem();
            slide.title = "اسلاید " + i;
            row.slides.add(slide);
        }
        // The adapter is built over one slideshow row with three slides, so the holder's pager can
        // be tested without a server page.
        MenuAdapter adapter = new MenuAdapter(home, new ArrayList<Object>(Collections.singletonList(row)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(home.recyclerView, adapter.getItemViewType(0));
        MenuAdapter.SlideShowHolder slides = (MenuAdapter.SlideShowHolder) holder;
        // The pager has five pages, three slides plus a copy at each end, and it starts at 1, the
        // first real slide.
        assertEquals(5, slides.pager.getAdapter().getCount());
        assertEquals(1, slides.pager.getCurrentItem());
        // Coming to rest on page 0, the copy of the last slide, jumps to 3, the real last slide;
        // resting on 4 jumps back to 1.
        slides.pager.setCurrentItem(0, false);
        slides.pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(3, slides.pager.getCurrentItem());
        slides.pager.setCurrentItem(4, false);
        slides.pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(1, slides.pager.getCurrentItem());
    }

    @Test
    public void guestDrawerOpensLoginAndInfo() throws Exception {
        ActivityHomeMain home = openHome();
        // A guest gets six drawer items; in these calls the position argument is the item's index
        // plus one.
        assertEquals(6, home.drawer.getDrawerItems().size());

        // Item 0 opens the login screen, and item 2 opens the about screen, each with its toolbar
        // title passed as an extra.
        home.drawer.getOnDrawerItemClickListener().onItemClick(null, 1, home.drawer.getDrawerItems().get(0));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("ورود / عضویت", login.getStringExtra("BUNDLE_TOOLBAR_TITLE"));

        IDrawerItem info = home.drawer.getDrawerItems().get(2);
        home.drawer.getOnDrawerItemClickListener().onItemClick(null, 3, info);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAboutApp.class.getName(), about.getComponent().getClassName());
        assertEquals("اطلاعات برنامه", about.getStringExtra("BUNDLE_TOOLBAR_TITLE"));
    }

    @Test
    public void signedInDrawerOpensFavouritesAndSettings() throws Exception {
        Profile profile = new Profile();
        profile.firstName = "کاربر";
        profile.lastName = "نمونه";
        profile.email = "demo@example.com";
        // A saved profile makes the home build the signed-in drawer, which has twelve items.
        AppUtils.saveUserProfile(profile);

        ActivityHomeMain home = openHome();
        assertEquals(12, home.drawer.getDrawerItems().size());

        // Item 1 opens the vertical list with the favourite-VOD key; item 6 opens the drawer
        // settings screen.
        home.drawer.getOnDrawerItemClickListener().onItemClick(null, 2, home.drawer.getDrawerItems().get(1));
        Intent vods = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityListVertical.class.getName(), vods.getComponent().getClassName());
        assertEquals("KEY_FAVORITE_VOD", vods.getStringExtra("BUNDLE_TYPE_CALL_FIELD"));

        home.drawer.getOnDrawerItemClickListener().onItemClick(null, 7, home.drawer.getDrawerItems().get(6));
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityDrawerSetting.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void searchOpensTheListScreensSearch() {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ((EditText) search.findViewById(R.id.edittext_search)).setText("خانه");
        ((RadioGroup) search.findViewById(R.id.radio_gp0)).check(R.id.radio1);
        // With radio1 checked, the search opens the vertical list in search-VOD mode and passes
        // the typed text as BUNDLE_TYPE_CALL_FIELD.
        search.findViewById(R.id.search_btn).performClick();
        Intent vod = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityListVertical.class.getName(), vod.getComponent().getClassName());
        assertEquals(ListTypes.CallType.TYPE_SHOW_SEARCH_VOD, vod.getSerializableExtra("TYPE_FILL_DATA_METHOD"));
        assertEquals("خانه", vod.getStringExtra("BUNDLE_TYPE_CALL_FIELD"));

        ((RadioGroup) search.findViewById(R.id.radio_gp0)).check(R.id.radio2);
        // The typed text stays, and only the radio choice changes; radio2 sends the same search to
        // the video-news list instead.
        search.findViewById(R.id.search_btn).performClick();
        Intent news = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityListVerticalVideoNews.class.getName(), news.getComponent().getClassName());
        assertEquals(ListTypes.CallType.TYPE_SHOW_SEARCH_VIDEO_NEWS, news.getSerializableExtra("TYPE_FILL_DATA_METHOD"));
    }

    @Test
    public void onlinePageSpinnerHidesOnError() throws Exception {
        // An unknown page key is passed, and the class name is set on the Intent, because
        // ActivityHomePageOnline reads the key from BUNDLE_OBJECT.
        Intent intent = new Intent().putExtra("BUNDLE_OBJECT", "no-such-page").putExtra("BUNDLE_TOOLBAR_TITLE", "x");
        intent.setClassName("ir.IRIB.jk.MediaIRIB", ActivityHomePageOnline.class.getName());
        ActivityHomePageOnline page = Robolectric.buildActivity(ActivityHomePageOnline.class, intent).setup().get();
        // The wait passes only once the progress view is hidden, and the list must then stay
        // empty.
        waitFor(() -> page.loadingProgress.getVisibility() == View.GONE);
        assertFalse(page.items.size() > 0);
    }
}
