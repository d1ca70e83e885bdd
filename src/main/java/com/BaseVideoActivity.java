/*
 * Static fields carry the player, its view, its track selector and the playback flags across
 * player screens and to the radio service, so screens reuse or rebuild one player rather than each
 * owning one. onCreate clears the service flag, lets the hooks read the extras into fields, builds
 * or reuses the player, runs the listener and content hooks, then starts the radio service for
 * service channels. onPause and onDestroy hand the view back from the radio player and drop the
 * player reference depending on playInBackground; onResume rebuilds the player when its reference
 * was dropped.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import ir.IRIB.jk.MediaIRIB.R;

import org.cyrenia.core.base.core.AudioPlayerService;

/**
 * Base of every player screen. It plays the Intent's data (action
 * com.google.android.exoplayer.demo.action.VIEW) as HLS through one shared static player and
 * player view, and drives the subclasses' setup hooks. The screens name some steps differently
 * (readArguments / readBundle, findViews / bindViews ...); each name is called here in turn:
 * layout, extras, views, player, listeners, data.
 */
public abstract class BaseVideoActivity extends AppCompatActivity implements View.OnClickListener {
    /** The player of the screen on top; null once that screen has let it go. */
    public static SimpleExoPlayer player;
    /**
     * onCreate always looks it up again from the current layout; onResume does so only when it is
     * null.
     */
    public static PlayerView playerView;
    /** What the player was last prepared with; the radio service hands it back when it stops. */
    public static MediaSource mediaSource;
    /**
     * Created together with the player, so it is null until the first initializePlayer; onClick
     * checks for that.
     */
    public static DefaultTrackSelector trackSelector;
    /**
     * true from onPause until the next onResume.
     */
    public static boolean isPaused;
    /** Read once by the next player; ActivityExoPlayerFullScreen.createIntent turns it off. */
    public static Boolean autoPlay = Boolean.TRUE;
    /** Set for radio channels, whose sound goes on in AudioPlayerService after the screen is left. */
    public static boolean playInBackground;
    /** BUNDLE_KEY_CHANNEL_NEED_SERVICE: the channel is played by AudioPlayerService. */
    public static boolean channelNeedService;
    /** BUNDLE_COME_OVER_ANOTHER_PLAYER: the story reopens the detail screen when it closes. */
    public static boolean comeOverAnotherPlayer;
    /** Index of the story item on screen. */
    public static int currentIndex;
    /** Index of the selected row of the video-news list, -1 for none. */
    public static int selectedIndex = -1;
    /** Up-next countdown length in ms when a video ends (ten ticks of the countdown bar). */
    public static final int UPCOMING_DELAY = 10000;

    public Activity activity;
    public View settingsView;
    /** BUNDLE_KEY_IS_COME_FROM_SERVICE: opened from the radio notification. */
    public boolean fromService;
    /**
     * channelId and channelLogo are read by startRadioService as RADIO_ID and RADIO_LOGO, so the
     * hooks have to set them in onCreate.
     */
    public String channelId;
    public String channelName;
    public byte[] channelLogo;

    public void setLayout() {
    }

    public void setContentLayout() {
    }

    public void readArguments(Bundle bundle) {
    }

    public void readBundle(Bundle bundle) {
    }

    public void findViews() {
    }

    public void bindViews() {
    }

    public void setupPlayerView() {
    }

    public void setListeners() {
    }

    public void setupClickListeners() {
    }

    public void initViews() {
    }

    public void initPlayerAndListeners() {
    }

    public void setupContent() {
    }

    /** Called with the up-next delay in ms when a video plays to its end. */
    public void showUpcoming(int delayMs) {
    }

