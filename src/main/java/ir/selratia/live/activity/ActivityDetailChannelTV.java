/*
 * Shows a channel detail screen that tracks whether the channel is a favorite and lets the user
 * add or remove it. When the user is logged in, onPrepareData fetches the server's favorite list
 * to set isFavorite, and the click handler picks add or remove from that flag. Screen orientation
 * is tied to fullscreen: landscape enters it and portrait leaves it, and a portrait layout resizes
 * the shared player view to a 16:9 box. Each onCreate variant logs a stats event for the channel
 * and enters fullscreen if the screen already starts in landscape.
 */
package ir.selratia.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.BaseVideoActivity;
import com.ContentRequests;
import com.AppUtils;
import com.ChannelDetailBaseActivity;
import com.Channel;
import com.ChannelListResponse;
import com.ApiCallback;

import ir.selratia.live.application.AppContext;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityDetailChannelTV extends ChannelDetailBaseActivity {

    public ChannelListResponse channelListResponse;

    @Override
    public void onPrepareData() {
        if (AppUtils.isLoggedIn()) {
            // Hides the favorite button while the list loads so it can't be toggled on a stale
            // isFavorite; both callbacks make it visible again.
            favoriteButton.setVisibility(View.GONE);
            Call<ChannelListResponse> request = AppContext.getApiService(true).getFavoriteChannels(0, 1000);
            request.enqueue(new ApiCallback<ChannelListResponse>(getBaseContext(), request) {
                @Override
                public void onSuccess(Call<ChannelListResponse> request, Response<ChannelListResponse> response) {
                    channelListResponse = response.body();
                    if (channelListResponse != null && channelListResponse.channels != null) {
                        // Membership relies on Channel.equals; if the body or its channel list is
                        // null, isFavorite keeps its previous value but the icon is still
                        // refreshed.
                        if (channelListResponse.channels.contains(channelInfo))
                            isFavorite = true;
                        else
                            isFavorite = false;
                    }
                    updateFavoriteIcon();
                    favoriteButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<ChannelListResponse> request, Throwable t) {
                    favoriteButton.setVisibility(View.VISIBLE);
                }
            });

        } else {
            // Logged-out users always start in the not-favorite state, and the button's visibility
            // is left unchanged.
            isFavorite = false;
        }

    }

    @Override
    public void onSetupEvents() {

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicks are ignored until channelInfo is available, since its channelId is needed
                // for the request.
                if (channelInfo != null) {
                    if (isFavorite) {
                        removeFavorite(channelInfo.channelId);

                    } else {
                        addFavorite(channelInfo.channelId);
                    }
                }
            }
        });
    }


    public void addFavorite(final String channelId) {
        // isFavorite is not changed in this method, so the icon is refreshed from the current flag
        // before the add request is sent.
        updateFavoriteIcon();
        ContentRequests.addChannelFavoriteShortcut(activity, channelId, progressView);
    }

    public void removeFavorite(final String channelId) {
        updateFavoriteIcon();
        ContentRequests.removeChannelFavorite(activity, channelId, progressView);
    }

    public void reportChannelStats(Context context, Channel channelInfo) {
        // Skips logging when the name or id is missing, because the event label is built from
        // both.
        if (channelInfo == null || channelInfo.channelName == null || channelInfo.channelId == null)
            return;

        // The category defaults to "Channel" unless channelType is set; for example, id "12" and
        // name "News" give the label "12 - News".
        String category = "Channel";
        if (channelInfo.channelType != null)
            category = channelInfo.channelType;

        AppUtils.logEvent(context, "ANDROID_STATS", category, channelInfo.channelId + " - " + channelInfo.channelName);
    }


    @Override
    public void exitFullscreen() {

        // Leaving fullscreen while in landscape rotates back to portrait first.
        if (getScreenOrientation(ActivityDetailChannelTV.this) == Configuration.ORIENTATION_LANDSCAPE)
            toggleOrientation();

        super.exitFullscreen();

    }

    @Override
    public void enterFullscreen() {

        // Entering fullscreen while in portrait rotates to landscape first.
        if (getScreenOrientation(ActivityDetailChannelTV.this) == Configuration.ORIENTATION_PORTRAIT)
            toggleOrientation();
        super.enterFullscreen();
    }

    @Override
    public void onBackPressed() {

        // In fullscreen, back goes to the home screen instead of closing only this screen.
        if (isFullscreen)
            AppUtils.goToHome(activity);
        else
            super.onBackPressed();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each rotation keeps fullscreen in step with the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            enterFullscreen();


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            exitFullscreen();

            Point size = new Point();
            int screenWidth, screenHeight;
            WindowManager w = getWindowManager();

            // API 11 and later use getSize, and older versions fall back to getWidth and
            // getHeight.
            if (Build.VERSION.SDK_INT >= 11) {
                w.getDefaultDisplay().getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else {
                Display d = w.getDefaultDisplay();
                screenWidth = d.getWidth();
                screenHeight = d.getHeight();
            }

            // The player gets WRAP_CONTENT width and a height of 0.5625 of the shorter side; for
            // example, a shorter side of 1080 gives (int) 607.5 = 607.
            FrameLayout.LayoutParams layoutParams;
            int minSize;
            if (screenWidth > screenHeight) {
                minSize = screenHeight;
            } else {
                minSize = screenWidth;
            }
            // 16:9 player height based on the shorter screen side
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (0.5625f * minSize));

            // playerView is static and may still be null before a player exists.
            if (BaseVideoActivity.playerView != null)
                BaseVideoActivity.playerView.setLayoutParams(layoutParams);


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reportChannelStats returns early if channelInfo is still null here.
        reportChannelStats(activity, channelInfo);

        // Starting in landscape enters fullscreen directly, because onConfigurationChanged only
        // runs on later rotations.
        if (getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE)
            enterFullscreen();

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // The persistable-state creation path repeats the same logging and fullscreen check.
        reportChannelStats(activity, channelInfo);

        if (getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE)
            enterFullscreen();

    }

}
