/*
 * Detail screen that logs a stats event when it is created and keeps the shared video player in
 * step with the device orientation. Landscape enters full screen, and portrait leaves it and
 * resizes the player to a 16:9 strip. The full-screen overrides call rotateScreen first when the
 * current orientation disagrees, then hand over to the base class.
 */
package ir.selratia.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.BaseDetailActivity;
import com.EventItem;
import com.BaseVideoActivity;
import com.AppUtils;

public class ActivityDetailEventsChild extends BaseDetailActivity {
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void initExtraViews() {
    }

    @Override
    public final void initExtraListeners() {

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation values other than landscape and portrait, such as undefined, fall through
        // and change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            goFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // portrait
            exitFullScreen();
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            int screenWidth = point.x;
            int screenHeight = point.y;
            // 16:9 height based on the shorter screen side
            int playerHeight = (int) (Math.min(screenHeight, screenWidth) * 0.5625f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, playerHeight);
            // playerView is a static field on BaseVideoActivity and is null until a player exists;
            // invalidate asks for a redraw at the new size.
            if (BaseVideoActivity.playerView != null) {
                BaseVideoActivity.playerView.setLayoutParams(layoutParams);
                BaseVideoActivity.playerView.invalidate();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the inherited context and statsEvent fields right after the base onCreate has run.
        sendStatsEvent(context, statsEvent);
        // An activity that starts already in landscape gets no configuration change, so full
        // screen is entered here.
        if (getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            goFullScreen();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        sendStatsEvent(context, statsEvent);
        if (getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            goFullScreen();
        }
    }

    /**
     * Sends nothing when event, title or subtitle is null. The action falls back to "Event" and
     * the label is "title - subtitle".
     */
    public final void sendStatsEvent(Context context, EventItem event) {
        if (event != null) {
            if (event.subtitle != null && event.title != null) {
                AppUtils.logEvent(context, "ANDROID_STATS", event.statsAction == null ? "Event" : event.statsAction, event.title + " - " + event.subtitle);
            }
        }
    }

    @Override
    public final void goFullScreen() {
        // Rotation is asked for only while still in portrait, so a call made after the device has
        // turned does not rotate again.
        if (getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            rotateScreen();
        }
        super.goFullScreen();
    }

    @Override
    public final void exitFullScreen() {
        if (getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            rotateScreen();
        }
        super.exitFullScreen();
    }
}
