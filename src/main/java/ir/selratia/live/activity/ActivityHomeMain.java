/*
 * Loads the main page from AppConstants.cachedData or the network, turns its tabs into bottom
 * navigation items and shows the chosen tab's rows through applyHomePageData. showTabs rebuilds
 * the static maps, and the menu listener resolves an item back to its tab through them.
 * AppConstants.selectedTabKey holds a tab title across loads, so the last tab chosen reopens.
 */
package ir.selratia.live.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.ApiCallback;
import com.AppConstants;
import com.AppUtils;
import com.HomeActivity;
import com.HomePageData;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The home: the tabs of the server's main page in the bottom navigation, the rows of the selected
 * tab in the list, and the side drawer of HomeActivity. Tab positions 1..4 sit under items D..A;
 * a page opened as a tab (AppUtils, OPEN_TAB) goes under item X.
 */
public class ActivityHomeMain extends HomeActivity {

    /** Hash of the main page, which lists the home's tabs. */
    public static final String MAIN_PAGE_KEY = "main";

    /**
     * Key to title and title to tab, with LinkedHashMap keeping the tabs' order; when titles
     * repeat, tabsByTitle keeps only the later tab.
     */
    public static Map<String, String> tabTitlesByKey = new LinkedHashMap<>();
    public static Map<String, HomePageData> tabsByTitle = new LinkedHashMap<>();
    public static BottomNavigationView bottomNavigation;

    /** The tab on show, and the page last opened as an extra tab. */
    public HomePageData currentTab, extraTab;

    @Override
    public void bindListeners() {
        super.bindListeners();

        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomnavigation);
        bottomNavigation.setVisibility(View.VISIBLE);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // An item with no tab, including X before any extra tab, returns false, so the
                // selection is refused.
                HomePageData tab = tabForItem(item.getItemId());
                if (tab == null) {
                    return false;
                }
                // Reselecting the tab already on show does not reload it, but its title is still
                // stored.
                if (tab != currentTab) {
                    loadTab(tab, false);
                }
                AppConstants.selectedTabKey = tab.title;
                return true;
            }
        });
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        loadHome();
    }

    /** Shows the main page held since the last visit, or fetches it. */
    public void loadHome() {
        // A cached main page skips the request, so after the first load the tabs come back without
        // a network call.
        if (AppConstants.cachedData instanceof HomePageData) {
            hideProgress();
            showTabs((HomePageData) AppConstants.cachedData);
            return;
        }
        Call<HomePageData> call = AppUtils.createService().getHomePage(MAIN_PAGE_KEY);
        call.enqueue(new ApiCallback<HomePageData>(activity, call) {
            @Override
            public void onSuccess(Call<HomePageData> call, Response<HomePageData> response) {
                hideProgress();
                HomePageData home = response.body();
                // A null body only hides the progress. A valid home is cached before its tabs are
                // shown.
                if (home != null) {
                    AppConstants.cachedData = home;
                    showTabs(home);
                }
            }

            @Override
            public void onError(Call<HomePageData> call, Response<HomePageData> response) {
                super.onError(call, response);
                hideProgress();
            }

            @Override
            public void onFailure(Call<HomePageData> call, Throwable t) {
                super.onFailure(call, t);
                hideProgress();
            }
        });
    }

    public void hideProgress() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the main page's tabs (the page itself when it lists none) under their items and opens
     * the tab last selected, else the first.
     */
    public void showTabs(HomePageData home) {
        ArrayList<HomePageData> tabs = new ArrayList<>();
        // A page without tabs becomes its own single tab, so tabs is never empty and tabs.get(0)
        // below always works.
        if (home.tabs != null && !home.tabs.isEmpty()) {
            tabs.addAll(home.tabs);
        } else {
            tabs.add(home);
        }

        tabTitlesByKey.clear();
        tabsByTitle.clear();
        Menu menu = bottomNavigation.getMenu();
        // Every item, X included, is hidden first, so items from an earlier page do not linger.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        for (HomePageData tab : tabs) {
            tabTitlesByKey.put(tab.key, tab.title);
            tabsByTitle.put(tab.title, tab);
            // A position outside 1..4 maps to 0 and finds no item, so that tab stays in the maps
            // without a menu entry.
            MenuItem item = menu.findItem(itemIdFor(tab.position));
            if (item != null) {
                item.setTitle(tab.title);
                item.setVisible(true);
            }
        }

        // Example: tabs at positions 1 and 2 titled News and Live, with selectedTabKey Live, open
        // Live and select item C. An unknown or null key falls back to the first tab.
        HomePageData first = AppConstants.selectedTabKey != null ? tabsByTitle.get(AppConstants.selectedTabKey) : null;
        if (first == null) {
            first = tabs.get(0);
        }
        // The tab is loaded before its item is selected, so if the listener fires it sees
        // currentTab already equal and does not load again.
        loadTab(first, false);
        if (itemIdFor(first.position) != 0) {
            bottomNavigation.setSelectedItemId(itemIdFor(first.position));
        }
    }

    /** Shows a tab's rows; a new tab (a page fetched by its key) is put under item X first. */
    public void loadTab(HomePageData tab, boolean isNew) {
        if (isNew) {
            // Replaces any earlier extra tab under X, and only this path makes X visible again
            // after showTabs hides it.
            extraTab = tab;
            MenuItem item = bottomNavigation.getMenu().findItem(R.id.bottom_nav_tab_X);
            item.setTitle(tab.title == null ? "" : tab.title);
            item.setVisible(true);
        }
        currentTab = tab;
        applyHomePageData(tab);
    }

    /** Positions 1..4 sit under items D..A, as AppUtils selects them. */
    public static int itemIdFor(int position) {
        // Any other position gives 0, which callers treat as no item.
        switch (position) {
            case 1:
                return R.id.bottom_nav_tab_D;
            case 2:
                return R.id.bottom_nav_tab_C;
            case 3:
                return R.id.bottom_nav_tab_B;
            case 4:
                return R.id.bottom_nav_tab_A;
            default:
                return 0;
        }
    }

    public HomePageData tabForItem(int itemId) {
        if (itemId == R.id.bottom_nav_tab_X) {
            return extraTab;
        }
        // Linear search in tab order, where the first tab whose position maps to the item wins.
        for (HomePageData tab : tabsByTitle.values()) {
            if (itemIdFor(tab.position) == itemId) {
                return tab;
            }
        }
        return null;
    }
}
