/*
 * Plays an HLS radio stream inside a foreground service whose custom notification carries play,
 * pause and close buttons that send intents back to this service. A start intent with a stream URL
 * stores the station's title, id, URL and logo, then builds the notification and calls
 * preparePlayer. The path differs below and from Android O. The player and its media source are
 * static and shared with BaseVideoActivity, and every player state change repaints the
 * notification buttons. A playback error re-fetches the channel list and restarts on the matching
 * channel's first stream. Stopping hands playback back to the video screen's player before
 * releasing this one.
 */
package org.cyrenia.core.base.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.ApiCallback;
import com.AppConstants;
import com.AppUtils;
import com.BaseVideoActivity;
import com.Channel;
import com.ChannelListResponse;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityDetailChannelTV;
import ir.selratia.live.application.AppContext;

import retrofit2.Call;
import retrofit2.Response;

public class AudioPlayerService extends Service {

    /**
     * Last notification built by a start path; updateNotification swaps its content view and
     * reposts it, and does nothing while this is still null.
     */
    public Notification notification;
    /**
     * Set by both start paths, so notify calls before the first start are skipped.
     */
    public NotificationManagerCompat notificationManager;
    /**
     * Created only on Lollipop and later; it stays null on older devices, hence the null check in
     * onDestroy.
     */
    public MediaSession mediaSession;
    /**
     * Single layout instance reused for every repaint; button visibility set on it persists across
     * updates.
     */
    public RemoteViews remoteViews;
    public String title = "";
    /**
     * Static station id that fetchChannelInfo compares against each channelId; it is the receiver
     * of equals there, so it must be non-null when a lookup runs.
     */
    public static String radioId = "";
    public String streamUrl = "";
    /**
     * Static so BaseVideoActivity can attach it to its view and read it through getPlayer; null
     * whenever no radio is prepared.
     */
    public static SimpleExoPlayer player;
    /**
     * Non-null only while a radio stream is prepared; stopRadio uses that as its sign that
     * playback must be handed back.
     */
    public static MediaSource mediaSource;
    public Bitmap logo;

    /**
     * Binding is not offered; callers drive this service only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The session is made once per service instance and flagged to receive media buttons and
     * transport controls.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaSession = new MediaSession(this, "MusicService");
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        }
    }

    /**
     * stopRadio runs first so the player is released and the notification removed before the
     * session goes away.
     */
    @Override
    public void onDestroy() {
        stopRadio();
        if (mediaSession != null) {
            mediaSession.release();
        }
        super.onDestroy();

    }

