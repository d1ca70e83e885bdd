/*
 * Shows the program schedule of one channel for one day, with a horizontal strip of channels and a
 * strip of day tabs above the program list. setupContent builds the three lists in order:
 * setupDates picks selectedDate, setupChannels either picks the first held channel or starts paged
 * channel loading, and setupPrograms creates epgData, whose programs list backs the program
 * adapter. refreshPrograms ties them together: it fills in a channel when none is selected,
 * empties the list and calls loadPrograms, whose reply appends programs, scrolls near the current
 * one and switches between the list and the empty view.
 */
package ir.selratia.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.NavigationTypes;
import com.ListTypes;
import com.AppUtils;
import com.ApiCallback;
import com.BitmapUtils;
import com.Channel;
import com.ChannelEpgResponse;
import com.ContentAdapter;
import com.ContentRequests;
import com.DateFilter;
import com.DateItem;
import com.DateTabAdapter;
import com.EndlessScrollListener;
import com.EpgData;
import com.EpgListAdapter;
import com.ProgramIndex;
import com.ToolbarActivity;
import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityEPGPrograms extends ToolbarActivity {

    public RecyclerView programsRecycler;
    public RecyclerView.Adapter programsAdapter;
    public RecyclerView.LayoutManager programsLayoutManager;

    public RecyclerView channelsRecycler;
    public RecyclerView.Adapter channelsAdapter;
    public RecyclerView.LayoutManager channelsLayoutManager;

    public ProgressView programProgress, channelProgress;
    public ImageView backIcon;
    public View emptyView;
    public RecyclerView dateTabs;
    public RecyclerView.Adapter dateAdapter;
    public RecyclerView.LayoutManager dateLayoutManager;
    public TextView toolbarTitleView;
    /**
     * Stays null after setupChannels when the channel list starts empty; refreshPrograms then
     * falls back to the first loaded channel.
     */
    public Channel selectedChannel = null;
    public String selectedDate = null;
    public Call<ChannelEpgResponse> programsCall;
    public String title = "";
    public ArrayList<Object> channels = new ArrayList<>();
    /**
     * Created by setupPrograms; refreshPrograms and loadPrograms dereference it, so calling them
     * before setupContent throws NullPointerException.
     */
    public EpgData epgData = null;

    @Override
    public void setupContent() {
        super.setupContent();
        if (title == null) {
            title = "";
        }
        // toolbarTitleView is set in findViews, which must have run before this or setText throws
        // NullPointerException.
        toolbarTitleView.setText(title);
        if (findViewById(R.id.toolbar) != null) {
            // Color.parseColor throws IllegalArgumentException unless AppConstants.mainColor is a
            // colour string it accepts, such as #RRGGBB.
            int baseColor = Color.parseColor(AppConstants.mainColor);
            int colorWithAlpha = BitmapUtils.withAlpha(baseColor, 0.8f);
            findViewById(R.id.toolbar).setBackgroundColor(colorWithAlpha);
        }
        // Order matters: setupDates sets selectedDate, and setupPrograms creates epgData, which
        // refreshPrograms and loadPrograms both need.
        setupDates();
        setupChannels();
        setupPrograms();
    }

    // Reads the launch extras
    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        title = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
        bundle.getString("BUNDLE_TYPE_CALL_FIELD", String.valueOf(ListTypes.CallType.TYPE_SHOW_CHANNELS));
    }

    @Override
    public void findViews() {
        super.findViews();
        backIcon = (ImageView) findViewById(R.id.ic_back);
        programProgress = (ProgressView) findViewById(R.id.progress_view_epg_program);
        channelProgress = (ProgressView) findViewById(R.id.progress_view_epg_channels);
        toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);

        dateTabs = (RecyclerView) findViewById(R.id.recyclerview_list_epg_tag);
        channelsRecycler = (RecyclerView) findViewById(R.id.recyclerview_list_epg_channels);
        programsRecycler = (RecyclerView) findViewById(R.id.recyclerview_list_epg_program);

        emptyView = findViewById(R.id.root_recycle_no_item_epg_program);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_epg);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Appends the reply to epgData.programs without clearing it; clearing is left to
     * refreshPrograms, which empties the list before calling this.
     */
    public void loadPrograms(String date, final String channelId) {
        programProgress.setVisibility(View.VISIBLE);
        Call<ChannelEpgResponse> apiCall = AppContext.getApiService(true).getChannelEpg(channelId, date, 1, 9999);
        // Only the latest request fills the list; the reply of a channel or date left before it
        // came is dropped.
        programsCall = apiCall;
        apiCall.enqueue(new ApiCallback<ChannelEpgResponse>(activity, apiCall) {

            @Override
            public void onSuccess(Call<ChannelEpgResponse> apiCall, Response<ChannelEpgResponse> response) {
                // The apiCall parameter shadows the outer one; a stale reply returns here, leaving
                // the progress view as the newer request set it.
                if (apiCall != programsCall)
                    return;
                programProgress.setVisibility(View.GONE);
                ChannelEpgResponse channelEpgResponse = response.body();

                // A null body or null items list adds nothing, and updateEmptyState then decides
                // from whatever the list already holds.
                if (channelEpgResponse != null) {
                    if (channelEpgResponse.items != null) {
                        epgData.programs.addAll(channelEpgResponse.items);
                        programsAdapter.notifyDataSetChanged();

                        // Bring the program before the current one into view
                        ProgramIndex programIndex = AppUtils.findNowIndex(epgData.programs);
                        if (programIndex != null) {
                            // Example: if the current program is at index 3, position 2 is
                            // scrolled to, so one earlier program shows above it; at index 0
                            // nothing scrolls.
                            if (programIndex.index > 0) {
                                programsRecycler.scrollToPosition(programIndex.index - 1);
                            }
                        }
                    }
                }
                updateEmptyState();
            }

            @Override
            public void onFailure(Call<ChannelEpgResponse> call, Throwable t) {
                // These two handlers do not check programsCall, so an older request failing also
                // hides the progress view.
                super.onFailure(call, t);
                if (programProgress != null) {
                    programProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call<ChannelEpgResponse> apiCall, Response<ChannelEpgResponse> response) {
                super.onError(apiCall, response);
                if (programProgress != null) {
                    programProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the progress view and shows either the program list or emptyView, never both,
     * depending on whether epgData.programs is empty.
     */
    public void updateEmptyState() {
        programProgress.setVisibility(View.GONE);
        if (epgData.programs.size() == 0) {
            programsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            programsRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setupChannels() {
        // reverseLayout is true, so the first channel is laid out at the end of the strip rather
        // than its start.
        channelsLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
        channelsRecycler.setLayoutManager(channelsLayoutManager);
        channelsRecycler.setHasFixedSize(true);
        channelsAdapter = new ContentAdapter(activity, channels, ListTypes.ViewType.TYPE_CHANNELS_EPG_HORIZONTAL, "", null);
        channelsRecycler.setAdapter(channelsAdapter);

        channelsAdapter.notifyDataSetChanged();

        // Channels already held are reused and the first is selected, with no request sent and no
        // scroll listener added; otherwise page 1 of 9 is requested and selectedChannel stays null
        // until refreshPrograms picks one.
        if (channels.size() > 0) {
            selectedChannel = (Channel) channels.get(0);
        } else {
            selectedChannel = null;

            ContentRequests.loadChannelPage(
                    activity,
                    channels,
                    "",
                    channelsAdapter,
                    1,
                    9,
                    channelProgress,
                    emptyView,
                    true, "false");

            // Page 1 is requested directly above, so each load-more asks for the listener's page
            // plus one, with the same size, list and adapter.
            EndlessScrollListener endlessScrollListener = new EndlessScrollListener((LinearLayoutManager) channelsLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    channelProgress.setVisibility(View.VISIBLE);
                    ContentRequests.loadChannelPage(
                            ActivityEPGPrograms.this.activity,
                            channels,
                            "",
                            channelsAdapter,
                            page + 1,
                            9,
                            channelProgress,
                            emptyView,
                            false, "false");
                }
            };
            channelsRecycler.addOnScrollListener(endlessScrollListener);
        }
    }

    public void setupPrograms() {
        if (epgData == null) {
            epgData = new EpgData();
            epgData.programs = new ArrayList<>();
        }

        programsLayoutManager = new LinearLayoutManager(activity);
        programsRecycler.setLayoutManager(programsLayoutManager);
        programsRecycler.setHasFixedSize(true);
        // loadPrograms adds to and refreshPrograms clears this same epgData.programs list, each
        // followed by notifyDataSetChanged.
        programsAdapter = new EpgListAdapter(activity, epgData.programs, EpgListAdapter.ActivityType.TYPE_ACTICTY_EPG);
        programsRecycler.setAdapter(programsAdapter);
        programsAdapter.notifyDataSetChanged();
    }

    public void setupDates() {
        // Nine tabs, from tomorrow (offset 1) through today (0) to seven days ago (-7), each
        // holding a label and the string AppUtils.getDayString gives for that offset.
        ArrayList<Object> dates = new ArrayList<>();
        dates.add(new DateItem("فردا", AppUtils.getDayString(1)));
        dates.add(new DateItem("امروز", AppUtils.getDayString(0)));
        dates.add(new DateItem("دیروز", AppUtils.getDayString(-1)));
        dates.add(new DateItem("2 روز پیش", AppUtils.getDayString(-2)));
        dates.add(new DateItem("3 روز پیش", AppUtils.getDayString(-3)));
        dates.add(new DateItem("4 روز پیش", AppUtils.getDayString(-4)));
        dates.add(new DateItem("5 روز پیش", AppUtils.getDayString(-5)));
        dates.add(new DateItem("6 روز پیش", AppUtils.getDayString(-6)));
        dates.add(new DateItem("7 روز پیش", AppUtils.getDayString(-7)));
        DateFilter dateFilter = new DateFilter();
        dateFilter.type = NavigationTypes.FilterType.TYPE_EPG_DATE;
        dateFilter.items = dates;


        dateLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
        dateTabs.setLayoutManager(dateLayoutManager);
        dateTabs.setHasFixedSize(true);
        dateAdapter = new DateTabAdapter(activity, dateFilter.items, dateFilter.type);
        dateTabs.setAdapter(dateAdapter);
        dateAdapter.notifyDataSetChanged();

        // AppConstants.defaultDateIndex must be 0 to 8 or get throws IndexOutOfBoundsException;
        // tomorrow is at index 0 and today at 1.
        selectedDate = ((DateItem) dates.get(AppConstants.defaultDateIndex)).date;
    }

    public void refreshPrograms() {
        // With no selection, the first channel already loaded is used; if none have arrived yet,
        // selectedChannel stays null.
        if (selectedChannel == null) {
            if (channels != null && channels.size() > 0) {
                selectedChannel = (Channel) channels.get(0);
            }
        }
        epgData.channel = selectedChannel;
        // Emptying and notifying before the request keeps the previous channel's or day's programs
        // from showing while new ones load.
        epgData.programs.clear();
        programsAdapter.notifyDataSetChanged();
        // A missing channel, channel id or date skips the request, leaving the list empty.
        if (selectedChannel != null) {
            if (selectedChannel.channelId != null) {
                if (selectedDate != null) {
                    loadPrograms(selectedDate, selectedChannel.channelId);
                }
            }
        }
    }
}
