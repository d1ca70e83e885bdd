/*
 * Runs the story screen's timed advance. showUpcoming just delegates to goToNextNoMediaItem. For
 * an image-only item (no sourceInfo or no streams) and a positive delay, a StoryProgressTask on
 * replayTimer fills the bar and moves to the next item. Otherwise the next item is bound at once,
 * or the activity finishes on the last item. storyProgress is the step count shared with
 * StoryProgressUpdate.
 */
package ir.selratia.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.AppConstants;
import com.AppUtils;
import com.BaseVideoActivity;
import com.VideoNewsItem;
import com.VideoNewsStoryActivity;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import java.util.Timer;

public class ActivityDetailVideoNewsStoryChild extends VideoNewsStoryActivity {
    /**
     * Progress steps from 0 to 100. StoryProgressUpdate advances it on the UI thread, and
     * goToNextNoMediaItem resets it.
     */
    public int storyProgress = 0;


    @Override
    public String getScreenClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showUpcoming(int mediaDelay) {
        // The story screen shows no countdown dialog. An upcoming item is handled like a no-media
        // item.
        goToNextNoMediaItem(mediaDelay);
    }

    @Override
    public void exitFullscreen() {
        if (getPlayMode(this) == 2) {
            resetPlayerViews();
        }
        super.exitFullscreen();
    }

    /**
     * The timed path runs when mediaDelay > 0 and the current item has no streams;
     * otherwise the next item is bound at once. newsItems and the current entry are read before
     * any null check, so both must be present.
     */
    @Override
    public void goToNextNoMediaItem(final int mediaDelay) {
        Log.d("4Dev", " > > > goToNextImageNoMediaNewsItem NO MEDIAAAAAAAAAA STORY! NewsItem POS " +
                BaseVideoActivity.currentIndex + " |||| "
                + " ITEMS IS NULLLLLLLL");
        final ProgressBar progressBar = findViewById(R.id.noMeidaprogressBar);
        storyProgress = 0;
        // Drops any callbacks still pending on pauseHandler before the new timing starts.
        pauseHandler.removeCallbacksAndMessages(null);

        if (mediaDelay > 0 && (newsItems.get(BaseVideoActivity.currentIndex).sourceInfo == null
                || newsItems.get(BaseVideoActivity.currentIndex).sourceInfo.streams == null)) {
            // The bar and timer start when the item has no stream list (an image-only item).
            if (newsItems.get(BaseVideoActivity.currentIndex) != null
                    &&
                    (newsItems.get(BaseVideoActivity.currentIndex).sourceInfo == null
                    || newsItems.get(BaseVideoActivity.currentIndex).sourceInfo.streams == null)) {

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);

                // replayTimer is cancelled, purged and cleared before a new one is made, so only
                // one progress task ticks at a time. StoryProgressUpdate clears the same static
                // timer when it advances.
                if (replayTimer != null) {
                    replayTimer.cancel();
                    replayTimer.purge();
                    replayTimer = null;
                }
                replayTimer = new Timer();
                // First tick at 50 ms, then one every 100 ms. The 100 steps take about 10 s
                // whatever the positive mediaDelay is.
                replayTimer.scheduleAtFixedRate(new StoryProgressTask(this, progressBar, mediaDelay), 50,
                        100);
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);

            }
            // When a next item exists, the player controls are hidden and the step count is reset.
            if (newsItems != null
                    && newsItems.size() > BaseVideoActivity.currentIndex + 1 && mediaDelay > 0) {
                if (BaseVideoActivity.playerView != null) {
                    BaseVideoActivity.playerView.hideController();
                }
                storyProgress = 0;
            }
            try {
                // Stats are sent for currentItem, and any exception they throw is ignored.
                AppUtils.sendStat(AppConstants.EventCategory.Story,
                        AppConstants.EventAction.STORY_PLAY, currentItem.id + "@" + currentItem.title, 1000.0f,
                        AppContext.getClient());

                AppUtils.logEvent(getApplicationContext(), "ANDROID_STATS", "VIDEO_NEWS_UPCOMING", currentItem.id + "@" + currentItem.title);
            } catch (Exception e) {
            }
        } else {
            // Immediate path: any progress timer is stopped first. With size 3 and currentIndex 2
            // the activity finishes; with currentIndex 1, item 2 is bound.
            if (replayTimer != null) {
                replayTimer.cancel();
                replayTimer.purge();
                replayTimer = null;
            }
            if (BaseVideoActivity.currentIndex >= newsItems.size() - 1) {
                finish();
                return;
            }
            progressBar.setProgress(0);
            BaseVideoActivity.currentIndex++;
            bindItem(newsItems.get(BaseVideoActivity.currentIndex));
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
            RelativeLayout upcomingDialog = (RelativeLayout) findViewById(R.id.upcoming_dialog);
            // Turning landscape hides the dialog, cancels hideTimer and shows the player controls
            // before going fullscreen.
            if (upcomingDialog != null) {
                upcomingDialog.setVisibility(View.GONE);
                hideTimer.cancel();
                if (BaseVideoActivity.playerView != null)
                    BaseVideoActivity.playerView.showController();
            }
            enterFullscreen();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the item that is current after the base setup.
        trackStoryNews(activity, currentItem);
    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        trackStoryNews(activity, currentItem);
    }

    /**
     * Logs only when title, id and image are all present. The label falls back to "VideoNews" when
     * image.label is null.
     */
    public void trackStoryNews(Context mContext, VideoNewsItem newsItem) {
        if (newsItem != null && newsItem.title != null && newsItem.id != null && newsItem.image != null) {
            AppUtils.logEvent(mContext, "VideoNews", newsItem.image.label != null ? newsItem.image.label : "VideoNews", newsItem.id + " - " + newsItem.title);
        }
    }

}