    /**
     * The layout is created lazily: the full layout on O and later, the short one before.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (remoteViews == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                remoteViews = new RemoteViews(getPackageName(),
                        R.layout.radio_service_notification);
            } else {
                remoteViews = new RemoteViews(getPackageName(),
                        R.layout.radio_service_notification_short_size);
            }
        }

        // A system restart can deliver a null intent, and an intent without an action is also
        // ignored.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {

                // Syncs the buttons with the current player before acting; with no player it
                // returns without reposting.
                updatePlaybackButtons();

                switch (action) {
                    case "ACTION_START_FOREGROUND_SERVICE":

                        // A start without RADIO_URL leaves the current station and notification
                        // untouched.
                        if (intent.getStringExtra("RADIO_URL") != null) {

                            // Releases the previous station's player before the fields are
                            // overwritten, so two streams never play at once.
                            if (player != null) {
                                player.release();
                                player = null;
                                mediaSource = null;
                            }

                            title = intent.getStringExtra("RADIO_TITLE");
                            radioId = intent.getStringExtra("RADIO_ID");
                            streamUrl = intent.getStringExtra("RADIO_URL");

                            byte[] byteArray = intent.getByteArrayExtra("RADIO_LOGO");

                            // Without logo bytes the previous station's logo is kept.
                            if (byteArray != null) {
                                logo = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                            }

                            // startForeground builds the notification and ends by calling
                            // preparePlayer, so playback begins here; the pause button is then
                            // shown because playWhenReady is set true.
                            startForeground();
                            remoteViews.setViewVisibility(R.id.service_iv_btn_action_play, View.GONE);
                            remoteViews.setViewVisibility(R.id.service_iv_btn_action_pause, View.VISIBLE);
                            updateNotification();
                        }

                        break;
                    case "ACTION_STOP_FOREGROUND_SERVICE":
                        stopRadio();
                        break;
                    // Pause only clears playWhenReady; the player, stream and foreground state
                    // stay, so play resumes the same source.
                    case "ACTION_PAUSE":
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                        remoteViews.setViewVisibility(R.id.service_iv_btn_action_play, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.service_iv_btn_action_pause, View.GONE);
                        updateNotification();

                        // Stat or logging failures are swallowed so the button still works
                        // offline.
                        try {
                            AppUtils.sendStat(AppConstants.EventCategory.Radio, AppConstants.EventAction.RADIO_SERVICE_STOP, title, 1000, AppContext.getClient());
                            AppUtils.logEvent(getApplicationContext(), "ANDROID_STATS", "RADIO_SERVICE_STOP", title);
                        } catch (Exception ignore) {
                        }

                        break;
                    case "ACTION_PLAY":
                        if (player != null) {
                            player.setPlayWhenReady(true);
                        }
                        remoteViews.setViewVisibility(R.id.service_iv_btn_action_play, View.GONE);
                        remoteViews.setViewVisibility(R.id.service_iv_btn_action_pause, View.VISIBLE);
                        updateNotification();
                        break;
                }
            }
        }

        // The base implementation's return value decides restart behaviour; a restart's null
        // intent is handled by the check above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Recreates the layout if missing, then reposts under the id used by startForeground, which
     * replaces the foreground notification rather than adding a second one.
     */
    private void updateNotification() {
        if (remoteViews == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                remoteViews = new RemoteViews(getPackageName(),
                        R.layout.radio_service_notification);
            } else {
                remoteViews = new RemoteViews(getPackageName(),
                        R.layout.radio_service_notification_short_size);
            }
        }
        if (notification != null) {
            notification.contentView = remoteViews;
            if (notificationManager != null) {
                notificationManager.notify(6872, notification);
            }
        }

    }

    /**
     * Releasing frees the decoder and network resources; nulling both statics tells stopRadio and
     * the listener that no radio is active.
     */
    private void cleanUpPlayer() {

        if (player != null) {
            player.release();
            player = null;
            mediaSource = null;
        }
    }

    private void stopRadio() {
        // Give playback back to the video screen's own player before the radio player is released
        if (BaseVideoActivity.player != null && BaseVideoActivity.playerView != null && mediaSource != null) {
            // The video screen's own source is re-prepared without resetting position or state,
            // and its paused flag is honoured so a paused video stays paused.
            BaseVideoActivity.player.prepare(BaseVideoActivity.mediaSource, false, false);
            BaseVideoActivity.playerView.setPlayer(BaseVideoActivity.player);
            if (BaseVideoActivity.isPaused) {
                BaseVideoActivity.player.setPlayWhenReady(false);
            }
            BaseVideoActivity.playerView.showController();
        }
        // Order matters: release the player, remove the notification (true), then end the service.
        cleanUpPlayer();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Three cases: playing shows pause, prepared but not playing shows play, no player changes
     * nothing and skips the repost.
     */
    private void updatePlaybackButtons() {
        if (player != null && player.getPlayWhenReady()) {
            remoteViews.setViewVisibility(R.id.service_iv_btn_action_play, View.GONE);
            remoteViews.setViewVisibility(R.id.service_iv_btn_action_pause, View.VISIBLE);
        } else if (player == null) {
            return;
        } else {
            remoteViews.setViewVisibility(R.id.service_iv_btn_action_play, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.service_iv_btn_action_pause, View.GONE);
        }
        updateNotification();
    }

    private void startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name joins a fixed label with the app name; it is what users see in
            // system notification settings.
            startForegroundFromO("رادیو" + " | " + getResources().getString(R.string.app_name));
        } else {
            startForegroundBeforeO();
        }
    }

    private void startForegroundBeforeO() {
        // Older devices always get a fresh short layout here, replacing the one made in
        // onStartCommand.
        remoteViews = new RemoteViews(getPackageName(), R.layout.radio_service_notification_short_size);

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
        bundle.putBoolean("BUNDLE_KEY_CHANNEL_NEED_SERVICE", true);

        Intent intent = new Intent(this, ActivityDetailChannelTV.class);
        // The stream URL travels as the intent data, and the extras tell the detail screen it was
        // opened from this service and which radio id is playing.
        intent.setData(Uri.parse(streamUrl));
        bundle.putBoolean("BUNDLE_KEY_IS_COME_FROM_SERVICE", true);
        bundle.putString("BUNDLE_RADIO_ID_FROM_SERVICE", radioId);
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        intent.putExtras(bundle);
        // Used only as the session activity on Lollipop and later; the notification itself uses
        // the task-stack intent below.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaSession.setSessionActivity(pendingIntent);
            Bundle extras = new Bundle();
            mediaSession.setExtras(extras);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "IRIB_CH_ID");
        NotificationCompat.BigTextStyle mediaStyle = new NotificationCompat.BigTextStyle();
        mediaStyle.setBigContentTitle(title);
        mediaStyle.setSummaryText("Nimbus Radio");

        notificationBuilder.setStyle(mediaStyle);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(logo);
        notificationBuilder.setPriority(Notification.PRIORITY_LOW);

        remoteViews.setTextViewText(R.id.service_tv_left_title, "Nimbus Radio");
        remoteViews.setTextViewText(R.id.service_tv_right_title, title);
        if (logo != null) {
            remoteViews.setImageViewBitmap(R.id.service_iv_ch_logo, logo);
            remoteViews.setImageViewBitmap(R.id.service_iv_ch_logo_bg, logo);
        }

        // All three button intents share request code 0 but differ in action, so each gets its own
        // PendingIntent; close uses FLAG_CANCEL_CURRENT so an earlier close token is replaced.
        Intent play_iv = new Intent(this, AudioPlayerService.class);
        play_iv.setAction("ACTION_PLAY");
        PendingIntent pending_play_iv = PendingIntent.getService(this, 0, play_iv, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.service_iv_btn_action_play, pending_play_iv);

        Intent pause_iv = new Intent(this, AudioPlayerService.class);
        pause_iv.setAction("ACTION_PAUSE");
        PendingIntent pending_pause_iv = PendingIntent.getService(this, 0, pause_iv, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.service_iv_btn_action_pause, pending_pause_iv);

        Intent close_iv = new Intent(this, AudioPlayerService.class);
        close_iv.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        PendingIntent pending_close_iv = PendingIntent.getService(this, 0, close_iv, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.service_iv_btn_close, pending_close_iv);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Tapping the notification opens the detail screen with its parent activities beneath it,
        // so Back does not leave the app at once.
        stackBuilder.addNextIntentWithParentStack(intent);
        notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

        notificationBuilder.setContent(remoteViews);

        notificationManager = NotificationManagerCompat.from(this);
        // The built notification is kept in the field so later button updates can reuse it; the
        // player is prepared only after the service is foreground.
        startForeground(6872, notification = notificationBuilder.build());
        preparePlayer(streamUrl);
    }

    /**
     * On O and later a channel must exist before startForeground, so it is registered before the
     * notification is posted.
     */
    private void startForegroundFromO(String channelName) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
        bundle.putBoolean("BUNDLE_KEY_CHANNEL_NEED_SERVICE", true);

        Intent intent = new Intent(this, ActivityDetailChannelTV.class);
        intent.setData(Uri.parse(streamUrl));
        bundle.putBoolean("BUNDLE_KEY_IS_COME_FROM_SERVICE", true);
        bundle.putString("BUNDLE_RADIO_ID_FROM_SERVICE", radioId);
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        intent.putExtras(bundle);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel is recreated with the same id on every start. For an existing channel,
        // Android keeps the importance and sound the user already has. LOW: shown, without sound
        // (NONE would block the notification and its controls).
        NotificationChannel notificationChannel = new NotificationChannel("IRIB_CH_ID", channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.enableLights(false);
        // A single zero-length vibration and a null sound keep updates silent while vibration
        // stays nominally enabled.
        notificationChannel.setVibrationPattern(new long[]{0});
        notificationChannel.enableVibration(true);
        notificationChannel.setSound(null, null);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "IRIB_CH_ID");
        notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("-")
                .setTicker("-")
                .setContentText("-")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setAutoCancel(false)
                .setDefaults(-4)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true);
        notificationBuilder.setContentIntent(pendingIntent);
        // Built before the layout is filled; the content view is attached directly at the end
        // rather than through the builder.
        notification = notificationBuilder.build();

        notificationManager = NotificationManagerCompat.from(this);
        notificationManager.createNotificationChannel(notificationChannel);

        // Here the layout is the one made in onStartCommand, the full size on O and later.
        remoteViews.setTextViewText(R.id.service_tv_left_title, "Nimbus Radio");
        remoteViews.setTextViewText(R.id.service_tv_right_title, title);
        if (logo != null) {
            remoteViews.setImageViewBitmap(R.id.service_iv_ch_logo, logo);
            remoteViews.setImageViewBitmap(R.id.service_iv_ch_logo_bg, logo);
        }

        Intent play_iv = new Intent(this, AudioPlayerService.class);
        play_iv.setAction("ACTION_PLAY");
        PendingIntent pending_play_iv = PendingIntent.getService(this, 0, play_iv, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.service_iv_btn_action_play, pending_play_iv);

        Intent pause_iv = new Intent(this, AudioPlayerService.class);
        pause_iv.setAction("ACTION_PAUSE");
        PendingIntent pending_pause_iv = PendingIntent.getService(this, 0, pause_iv, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.service_iv_btn_action_pause, pending_pause_iv);

        Intent close_iv = new Intent(this, AudioPlayerService.class);
        close_iv.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        PendingIntent pending_close_iv = PendingIntent.getService(this, 0, close_iv, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.service_iv_btn_close, pending_close_iv);

        notification.contentView = remoteViews;

        // Uses the same notification id as updateNotification, so later repaints replace this
        // entry.
        startForeground(6872, notification);

        preparePlayer(streamUrl);
    }

    /**
     * Called on every start and again after a playback error with a refreshed URL. Each call
     * releases the player before it (the failed one after an error), creates a new player and
     * listener and sends a start stat.
     */
    public void preparePlayer(String url) {
            // Releasing first makes repeated calls safe: after an error the failed player is
            // dropped, and back-to-back calls leave only the last player.
            cleanUpPlayer();
            player = new SimpleExoPlayer.Builder(this).build();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer-NIMBUS-AudioService");
            // Only HLS sources are built, so the URL must point to an HLS playlist.
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
            player.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // When playback starts and the video screen has a view, that view is attached
                    // to the radio player so its controls drive the radio.
                    if (playWhenReady && AudioPlayerService.player!=null && BaseVideoActivity.playerView != null) {
                        BaseVideoActivity.playerView.setPlayer(AudioPlayerService.player);
                    }
                    // Every state change, including buffering and ending, repaints the play/pause
                    // buttons.
                    updatePlaybackButtons();
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int reason) {

                }

                @Override
                public void onPositionDiscontinuity(int position) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Any playback error, such as an expired stream URL, triggers a channel lookup
                    // that may restart with a fresh URL.
                    fetchChannelInfo();
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {

                }
            });
            // Setting playWhenReady before prepare makes playback start as soon as enough is
            // buffered, with position and state reset.
            player.setPlayWhenReady(true);
            player.prepare(mediaSource, true, true);
            try {
                AppUtils.sendStat(AppConstants.EventCategory.Radio, AppConstants.EventAction.RADIO_SERVICE_START, title, 1000, AppContext.getClient());
                AppUtils.logEvent(getApplicationContext(), "ANDROID_STATS", "RADIO_SERVICE_START", title);
            } catch (Exception ignore) {
            }

    }

    /**
     * Asynchronous lookup of the channel list, used to recover a stream URL for radioId after an
     * error.
     */
    private void fetchChannelInfo() {
        final Call<ChannelListResponse> call = AppContext.getApiService(true).getChannelCategories(1, 9988, null, "true");
        call.enqueue(new ApiCallback<ChannelListResponse>(getApplicationContext(), call) {

            @Override
            public void handleResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
                super.handleResponse(call, response);
            }

            @Override
            public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {

                ChannelListResponse channelList = response.body();

                // A null body or a null channel list does nothing, leaving the failed player in
                // place.
                if (channelList != null) {

                    if (channelList.channels != null) {

                        // The loop does not stop at the match. Every channel's name and icon URL
                        // are cached in AppContext, not just this radio's.
                        for (int i = 0; i < channelList.channels.size(); i++) {
                            Channel channelDTO = channelList.channels.get(i);

                            // On a match with at least one stream, the first stream's URL is
                            // stored and playback restarts; a match without streams gets no
                            // restart.
                            if (radioId.equals(channelDTO.channelId)) {
                                if (channelDTO.streams != null && channelDTO.streams.size() > 0) {
                                    streamUrl = channelDTO.streams.get(0).sourceUrl;
                                    // Duplicate matches each call preparePlayer, which releases
                                    // the previous one, so the last match wins.
                                    preparePlayer(streamUrl);
                                }
                            }
                            AppContext.channelNames.put(channelDTO.channelId, channelDTO.channelName);
                            AppContext.channelIconUrls.put(channelDTO.channelId, channelDTO.getIconUrl());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ChannelListResponse> call, Throwable t) {
                // A network failure ends the radio entirely, including the hand-back to the video
                // screen.
                stopRadio();
            }
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // No extra handling: removing the task does not stop the radio here.
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean stopService(Intent name) {
        stopRadio();
        return super.stopService(name);

    }

    /**
     * Static accessor for the shared player; returns null when no radio is prepared.
     */
    public static SimpleExoPlayer getPlayer() {
        return player;
    }
}
