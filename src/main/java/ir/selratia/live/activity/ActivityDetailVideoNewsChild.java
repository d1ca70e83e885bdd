/*
 * Adds automatic advance to the next video news item on the detail screen. showUpcoming starts a
 * one-second Timer countdown that updates the upcoming dialog's text and progress bar. At the same
 * time it posts a mainHandler callback, delayed by the same amount, that clicks the next row of
 * recyclerView. goToNextNoMediaItem does the same for items without media, using a 100 ms progress
 * Timer and a uiHandler callback. Timer tasks run off the UI thread, send view changes through
 * runOnUiThread, and share countdownTicks and progressTicks with the activity. Orientation changes
 * switch fullscreen on or off, and portrait resizes the player to a 16:9 height.
 */
package ir.selratia.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.AppUtils;
import com.BaseVideoActivity;
import com.BitmapUtils;
import com.VideoNewsDetailActivity;
import com.VideoNewsItem;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityDetailVideoNewsChild extends VideoNewsDetailActivity {

    /**
     * Number of countdown ticks done so far. It is written by CountdownTask on the Timer thread
     * and read by CountdownUpdate on the UI thread, hence volatile. It is reset to 0 before each
     * countdown and when the screen turns landscape.
     */
    public volatile int countdownTicks = 0;
    /**
     * Current value of the no-media progress bar. It is read and incremented only inside
     * ProgressUpdate on the UI thread, and reset by goToNextNoMediaItem.
     */
    public int progressTicks = 0;


    @Override
    public String getScreenClassName() {
        return getClass().getSimpleName();
    }


    /**
     * Auto-advance starts only in play mode 1 when a next item exists (size > selectedIndex + 1).
     * upcomingDelay is in milliseconds and its whole seconds set the countdown length. Stats are
     * sent in every case, and any exception they throw is ignored.
     */
    @Override
    public void showUpcoming(final int upcomingDelay) {
        RelativeLayout upcomingDialog = (RelativeLayout) findViewById(R.id.upcoming_dialog);
        TextView upcomingTimer = (TextView) findViewById(R.id.upcoming_timer);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.upcoming_progressBar);
        int playMode = getPlayMode(ActivityDetailVideoNewsChild.this);

        if (newsItems != null && newsItems.size() > BaseVideoActivity.selectedIndex + 1 && playMode == 1) {

                // With a zero or negative delay no countdown runs, but the advance callback below
                // is still posted and fires at once.
                if (upcomingDelay > 0) {
                    if (BaseVideoActivity.playerView != null) {
                        BaseVideoActivity.playerView.hideController();
                    }

                    countdownTicks = 0;
                    // A cancelled Timer accepts no new tasks, so a fresh one is made. Cancelling
                    // first keeps an earlier countdown from ticking alongside the new one.
                    epgTimer.cancel();
                    epgTimer = new Timer();
                    // First tick after 1 s, then one per second. With upcomingDelay 5000, the task
                    // stops on its sixth tick.
                    epgTimer.scheduleAtFixedRate(new CountdownTask(this, upcomingTimer, upcomingDelay, progressBar, upcomingDialog), 1000,
                            1000);
                }



            // Runs on a later pass of this thread's message loop. Scrolling to selectedIndex + 2
            // brings the next row (selectedIndex + 1) on screen so it has a view holder when the
            // advance fires. The dialog is shown only while active.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (active == true) {
                        recyclerView.smoothScrollToPosition(BaseVideoActivity.selectedIndex + 2);
                        upcomingDialog.setVisibility(View.VISIBLE);
                    }
                }
            }, 0);
            // When the countdown ends, open the next item in the list
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int playMode = getPlayMode(activity);
                    // Returns null when the next row is not laid out, which is why the else branch
                    // scrolls and tries again.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(BaseVideoActivity.selectedIndex + 1);

                    if (holder != null) {
                        // If active is not true or play mode is no longer 1, the dialog is
                        // hidden and nothing is opened.
                        if (active != true || playMode != 1) {
                            if (upcomingDialog != null) {
                                upcomingDialog.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // Opens the next item by clicking the row's root_epg view, so the row's
                        // own click handling does the work.
                        holder.itemView.findViewById(R.id.root_epg).performClick();

                        if (upcomingDialog != null) {
                            upcomingDialog.setVisibility(View.GONE);
                        }
                        // Returns before the cancel below when the timer is null.
                        if (epgTimer == null)
                            return;
                    } else {
                        // smoothScrollToPosition animates, so the holder looked up right after may
                        // still be null. In that case control falls through to cancel the
                        // countdown timer.
                        if (newsItems != null && newsItems.size() > BaseVideoActivity.selectedIndex + 2) {
                            recyclerView.smoothScrollToPosition(BaseVideoActivity.selectedIndex + 2);
                        }
                        holder = recyclerView.findViewHolderForAdapterPosition(BaseVideoActivity.selectedIndex + 1);
                        if (holder != null) {
                            holder.itemView.findViewById(R.id.root_epg).performClick();
                            return;
                        }
                    }
                    epgTimer.cancel();

                }
            }, upcomingDelay);
        } else {
            // Reached when there is no next item or play mode is not 1. The dialog is hidden only
            // in play mode 1.
            if (upcomingDialog != null && playMode == 1) {
                upcomingDialog.setVisibility(View.GONE);
            }
        }
        try {
            // A null newsItem throws here and is swallowed by the catch, like any failure in
            // sendStat or logEvent.
            AppUtils.sendStat(AppConstants.EventCategory.VideoNews,
                    AppConstants.EventAction.VIDEO_NEWS_UPCOMING, newsItem.id + "@" + newsItem.title, 1000.0f,
                    AppContext.getClient());

            AppUtils.logEvent(getApplicationContext(), "ANDROID_STATS", "VIDEO_NEWS_UPCOMING", newsItem.id + "@" + newsItem.title);
        } catch (Exception e) {
        }

    }

    /**
     * Clears every pending mainHandler callback so the delayed advance cannot fire after the
     * dialog is hidden, and cancels the countdown timer.
     */
    public void hideUpcomingDialog() {
        RelativeLayout upcomingDialog = (RelativeLayout) findViewById(R.id.upcoming_dialog);
        if (upcomingDialog != null) {
            // Only done when the dialog view exists; otherwise pending callbacks and the timer are
            // left running.
            mainHandler.removeCallbacksAndMessages(null);
            upcomingDialog.setVisibility(View.GONE);
            if (epgTimer != null)
                epgTimer.cancel();

        }
    }

    @Override
    public void exitFullscreen() {
        // In play mode 2, player views are reset before the base class leaves fullscreen.
        // enterFullscreen does the same for mode 1.
        if (getPlayMode(this) == 2) {
            resetPlayerViews();
        }
        super.exitFullscreen();
    }

    /**
     * UI-thread half of a countdown tick. The text shows remaining seconds as durationMs / 1000 -
     * countdownTicks, e.g. 5000 ms after 2 ticks shows 3. The bar moves up by 10 per tick, and the
     * player controller is hidden again on every tick.
     */
    private class CountdownUpdate implements Runnable {
        private final CountdownTask task;

        CountdownUpdate(CountdownTask task) {
            this.task = task;
        }

        public void run() {
            task.countdownText.setText((task.durationMs / 1000 - countdownTicks) + " ثانیه تا پخش خبر بعدی ");

            // The animated setProgress(int, boolean) overload exists only from API 24, so older
            // versions use the plain form.
            if (Build.VERSION.SDK_INT >= 24)
                task.progressBar.setProgress((countdownTicks + 1) * 10, true);
            else
                task.progressBar.setProgress((countdownTicks + 1) * 10);


            if (BaseVideoActivity.playerView != null) {
                BaseVideoActivity.playerView.hideController();
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so text and progress changes go through
     * runOnUiThread, as does the hide in the else branch.
     */
    private class CountdownTask extends TimerTask {
        private final ActivityDetailVideoNewsChild owner;
        private final TextView countdownText;
        private final int durationMs;
        private final ProgressBar progressBar;
        private final RelativeLayout dialogLayout;

        CountdownTask(ActivityDetailVideoNewsChild owner, TextView countdownText, int durationMs, ProgressBar progressBar, RelativeLayout upcomingDialog) {
            super();
            this.owner = owner;
            this.countdownText = countdownText;
            this.durationMs = durationMs;
            this.progressBar = progressBar;
            this.dialogLayout = upcomingDialog;
        }

        public void run() {
            // Play mode is re-read on every tick. If it is no longer 1, the dialog is hidden
            // instead of updated, while the tick count still advances.
            if (owner.getPlayMode(owner.activity) == 1) {
                owner.runOnUiThread(new CountdownUpdate(this));
            } else {
                if (dialogLayout != null) {
                    try {
                        owner.runOnUiThread(new Runnable() {
                            public void run() {
                                dialogLayout.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
            // The task cancels itself after durationMs / 1000 + 1 ticks, or on the first tick
            // where active is false.
            if (++countdownTicks > durationMs / 1000 || !active) {
                this.cancel();
            }
        }

    }




    /**
     * Shows progressTicks and then increments it. Because the count changes on the UI thread after
     * being shown, the first tick shows 0.
     */
    private class ProgressUpdate implements Runnable {
        private final ProgressTask task;

        ProgressUpdate(ProgressTask task) {
            this.task = task;
        }

        public void run() {

            if (Build.VERSION.SDK_INT >= 24)
                task.progressBar.setProgress(progressTicks, true);
            else
                task.progressBar.setProgress(progressTicks);

            progressTicks++;

        }
    }

    /**
     * Posts an update only in play mode 1. In other modes the bar stops moving, but the task keeps
     * ticking until hideTimer is cancelled.
     */
    private class ProgressTask extends TimerTask {
        private final ActivityDetailVideoNewsChild owner;
        private final ProgressBar progressBar;

        ProgressTask(ActivityDetailVideoNewsChild owner, ProgressBar progressBar) {
            super();
            this.owner = owner;
            this.progressBar = progressBar;
        }

        public void run() {
            if (owner.getPlayMode(owner.activity) == 1) {
                owner.runOnUiThread(new ProgressUpdate(this));
            }

        }

    }



    /**
     * The bar restarts from 0 with its first tick after 200 ms and then one every 100 ms, so 100
     * steps take about 10 s. Earlier uiHandler callbacks are cleared so only this call's
     * advance stays pending. Auto-advance needs a next item (size > selectedIndex + 1), as the
     * countdown does.
     */
    @Override
    public void goToNextNoMediaItem(final int mediaDelay) {
        final ProgressBar progressBar = findViewById(R.id.noMeidaprogressBar);
        // Reset before the timer starts so the bar's first tick shows 0.
        progressTicks = 0;
        uiHandler.removeCallbacksAndMessages(null);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // hideTimer is cancelled and replaced because a cancelled Timer cannot take new tasks, and
        // the old progress task must stop.
        hideTimer.cancel();
        hideTimer = new Timer();
        hideTimer.scheduleAtFixedRate(new ProgressTask(this, progressBar), 200,
                100);

        int playMode = getPlayMode(ActivityDetailVideoNewsChild.this);
        if (newsItems != null && newsItems.size() > BaseVideoActivity.selectedIndex + 1 && playMode == 1) {


            if (mediaDelay > 0) {
                if (BaseVideoActivity.playerView != null) {
                    BaseVideoActivity.playerView.hideController();
                }
                // The newsItems null check in the enclosing condition covers the unchecked size
                // call in the runnable below.
                progressTicks = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newsItems.size() > BaseVideoActivity.selectedIndex + 2)
                            recyclerView.smoothScrollToPosition(BaseVideoActivity.selectedIndex + 2);
                    }
                }, 0);


            }
            // After the delay, open the next item in the list
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int playMode = getPlayMode(activity);
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(BaseVideoActivity.selectedIndex + 1);

                    // If the next row has no holder, the list scrolls and the lookup is repeated.
                    // If it is still missing, the progress timer stops and nothing is opened.
                    if (holder == null) {
                        if (newsItems != null && newsItems.size() > BaseVideoActivity.selectedIndex + 2) {
                            recyclerView.smoothScrollToPosition(BaseVideoActivity.selectedIndex + 2);
                        }
                        holder = recyclerView.findViewHolderForAdapterPosition(BaseVideoActivity.selectedIndex + 1);
                        if (holder == null) {
                            hideTimer.cancel();
                            return;
                        }
                    } else if (playMode != 1) {
                        return;
                    }
                    holder.itemView.findViewById(R.id.root_epg).performClick();
                }
            }, mediaDelay);
        }
        try {
            // Sends the same upcoming event as showUpcoming, for the current newsItem. Any
            // exception, including a null newsItem, is ignored.
            AppUtils.sendStat(AppConstants.EventCategory.VideoNews,
                    AppConstants.EventAction.VIDEO_NEWS_UPCOMING, newsItem.id + "@" + newsItem.title, 1000.0f,
                    AppContext.getClient());

            AppUtils.logEvent(getApplicationContext(), "ANDROID_STATS", "VIDEO_NEWS_UPCOMING", newsItem.id + "@" + newsItem.title);
        } catch (Exception e) {
        }

    }

    @Override
    public void enterFullscreen() {
        if (getPlayMode(this) == 1) {
            resetPlayerViews();
        }
        super.enterFullscreen();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back goes to the home screen instead of closing or leaving fullscreen.
        if (isFullscreen) {
            AppUtils.goToHome(activity);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Turning landscape drops any countdown: the dialog is hidden, the timer cancelled,
            // the tick count reset and the player controls shown again. Then the screen goes
            // fullscreen.
            RelativeLayout upcomingDialog = (RelativeLayout) findViewById(R.id.upcoming_dialog);
            if (upcomingDialog != null) {
                upcomingDialog.setVisibility(View.GONE);
                epgTimer.cancel();
                countdownTicks = 0;
                if (BaseVideoActivity.playerView != null)
                    BaseVideoActivity.playerView.showController();
            }
            enterFullscreen();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();

            // The player height is the shorter screen side times 0.5625 (9/16). For example, 1080
            // x 2340 gives 1080 * 0.5625 = 607.5, cast to 607.
            Point size = new Point();
            WindowManager w = getWindowManager();

            int width, height;

            // Newer platforms read the size through getSize; older ones fall back to
            // Display.getWidth and getHeight.
            if (Build.VERSION.SDK_INT >= 11) {
                w.getDefaultDisplay().getSize(size);
                width = size.x;
                height = size.y;
            } else {
                Display d = w.getDefaultDisplay();
                width = d.getWidth();
                height = d.getHeight();
            }

            // One LayoutParams object sets both the player and the no-media image to wrap-content
            // width and the 9/16 height.
            FrameLayout.LayoutParams parameters = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    (int) (Math.min(height, width) * 0.5625f));

            if (BaseVideoActivity.playerView != null)
                BaseVideoActivity.playerView.setLayoutParams(parameters);

            ImageView noMediaImage = findViewById(R.id.iv_video_news_no_media_story);
            if (noMediaImage != null) {
                noMediaImage.setLayoutParams(parameters);
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After the base setup, the item view is logged and the toolbar is tinted with the
        // configured color at 0.8 alpha. Color.parseColor throws if toolbarColor is not a valid
        // color string. Play mode 2 starts in fullscreen.
        super.onCreate(savedInstanceState);
        trackVideoNews(activity, newsItem);
        if (findViewById(R.id.toolbar) != null) {
            int color = Color.parseColor(AppConstants.toolbarColor);
            findViewById(R.id.toolbar).setBackgroundColor(BitmapUtils.withAlpha(color, 0.8f));
        }
        int playMode = getPlayMode(ActivityDetailVideoNewsChild.this);
        if (playMode == 2)
            enterFullscreen();
    }




    /**
     * Same steps as the one-argument onCreate. The platform calls this form for activities
     * declared to persist across reboots.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        trackVideoNews(activity, newsItem);
        if (findViewById(R.id.toolbar) != null) {
            int color = Color.parseColor(AppConstants.toolbarColor);
            findViewById(R.id.toolbar).setBackgroundColor(BitmapUtils.withAlpha(color, 0.8f));
        }
        int playMode = getPlayMode(ActivityDetailVideoNewsChild.this);
        if (playMode == 2)
            enterFullscreen();
    }

    /**
     * Logs only when title, id and image are all present. The label is image.label, falling back
     * to "VideoNews", and the value is "id - title".
     */
    public void trackVideoNews(Context mContext, VideoNewsItem newsItem) {
        if (newsItem != null && newsItem.title != null && newsItem.id != null && newsItem.image != null) {
            AppUtils.logEvent(mContext, "VideoNews", newsItem.image.label != null ? newsItem.image.label : "VideoNews", newsItem.id + " - " + newsItem.title);
        }
    }
}