    /**
     * The simple class name, without the package.
     */
    public String getScreenClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Reset before the hooks run so a value left by an earlier radio screen does not carry
        // over; readBundle may set it again.
        channelNeedService = false;
        setLayout();
        setContentLayout();
        Bundle extras = getIntent().getExtras();
        // Unlike the list screens, both hooks can receive null when the Intent has no extras.
        readArguments(extras);
        readBundle(extras);
        // Copied after the extras are read, so it reflects this screen's channel.
        playInBackground = channelNeedService;
        findViews();
        bindViews();
        // Runs after findViews and bindViews, so it replaces any view a subclass stored in
        // playerView.
        playerView = findViewById(R.id.player_view);
        setupPlayerView();
        // Runs before the listener and content hooks, so they find player already built.
        initializePlayer();
        setListeners();
        setupClickListeners();
        initViews();
        initPlayerAndListeners();
        setupContent();
        startRadioService();
    }

    /**
     * Builds the shared player if there is none and prepares it with the Intent's data as HLS.
     */
    public void initializePlayer() {
        // A player is built only when none exists, so a screen opened over another reuses it. The
        // end listener belongs to the screen that built the player, so showUpcoming runs on that
        // screen even after a later screen takes the player over.
        if (player == null) {
            trackSelector = new DefaultTrackSelector(this);
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_ENDED) {
                        showUpcoming(UPCOMING_DELAY);
                    }
                }
            });
        }
        if (playerView != null) {
            playerView.setPlayer(player);
        }
        // Without Intent data the player keeps whatever it was last prepared with.
        Uri uri = getIntent().getData();
        if (uri != null) {
            // The data is always treated as HLS, whatever the Uri points to; the user agent is
            // built from the package name.
            mediaSource = new HlsMediaSource.Factory(new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName())))
                    .createMediaSource(uri);
            player.setMediaSource(mediaSource);
            player.prepare();
        }
        // A radio channel sounds from the service, so the screen's own player waits.
        player.setPlayWhenReady(autoPlay && !channelNeedService);
        // Consumed after one use. For example, if autoPlay is false, this screen prepares without
        // starting and the next screen starts again.
        autoPlay = Boolean.TRUE;
    }

    /** Plays the Intent's (new) data in the shared player. */
    public void reloadPlayer() {
        initializePlayer();
    }

    /**
     * Puts the shared view back to its plain state: fit resize mode and the controller hidden.
     */
    public void resetPlayerViews() {
        if (playerView != null) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.hideController();
        }
    }

    /** 1 = play the next item when one ends, 2 = open fullscreen; stored setting, 1 by default. */
    public int getPlayMode(Activity act) {
        // Reads preference file "player", key PLAY_MODE; 1 when nothing has been stored.
        return act.getSharedPreferences("player", MODE_PRIVATE).getInt("PLAY_MODE", 1);
    }

    /**
     * Hands a radio channel to AudioPlayerService under the names the service reads. Not again
     * when the screen was opened from the service's own notification.
     */
    public void startRadioService() {
        Bundle extras = getIntent().getExtras();
        // Nothing starts unless this is a service channel, was not opened from the service's
        // notification, and has extras and a data Uri.
        if (!channelNeedService || fromService || extras == null || getIntent().getData() == null) {
            return;
        }
        Intent service = new Intent(this, AudioPlayerService.class);
        service.setAction("ACTION_START_FOREGROUND_SERVICE");
        service.putExtra("RADIO_URL", getIntent().getData().toString());
        // A missing title key sends "".
        service.putExtra("RADIO_TITLE", extras.getString("BUNDLE_TOOLBAR_TITLE", ""));
        service.putExtra("RADIO_ID", channelId);
        service.putExtra("RADIO_LOGO", channelLogo);
        // ContextCompat uses startForegroundService on Android 8 and later and plain startService
        // before that.
        ContextCompat.startForegroundService(this, service);
    }

    /** The settings sheet's first row: the video quality chooser. */
    @Override
    public void onClick(View view) {
        // No mapped track info exists before the player is prepared and its tracks are known; the
        // click then does nothing.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        // Opens the chooser for the first video renderer only; without a video renderer nothing
        // opens.
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                new TrackSelectionDialogBuilder(this, getString(R.string.player_quality), trackSelector, i).build().show();
                return;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the old Intent, and reloadPlayer would
        // play the old data.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (playerView == null) {
            playerView = findViewById(R.id.player_view);
        }
        // Back from another screen (share chooser ...) after onPause let the player go.
        if (player == null && playerView != null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Runs before the reference is dropped, so the view is set to this screen's player while
        // that reference still exists.
        takeViewFromRadio();
        // FullscreenVideoActivity releases what the view holds; the screen's player is gone.
        if (!playInBackground) {
            // Radio screens keep the reference until onDestroy; other screens drop it here and
            // onResume builds a new one.
            player = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Radio screens drop the reference only here; other screens already dropped it in onPause.
        takeViewFromRadio();
        if (playInBackground) {
            player = null;
        }
        super.onDestroy();
    }

    /**
     * AudioPlayerService points the shared view at its radio player while it plays. The view goes
     * back to the screen's own player before a leaving screen releases what the view holds.
     */
    public void takeViewFromRadio() {
        // An identity test against the service's static player, so a view showing any other player
        // is left alone.
        if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer() == AudioPlayerService.player) {
            playerView.setPlayer(player);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
