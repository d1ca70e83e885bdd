/*
 * Shows a paged list of video items whose source is chosen by launch arguments. readArguments
 * stores the call type, view type, call field and layout kind. setupLayoutManager uses them to
 * pick a two-column grid or the inherited layout. loadData builds a ContentAdapter over a shared
 * items list and starts the matching ContentRequests call. For paged sources it also installs an
 * EndlessScrollListener that requests each later page into that same list and adapter, and
 * onResume re-runs loadData(true) for the two favorite sources.
 */
package ir.selratia.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.AppConstants;
import com.AppConstants.SearchType;
import com.BitmapUtils;
import com.ContentAdapter;
import com.ContentRequests;
import com.EndlessScrollListener;
import com.ListTypes.CallType;
import com.ListTypes.ViewType;
import com.Refreshable;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;

import org.cyrenia.core.common.helper.common.RtlGridLayoutManager;

/**
 * UI : show a list of vertical video clip
 */
public class ActivityListVerticalVideoNews extends Refreshable {

    /**
     * Passed unchanged to every ContentAdapter built in loadData; stays null until readArguments
     * runs.
     */
    public ViewType viewType = null;

    /**
     * Selects both the grid variant in setupLayoutManager and the request branch in loadData.
     */
    public CallType fillDataMethod;
    public String callField;
    public String layoutManagerType;

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        viewType = (ViewType) bundle.getSerializable("BUNDLE_TYPE_VIEW");
        fillDataMethod = (CallType) bundle.getSerializable("TYPE_FILL_DATA_METHOD");
        // A missing call field becomes an empty string, so the equals checks in onResume never see
        // null from this path.
        callField = bundle.getString("BUNDLE_TYPE_CALL_FIELD", "");
        // Defaults to linear, so any value other than exactly grid falls through to the inherited
        // layout manager.
        layoutManagerType = bundle.getString("BUNDLE_TYPE_LAYOUT_MANAGER", "linear");
    }

    @Override
    public void inflateLayout() {
        setContentView(R.layout.activity_list_video_news);
    }


    @Override
    public void setupLayoutManager() {
        // The grid branch switches on fillDataMethod, so it must be set here: switching on a null
        // enum throws NullPointerException.
        if (layoutManagerType.equals("grid")) {
            switch (fillDataMethod) {
                case TYPE_SHOW_SEARCH_EPG://epg search
                    // Both branches use two columns; the EPG search case differs only in revealing
                    // the search state header.
                    layoutManager = new RtlGridLayoutManager(activity, 2);
                    LinearLayout epgStateLayout = findViewById(R.id.header_search_epg_state);
                    epgStateLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    layoutManager = new RtlGridLayoutManager(activity, 2);
                    break;
            }
        } else {
            super.setupLayoutManager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads happen only when the list already holds items; a null or empty list is left to
        // the normal load path.
        if (items != null && items.size() > 0) {
            //reload the favorite lists when the screen is shown again
            if (fillDataMethod == CallType.TYPE_SHOW_FAV_VIDEO_NEWS) {
                if (callField != null && callField.equals("KEY_FAVORITE_VIDEO_NEWS"))
                    loadData(true);
            }
            if (fillDataMethod == CallType.TYPE_SHOW_VIDEO_NEWS_CATS) {
                if (callField != null && callField.equals("KEY_FAVORITE_CATS"))
                    loadData(true);
            }
        }

        if (findViewById(R.id.toolbar) != null) {
            // Color.parseColor throws IllegalArgumentException if the configured colour string
            // cannot be parsed; the toolbar then gets that colour at 0.8 alpha.
            int toolbarColor = Color.parseColor(AppConstants.toolbarColor);
            findViewById(R.id.toolbar).setBackgroundColor(BitmapUtils.withAlpha(toolbarColor, 0.8F));
        }
    }

    @Override
    public void loadData(boolean retry) {
        // With existing items and retry false, no request is made: a new adapter wraps the same
        // list and refreshViews redraws it.
        if (items != null && !retry) {//in this condition for refresh screen
            adapter = new ContentAdapter(activity, items, viewType, "", null);
            refreshViews();
        } else {
            // Otherwise the old items are dropped and a fresh list and adapter are shared with the
            // request and every later page request.
            items = new ArrayList<>();
            adapter = new ContentAdapter(activity, items, viewType, "", null);

            //finally send data to recyclerview
            if (retry)
                recyclerView.setAdapter(adapter);

            // A reload replaces the list, so the listener of the old list goes.
            recyclerView.clearOnScrollListeners();
            // A call type matching no case leaves the list empty, shows no progress and sends no
            // request.
            switch (fillDataMethod) {
                case TYPE_SHOW_VIDEO_NEWS:
                    progressView.setVisibility(View.VISIBLE);
                    // First page is 1 with 12 items per page.
                    ContentRequests.loadVideoNewsPage(activity, items, 1, 12, progressView,
                            adapter, contentView, callField, "true", false, false, null, recyclerView);
                    // The listener's page is shifted by one because page 1 is already requested
                    // above: a reported page 1 fetches page 2, page 2 fetches page 3.
                    recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.loadVideoNewsPage(activity, items, page + 1, 12, progressView,
                                    adapter, contentView, callField, "true", false, false, null, recyclerView);
                        }
                    });
                    break;
                case TYPE_SHOW_FAV_VIDEO_NEWS:
                    progressView.setVisibility(View.VISIBLE);
                    // Same flow as the plain video news case, but with 10 items per page.
                    ContentRequests.loadVideoNewsPage(activity, items, 1, 10, progressView, adapter, contentView, callField, "true", false, false,
                            null, recyclerView);

                    recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.loadVideoNewsPage(activity, items, page + 1, 10, progressView,
                                    adapter, contentView, callField, "true", false, false, null, recyclerView);
                        }
                    });
                    break;
                case TYPE_SHOW_SEARCH_VIDEO_NEWS:
                    progressView.setVisibility(View.VISIBLE);
                    // Search for video news uses the call field as the query argument, starting at
                    // page 1 with 10 results.
                    ContentRequests.searchContent(activity, items, adapter, progressView, contentView, true, callField,
                            SearchType.VN, 1, 10);
                    recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.searchContent(activity, items, adapter, progressView, contentView, true, callField,
                                    SearchType.VN, page + 1, 10);
                        }
                    });
                    break;
                case TYPE_SHOW_SEARCH_VOD:
                    progressView.setVisibility(View.VISIBLE);
                    // Same as the video news search but with SearchType.VOD.
                    ContentRequests.searchContent(activity, items, adapter, progressView, contentView, true, callField,
                            SearchType.VOD, 1, 10);
                    recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.searchContent(activity, items, adapter, progressView, contentView, true, callField,
                                    SearchType.VOD, page + 1, 10);
                        }
                    });
                    break;
                case TYPE_SHOW_VOD_CATS:
                case TYPE_SHOW_VIDEO_NEWS_CATS:
                    progressView.setVisibility(View.VISIBLE);
                    // One request for page 1 with a size of 1000 and no scroll listener, so these
                    // category lists never load a second page.
                    ContentRequests.loadFavoritePage(callField, activity, items, adapter, 1, 1000,
                            progressView, contentView);
                    break;
            }
        }
    }
}
