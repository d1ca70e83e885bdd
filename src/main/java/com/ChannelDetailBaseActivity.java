/*
 * Builds the shared channel screen, with a live player above and the channel's program schedule
 * below it. readBundle takes the channel and flags from the launching bundle, findViews binds the
 * views and fills the day picker, and setupContent wires the list and the listeners. Schedules
 * come from the API through loadProgramsForDay or loadProgramsForChannel. Both fill the one
 * channelItems list that the adapter shows, and both keep the request in apiCall so that going
 * back can cancel it. Subclasses add behavior through onPrepareData and onSetupEvents, which run
 * inside setupContent and setListeners. setupContent dereferences the views and reads channelInfo,
 * so findViews and readBundle must have run before it.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityEPGPrograms;
import ir.selratia.live.application.AppContext;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ChannelDetailBaseActivity extends FullscreenVideoActivity {
    /**
     * Static, so the favorite state is one value shared by every instance of this screen;
     * updateFavoriteIcon reads it to pick the icon.
     */
    public static boolean isFavorite = false;
    /**
     * Set from the bundle in readBundle. When it is null, setupContent falls back to the channelId
     * from the bundle, and a day change loads nothing.
     */
    public Channel channelInfo = null;
    public String toolbarTitle = "";
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    /**
     * The one list that both loaders clear and refill. The adapter made in setupContent holds it,
     * so changes appear after notifyDataSetChanged.
     */
    public ArrayList<ProgramItem> channelItems;
    public ProgressView progressView;
    public View emptyView;
    /**
     * Holds only the latest schedule request; each loader overwrites it when it starts.
     */
    public Call<ChannelEpgResponse> apiCall;
    public TextView toolbarTitleView;
    public TextView todayDateView;
    public ImageView backButton;
    public ImageView fullscreenButton;
    public ImageView favoriteButton;
    public Button epgLinkButton;
    public Spinner daySpinner;

    /**
     * Empty hook for subclasses. setupContent calls it after the title is set and before
     * updateFavoriteIcon, so a subclass can set isFavorite or channel data here.
     */
    public void onPrepareData() {

    }

    /**
     * Sends the view event and the play stat under the channel name. Any exception, including one
     * from a null channelInfo, is caught and dropped, so logging never stops setup.
     */
    public final void logChannelView() {
        try {
            AppUtils.sendTimedEvent(this.getClass().getCanonicalName(), channelInfo.channelName, AppContext.getClient());
            AppUtils.sendStat(AppConstants.EventCategory.Live, AppConstants.EventAction.LIVE_PLAY_CHANNEL, channelInfo.channelName, 1000f, AppContext.getClient());
        } catch (Exception e) {

        }
    }

    /**
     * Loads the schedule for one day, given as an offset from today (0 is today, 1 tomorrow, -1
     * yesterday), into items. It first shows progress, clears the list and hides the empty view.
     * The reply then fills the list, refreshes the adapter, shows the empty view when nothing came
     * back and scrolls near the current program.
     */
    public void loadProgramsForDay(final Context context, final Channel channel, final ArrayList<ProgramItem> items, final View emptyView, final ProgressView progress, final RecyclerView.Adapter adapter, final int day) {

        // With no channel or no channel id, nothing is requested and the progress view is left as
        // it was.
        if (channel == null || channel.channelId == null) {
            return;
        }

        progress.setVisibility(View.VISIBLE);

        if (items.size() > 0)
            items.clear();

        if (emptyView != null)
            emptyView.setVisibility(View.GONE);

        // The day string is passed through DigitNormalizer.toAsciiDigits before it is sent;
        // loadProgramsForChannel sends AppUtils.getDayString(0) as it is. The field keeps only the
        // latest call, so cancelApiCall can cancel only that one, and the reply of an earlier day
        // that comes after it is dropped.
        apiCall = AppContext.getApiService(true).getChannelPrograms(channel.channelId, DigitNormalizer.toAsciiDigits(AppUtils.getDayString(day)), 1, 9999);
        apiCall.enqueue(new ApiCallback<ChannelEpgResponse>(context, apiCall) {
            @Override
            public void onSuccess(Call<ChannelEpgResponse> apiCall, Response<ChannelEpgResponse> apiResponse) {
                if (apiCall != ChannelDetailBaseActivity.this.apiCall)
                    return;
                Log.d("4yaghoob", "1 @@@@@@@@@@@ ActivityDetailChannel callApi callApi ? doOnResponseSuccessful");
                progress.setVisibility(View.GONE);
                // The date text is set again for the day that was answered; the spinner already
                // set it before the request.
                todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(day)));

                ChannelEpgResponse rep = apiResponse.body();
                if (rep == null)
                    return;

                ArrayList<ProgramItem> jsonItems = rep.items;
                if (jsonItems == null)
                    return;

                items.addAll(jsonItems);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                progress.setVisibility(View.GONE);
                if (items.size() == 0) {
                    if (emptyView != null)
                        emptyView.setVisibility(View.VISIBLE);
                }

                // When the current program is found past the first row, the list scrolls to the
                // row before it. For example, index 5 gives 4. Index 0 or no match makes no call.
                ProgramIndex nowProgram = AppUtils.findNowIndex(items);
                if (nowProgram != null && nowProgram.index > 0) {
                    recyclerView.scrollToPosition(nowProgram.index - 1);
                }
            }

            @Override
            public void onFailure(Call<ChannelEpgResponse> apiCall, Throwable t) {
                // The base ApiCallback handles the failure first; this override only hides the
                // progress view.
                super.onFailure(apiCall, t);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(Call apiCall, Response apiResponse) {
                super.onFinish(apiCall, apiResponse);

                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads today's schedule by a channel id taken straight from the bundle; setupContent uses it
     * when channelInfo is missing. Its reply handling matches loadProgramsForDay, except that any
     * reply is applied, not only the latest call's, and the date text is not changed.
     */
    public void loadProgramsForChannel(final Context context, String channelID, final ArrayList<ProgramItem> items, final View emptyView, final ProgressView progress, final RecyclerView.Adapter adapter) {

        // Only the empty string stops the call here. The fromService default in readBundle is
        // "-1", which passes this check and is sent.
        if ("".equals(channelID)) {
            return;
        }

        progress.setVisibility(View.VISIBLE);
        items.clear();

        apiCall = AppContext.getApiService(true).getChannelPrograms(channelID, AppUtils.getDayString(0), 1, 9999);
        apiCall.enqueue(new ApiCallback<ChannelEpgResponse>(context, apiCall) {
            @Override
            public void onSuccess(Call<ChannelEpgResponse> apiCall, Response<ChannelEpgResponse> apiResponse) {
                Log.d("4yaghoob", "2 @@@@@@@@@@@ ActivityDetailChannel callApi callApi ? doOnResponseSuccessful");

                progress.setVisibility(View.GONE);

                ChannelEpgResponse rep = apiResponse.body();
                if (rep == null)
                    return;

                ArrayList<ProgramItem> jsonItems = rep.items;
                if (jsonItems == null)
                    return;

                items.addAll(jsonItems);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                progress.setVisibility(View.GONE);
                if (items.size() == 0) {
                    if (emptyView != null)
                        emptyView.setVisibility(View.VISIBLE);
                }

                ProgramIndex nowProgram = AppUtils.findNowIndex(items);
                if (nowProgram != null && nowProgram.index > 0) {
                    recyclerView.scrollToPosition(nowProgram.index - 1);
                }
            }

            @Override
            public void onFailure(Call<ChannelEpgResponse> apiCall, Throwable t) {
                super.onFailure(apiCall, t);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(Call apiCall, Response apiResponse) {
                super.onFinish(apiCall, apiResponse);

                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * isExecuted becomes true once enqueue has run. A null field means no load has started yet.
     */
    public void cancelApiCall() {
        if (apiCall != null && apiCall.isExecuted()) {
            apiCall.cancel();
        }
    }

    public void onSetupEvents() {

    }

    /**
     * Picks the full or empty icon from the shared static isFavorite.
     */
    public void updateFavoriteIcon() {
        if (isFavorite) {
            favoriteButton.setImageResource(R.mipmap.ic_favorite_full);
        } else {
            favoriteButton.setImageResource(R.mipmap.ic_favorite_empty);
        }

    }

    @Override
    public void setupContent() {
        super.setupContent();

        logChannelView();
        progressView.setVisibility(View.GONE);
        // readBundle already defaults a missing title to an empty string; this check also covers a
        // null value, so setText always gets text.
        if (toolbarTitle == null)
            toolbarTitle = "";

        toolbarTitleView.setText(toolbarTitle);

        onPrepareData();
        updateFavoriteIcon();

        layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // A fresh list and adapter are made on each setupContent call. The loaders and the spinner
        // below all work on this pair.
        channelItems = new ArrayList<>();
        adapter = new EpgListAdapter(activity, channelItems, EpgListAdapter.ActivityType.TYPE_ACTICTY_DETAIL_CHANNEL);


            // Without channelInfo, the adapter is rebuilt over the same list. A launch from the
            // service then loads today's schedule by the bundle's channelId, which is "-1" when
            // that extra is missing.
            if (channelInfo == null) {
                adapter = new EpgListAdapter(activity, channelItems, EpgListAdapter.ActivityType.TYPE_ACTICTY_DETAIL_CHANNEL);
                if (fromService) {
                    loadProgramsForChannel(activity, channelId, channelItems, emptyView, progressView, adapter);
                }
            }


        recyclerView.setAdapter(adapter);

        // Runs after the load choice above, so the fromService load uses the id from the bundle. A
        // present channelInfo overrides channelName and channelId in the base class.
        if (channelInfo != null) {
            channelName = channelInfo.channelName;
            channelId = channelInfo.channelId;
        }

        epgLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full schedule screen with a fixed title and finishes this one, so
                // going back from there does not return here.
                Intent intent = new Intent(activity, ActivityEPGPrograms.class);
                intent.putExtra("BUNDLE_TOOLBAR_TITLE", "جدول پخش");
                activity.startActivity(intent);
                finish();

            }
        });
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position maps to a day offset. Position 0 is today, 1 is tomorrow, and
                // positions 2 to 8 step back one day each as offset = 1 - position, so position 5
                // asks for -4. default shares case 0, so any other position loads today. Each case
                // sets the date text before the request; with channelInfo null the load returns at
                // once, so only the text changes.
                switch (i) {
                    default:
                    case 0:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(0)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, 0);
                        break;
                    case 1:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(1)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, 1);
                        break;
                    case 2:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-1)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, -1);
                        break;
                    case 3:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-2)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, -2);
                        break;
                    case 4:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-3)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, -3);
                        break;
                    case 5:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-4)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, -4);
                        break;
                    case 6:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-5)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, -5);
                        break;
                    case 7:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-6)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, -6);
                        break;
                    case 8:
                        todayDateView.setText("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-7)));
                        loadProgramsForDay(activity, channelInfo, channelItems, emptyView, progressView, adapter, -7);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fields are filled before super.readBundle runs. channelNeedService is static on
     * BaseVideoActivity, so it affects every player screen.
     */
    @Override
    public void readBundle(Bundle bundle) {
        // A null bundle skips every read and keeps the field defaults, but still reaches super.
        if (bundle != null) {
            channelInfo = (Channel) bundle.getSerializable("BUNDLE_OBJECT");
            toolbarTitle = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
            BaseVideoActivity.channelNeedService = bundle.getBoolean("BUNDLE_KEY_CHANNEL_NEED_SERVICE", false);
            channelLogo = bundle.getByteArray("BUNDLE_KEY_CHANNEL_LOGO");
            fromService = bundle.getBoolean("BUNDLE_KEY_IS_COME_FROM_SERVICE", false);
            // channelId is read only for service launches; setupContent uses it when channelInfo
            // is missing.
            if (fromService)
                channelId = bundle.getString("BUNDLE_RADIO_ID_FROM_SERVICE", "-1");
            // The view is counted only when a channel with an id came in the bundle.
            if (channelInfo != null) {
                if (channelInfo.channelId != null) {
                    ContentRequests.countContentView(activity, channelInfo.channelId);
                }
            }
        }
        super.readBundle(bundle);
    }

    @Override
    public void findViews() {
        // Base views are bound first. The lookups below need the layout from setLayout to be in
        // place already.
        super.findViews();

        backButton = (ImageView) findViewById(R.id.ic_back);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);
        todayDateView = (TextView) findViewById(R.id.today_date);
        fullscreenButton = (ImageView) findViewById(R.id.ic_fullscreen);

        favoriteButton = (ImageView) findViewById(R.id.ic_favorite);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        emptyView = findViewById(R.id.root_recycle_no_item);
        epgLinkButton = (Button) findViewById(R.id.btn_epg_link);
        daySpinner = (Spinner) findViewById(R.id.spinner_EPG);

        // The font is loaded once here and captured by the adapter below for every row.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/iran_sans_bold.ttf");
        CharSequence[] days_text_array = getResources().getTextArray(R.array.epg_days);
        // Only getView is overridden, so the closed spinner shows the bold font at size 12, while
        // the open list uses spinner_dropdown_item as it is. The positions of epg_days are the
        // ones the switch in setupContent maps to day offsets.
        ArrayAdapter<CharSequence> days_spinner = new ArrayAdapter<CharSequence>(daySpinner.getContext(), android.R.layout.simple_spinner_item, days_text_array) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTypeface(font);
                tv.setTextSize(12);
                return v;
            }
        };
        days_spinner.setDropDownViewResource(R.layout.spinner_dropdown_item);
        daySpinner.setAdapter(days_spinner);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_detail_channel);
    }

    @Override
    public void setListeners() {
        super.setListeners();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so in landscape the back arrow returns to portrait
                // instead of leaving.
                onBackPressed();
            }
        });

        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOrientation();
            }
        });


        // Subclass hook; it runs after the base, back and fullscreen listeners are set.
        onSetupEvents();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait. In portrait, the pending schedule request
        // is cancelled before the screen closes.
        if (getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            toggleOrientation();
        } else {
            cancelApiCall();
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Landscape goes fullscreen; portrait sizes the player to a 16:9 height based on the
        // screen's smaller side.
        if (getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        } else {
            int videoWidth;
            int videoHeight;
            {
                Point size = new Point();
                WindowManager wm = getWindowManager();

                // getSize exists from Honeycomb on; older releases read the width and height from
                // the Display directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    wm.getDefaultDisplay().getSize(size);
                    videoWidth = size.x;
                    videoHeight = size.y;
                } else {
                    Display d = wm.getDefaultDisplay();

                    videoWidth = d.getWidth();
                    videoHeight = d.getHeight();
                }

                // 0.5625 is 9/16. On a 1080 by 1920 screen the height is 1080 * 0.5625 = 607.5,
                // cut to 607. Using min gives the same result whichever side the display reports
                // as its width.
                int tmp = (int) (Math.min(videoHeight, videoWidth) * 0.5625f);
                videoHeight = tmp;
                videoWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(videoWidth, videoHeight);
                // playerView is static on BaseVideoActivity and may not exist yet, so the
                // size is skipped when it is null.
                if (BaseVideoActivity.playerView != null)
                    BaseVideoActivity.playerView.setLayoutParams(lp);
            }
        }
    }
}
