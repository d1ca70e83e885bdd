/*
 * Shows a vertical or grid list of content whose source and card style come from the launching
 * Bundle. readBundle stores the content kind, card type, request argument and layout choice in
 * fields. initLayoutManager and loadData then branch on those fields. loadData fills the shared
 * items list through ContentRequests, starting at page 1 and requesting later pages from an
 * EndlessScrollListener. onResume reloads two favorites lists and tints the toolbar.
 */
package ir.selratia.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.AppConstants;
import com.BitmapUtils;
import com.ContentAdapter;
import com.ContentRequests;
import com.EndlessScrollListener;
import com.ListTypes;
import com.Refreshable;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;

import org.cyrenia.core.common.helper.common.RtlGridLayoutManager;
import org.cyrenia.core.common.helper.custom_ui.button.ButtonIranSansBold;

/**
 * Screen that chooses its layout manager and data source from the fields set in readBundle, so
 * readBundle must run before initLayoutManager and loadData.
 */
public class ActivityListVertical
        extends Refreshable {
    /**
     * layoutManagerType picks grid or linear layout, and callField is passed unchanged to most
     * requests as their query or key.
     */
    public String layoutManagerType,
            callField;
    /**
     * Card type handed to every ContentAdapter built here; it stays null when the Bundle lacks
     * BUNDLE_TYPE_VIEW.
     */
    public ListTypes.ViewType viewType = null;
    /**
     * Picks the request and paging branch in loadData; it must be non-null before a first load or
     * grid setup, because a switch on a null enum throws NullPointerException.
     */
    public ListTypes.CallType fillDataMethod;
    @Override
    public void readBundle(Bundle savedInstanceState) {
        // The base state is read first so the fields below are set on top of it.
        super.readBundle(savedInstanceState);
        viewType = (ListTypes.ViewType) savedInstanceState.getSerializable("BUNDLE_TYPE_VIEW");
        fillDataMethod = (ListTypes.CallType) savedInstanceState.getSerializable("TYPE_FILL_DATA_METHOD");
        // A missing call field becomes "" rather than null, so the equals checks in onResume find
        // no match instead of failing.
        callField = savedInstanceState.getString("BUNDLE_TYPE_CALL_FIELD", "");
        // Any value other than "grid", including this "linear" default, falls through to the base
        // layout manager.
        layoutManagerType = savedInstanceState.getString("BUNDLE_TYPE_LAYOUT_MANAGER", "linear");

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void initLayoutManager() {
        if (layoutManagerType.equals("grid")) {

            // Search EPG and VOD category grids use 2 columns, and every other grid uses 3.
            switch (fillDataMethod) {
                case TYPE_SHOW_VOD_CATS:
                    layoutManager = new RtlGridLayoutManager(activity, 2);
                    break;
                case TYPE_SHOW_SEARCH_EPG:
                    layoutManager = new RtlGridLayoutManager(activity, 2);
                    // Only EPG search reveals this header, which holds the now, past, future and
                    // all buttons wired in loadData.
                    LinearLayout epgStateLayout = findViewById(R.id.header_search_epg_state);
                    epgStateLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    layoutManager = new RtlGridLayoutManager(activity, 3);
                    break;
            }

        } else {
            // Non-grid lists keep whatever layout manager the base class builds.
            super.initLayoutManager();
        }
    }
    @Override
    public void loadData(boolean isRefresh) {
        // A first load or a refresh starts from an empty list, while an existing list on a
        // non-refresh call goes to the else branch and is reused.
        if (items == null || isRefresh == true) {
            items = new ArrayList<>();
            // The adapter is bound to this exact items list, so the requests below fill it by
            // appending to the same object.
            adapter = new ContentAdapter(this.activity, items, viewType, "" ,null);
            // On a first load the adapter is only assigned here and is not set on the recycler
            // view in this method.
            if(isRefresh == true)
                recyclerView.setAdapter(adapter);
            EndlessScrollListener scrollListener;
            switch (fillDataMethod) {
                case TYPE_SHOW_CHANNELS:
                    progressView.setVisibility(View.VISIBLE);
                    // Channels arrive 9 per page, starting at page 1.
                    ContentRequests.loadChannelPage(activity, items, callField, adapter, 1,
                            9, progressView, emptyView , false, "true");
                    // Each paged branch casts layoutManager to LinearLayoutManager, so the manager
                    // built in initLayoutManager must be one, or this line throws
                    // ClassCastException.
                    scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(final int page, final int totalItemsCount) {
                            progressView.setVisibility(View.VISIBLE);
                            // The request asks for page + 1 of the listener's page, the same 9
                            // items per page as the first call.
                            ContentRequests.loadChannelPage(activity, items, callField, adapter, page + 1, 9, progressView, emptyView, false, "true");
                        }
                    };
                    break;
                case TYPE_SHOW_VIDEO_NEWS:
                    progressView.setVisibility(View.VISIBLE);
                    ContentRequests.loadVideoNewsPage(activity, items,1, 12, progressView, adapter, emptyView,callField, "true", false, false, null, recyclerView);
                    scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.loadVideoNewsPage(activity, items,page +1, 12, progressView, adapter, emptyView,callField, "true", false, false, null, recyclerView);
                        }
                    };
                    break;
                case TYPE_SHOW_SESSIONS:
                    progressView.setVisibility(View.VISIBLE);
                    // callField holds two values separated by "####"
                    String callOpt = callField.split("####")[0];
                    // callField must contain "####"; for "a####b" callOpt is "a" and the key is
                    // "b", and with no separator index 1 throws ArrayIndexOutOfBoundsException.
                    String sessionProviderKey = callField.split("####")[1];
                    ContentRequests.loadUserSessions(activity,callOpt , sessionProviderKey , items, adapter, progressView, emptyView);
                    // Sessions load in one request, and the early return skips the scroll-listener
                    // swap, so listeners from an earlier list stay attached.
                    return;
                case TYPE_SHOW_VODS:
                case TYPE_SHOW_VODS_RANDOM:
                    progressView.setVisibility(View.VISIBLE);
                    // Both VOD kinds share this branch, and the last argument is true only for the
                    // random kind, on the first page and on later pages alike.
                    ContentRequests.loadVodPage(activity, items,1, 12, progressView,adapter, emptyView,callField, "true", fillDataMethod == ListTypes.CallType.TYPE_SHOW_VODS_RANDOM);
                    scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.loadVodPage(activity, items,page +1, 12, progressView, adapter, emptyView,callField, "true", fillDataMethod == ListTypes.CallType.TYPE_SHOW_VODS_RANDOM);
                        }
                    };

                    break;
                case TYPE_SHOW_FAV_VIDEO_NEWS:
                    progressView.setVisibility(View.VISIBLE);
                    // Favorite video news uses the same request as video news but with 10 items
                    // per page instead of 12.
                    ContentRequests.loadVideoNewsPage(activity, items,1, 10, progressView, adapter, emptyView,callField, "true",false ,false , null, recyclerView);
                    scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.loadVideoNewsPage(activity, items,page +1, 10, progressView, adapter, emptyView,callField, "true",false ,false , null, recyclerView);
                        }
                    };
                    break;
                case TYPE_SHOW_REMINDERS:
                    progressView.setVisibility(View.VISIBLE);
                    // Reminders page 10 at a time, and later pages ask for page + 1.
                    ContentRequests.loadReminders(activity,items, adapter,1, 10, progressView,emptyView);
                    scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {

                        @Override
                        public void onLoadMore(final int page, final int totalItemsCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.loadReminders(activity,items, adapter,page +1, 10, progressView,emptyView);
                        }
                    };
                    break;
                case TYPE_SHOW_LIVE_CATS:
                case TYPE_SHOW_VOD_CATS:
                    progressView.setVisibility(View.VISIBLE);
                    // Categories are fetched as one page of up to 1000 items, with no paging
                    // listener.
                    ContentRequests.loadFavoritePage(callField, activity, items, adapter, 1,1000, progressView, emptyView);
                    return;
                case TYPE_SHOW_SEARCH_CHANNEL:
                    progressView.setVisibility(View.VISIBLE);
                    // Each search kind differs only in its SearchType, and each pages 10 results
                    // at a time.
                    ContentRequests.searchContent(activity, items, adapter, progressView, emptyView, true,
                            callField,AppConstants.SearchType.CHANNEL, 1, 10 );
                    scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.searchContent(activity, items, adapter, progressView, emptyView, true,
                                    callField,AppConstants.SearchType.CHANNEL, page +1, 10 );
                        }
                    };
                    break;
                case TYPE_SHOW_SEARCH_VOD:
                    progressView.setVisibility(View.VISIBLE);
                    ContentRequests.searchContent(activity, items, adapter, progressView, emptyView, true,
                            callField,AppConstants.SearchType.VOD, 1, 10 );
                    scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.searchContent(activity, items, adapter, progressView, emptyView, true,
                                    callField,AppConstants.SearchType.VOD, page +1, 10 );
                        }
                    };
                    break;
                case TYPE_SHOW_SEARCH_VIDEO_NEWS:
                    progressView.setVisibility(View.VISIBLE);
                    ContentRequests.searchContent(activity, items, adapter, progressView, emptyView, true,
                            callField,AppConstants.SearchType.VN, 1, 10 );
                    scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemCount) {
                            progressView.setVisibility(View.VISIBLE);
                            ContentRequests.searchContent(activity, items, adapter, progressView, emptyView, true,
                                    callField,AppConstants.SearchType.VN, page +1, 10 );
                        }
                    };
                    break;
                case TYPE_SHOW_SEARCH_EPG:
                    progressView.setVisibility(View.VISIBLE);
                    // EPG results come as a single page of up to 1000, and the buttons below
                    // filter that list on the device.
                    ContentRequests.searchContent(activity, items, adapter, progressView, emptyView, true,
                            callField,AppConstants.SearchType.EPG, 1, 1000);

                    final ButtonIranSansBold allEpgBtn = (ButtonIranSansBold) findViewById(R.id.btn_search_epg_all);
                    final ButtonIranSansBold nowEpgBtn = (ButtonIranSansBold) findViewById(R.id.btn_search_epg_now);
                    final ButtonIranSansBold pastEpgBtn = (ButtonIranSansBold) findViewById(R.id.btn_search_epg_past);
                    final ButtonIranSansBold futureEpgBtn = (ButtonIranSansBold) findViewById(R.id.btn_search_epg_future);

                    // The tapped button becomes 12sp and the other three drop to 10sp, which marks
                    // the active filter; "all" restores the adapter's items instead of filtering
                    // them.
                    allEpgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ContentAdapter)adapter).restoreItems();
                            ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_SP , 12.0f);

                            nowEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

                            pastEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

                            futureEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                        }
                    });

                    // The strings "now", "past" and "future" are passed as filter keys to the
                    // adapter's filter.
                    nowEpgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ContentAdapter)adapter).getFilter().filter("now");
                            ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_SP , 12.0f);

                            allEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

                            pastEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

                            futureEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                        }
                    });

                    pastEpgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ContentAdapter)adapter).getFilter().filter("past");
                            ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_SP , 12.0f);

                            allEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

                            nowEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

                            futureEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                        }
                    });

                    futureEpgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ContentAdapter)adapter).getFilter().filter("future");
                            ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_SP , 12.0f);

                            allEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

                            nowEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

                            pastEpgBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                        }
                    });

                    // No scroll listener is set, because all EPG results come back in the one
                    // request.
                    return;
                default:
                    // Any other kind loads nothing and shows no progress, even though items and
                    // the adapter were already replaced above.
                    return;
            }
            // A reload replaces the list, so the listener of the old list goes.
            recyclerView.clearOnScrollListeners();
            // Only branches that reach here, the paged ones, install a new listener.
            recyclerView.addOnScrollListener(scrollListener);

        } else {
            // The kept items are wrapped in a new adapter and handed to attachAdapter without any
            // network request.
            adapter = new ContentAdapter(this.activity, items, viewType, "" ,null);
            attachAdapter();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the favorite VOD list has items, each resume reloads it from page 1 with a refresh.
        if(items != null && items.size() > 0 && fillDataMethod == ListTypes.CallType.TYPE_SHOW_VODS &&
                callField != null && callField.equals("KEY_FAVORITE_VOD"))
            loadData(true);
        
        // The same reload on resume applies to video news categories when the call field is
        // KEY_FAVORITE_CATS.
        if(items != null && items.size() > 0 && fillDataMethod == ListTypes.CallType.TYPE_SHOW_VIDEO_NEWS_CATS &&
                callField != null && callField.equals("KEY_FAVORITE_CATS"))
            loadData(true);

        // The tint runs only on layouts that include a toolbar view.
        if(findViewById(R.id.toolbar) != null) {
            // Color.parseColor throws IllegalArgumentException if AppConstants.toolbarColor is not
            // a color string it accepts.
            int toolbarColor = Color.parseColor(AppConstants.toolbarColor);
            findViewById(R.id.toolbar).setBackgroundColor(BitmapUtils.withAlpha(toolbarColor, 0.8f));
        }

    }
}
