/*
 * Runs the video news detail and story screens, the full-screen player and the radio service from
 * the Intents the program builds, against the stub server. It checks which stream plays, which
 * index is selected, and the extras and notifications passed between screen and service. Player
 * state lives in static fields on BaseVideoActivity, AudioPlayerService and
 * VideoNewsDetailActivity, so each test resets them first and releases any player afterwards.
 * Screens are reached with followApp or follow; waitFor lets network answers arrive, and runUntil
 * advances the looper's clock so posted delays and timers fire. openNewsCategory is the shared
 * start for detail-screen tests: it opens news-economy and waits until its first row plays.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.AppUtils;
import com.BaseVideoActivity;
import com.Channel;
import com.ChannelListResponse;
import com.PlaybackHelper;
import com.PrefsUtils;
import com.VideoNewsDetailActivity;
import com.VideoNewsItem;
import com.NewsListResponse;

import org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen;
import org.cyrenia.core.base.core.AudioPlayerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

/**
 * The player side of the video news screens, the full-screen player and
 * the radio service, each run from the Intent the program builds, against the stub
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends ListsTestSupport {
    @Before
    public void fresh() {
        // Static fields outlive a test in the same JVM, so each is put back to its starting value:
        // no player or player view, autoplay on, no row selected, and the story at its first item.
        BaseVideoActivity.player = null;
        BaseVideoActivity.playerView = null;
        BaseVideoActivity.autoPlay = Boolean.TRUE;
        BaseVideoActivity.selectedIndex = -1;
        BaseVideoActivity.currentIndex = 0;
        AudioPlayerService.player = null;
        AudioPlayerService.mediaSource = null;
        // Clearing the cached favourite lists makes the favourite test wait for fresh lists from
        // the server.
        VideoNewsDetailActivity.favoriteNews = null;
        VideoNewsDetailActivity.favoriteCategories = null;
        // Toasts are reset so lastToast sees only this test's messages.
        ShadowToast.reset();
    }

    /** Players left loading from the stub server would hold its answers up for the next test. */
    @After
    public void releasePlayers() {
        // Each static player is released only if it is still set. Stopping the radio service has
        // already cleared AudioPlayerService.player, so that check skips it.
        if (BaseVideoActivity.player != null) BaseVideoActivity.player.release();
        if (AudioPlayerService.player != null) AudioPlayerService.player.release();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the program's clock run (posted delays and timers) until the condition holds. */
    private static void runUntil(Callable<Boolean> condition) throws Exception {
        // Each step advances the main looper's clock by 100 ms and sleeps 50 ms of real time for
        // background work, so up to 400 steps cover 40 s of program time. Like waitFor, it returns
        // without failing if the condition never holds.
        for (int step = 0; step < 400 && !condition.call(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String playing() {
        // Reads the URI of the static player's current item. Callers use it only after a player
        // has started an item; otherwise it throws.
        return BaseVideoActivity.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** A news category opens the detail screen, which plays its first item. */
    @Test
    public void detailScreenPlaysTheFirstItemAndARowTapPlaysThatRow() throws Exception {
        final ActivityDetailVideoNewsChild screen = openNewsCategory();
        final RecyclerView list = screen.findViewById(R.id.recyclerview_list);
        // The list comes newest first: vn2, then vn1.
        assertEquals("vn2", ((VideoNewsItem) screen.newsItems.get(0)).id);
        // Both the screen's Intent data and the player point at the first row's stream. Playback
        // starts without a tap because autoplay was reset to true.
        assertTrue(screen.getIntent().getDataString().endsWith("hls/vn2.m3u8"));
        assertTrue(playing().endsWith("hls/vn2.m3u8"));
        assertTrue(BaseVideoActivity.player.getPlayWhenReady());
        // The pinned area shows the playing row's title among its visible texts.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.root_pin).getVisibility());
        assertTrue(texts(screen.findViewById(R.id.root_pin)).contains(((VideoNewsItem) screen.newsItems.get(0)).title));

        layout(list);
        // Tapping the programme area of row 1 selects that row and switches the player to its
        // stream at once, with no waiting.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_epg).performClick();
        assertEquals(1, BaseVideoActivity.selectedIndex);
        assertTrue(playing().endsWith("hls/vn1.m3u8"));
    }

    /** When a video ends the up-next countdown plays the next row. */
    @Test
    public void upNextCountdownPlaysTheNextRow() throws Exception {
        final ActivityDetailVideoNewsChild screen = openNewsCategory();
        final RecyclerView list = screen.findViewById(R.id.recyclerview_list);

        // showUpcoming is the hook run when a video ends. Calling it here with 1000 starts the
        // countdown, and its view appears after one looper pass.
        screen.showUpcoming(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upcoming_dialog).getVisibility());
        // The list is laid out before the countdown ends so the next row exists when it is
        // selected.
        layout(list);
        // The countdown runs on the program's clock, so runUntil, not waitFor, lets it expire and
        // select row 1.
        runUntil(() -> BaseVideoActivity.selectedIndex == 1);
        assertEquals(1, BaseVideoActivity.selectedIndex);
        assertTrue(playing().endsWith("hls/vn1.m3u8"));
    }

    /** Resize mode, playback speed and fullscreen from the controller. */
    @Test
    public void controllerResizesChangesSpeedAndGoesFullscreen() throws Exception {
        // The test does not wait for the list, since these controls act on the player as soon as
        // the screen exists.
        AppUtils.openVideoNewsDetail(app(), "news-economy", null, "اقتصادی", null, null);
        ActivityDetailVideoNewsChild screen = followApp(ActivityDetailVideoNewsChild.class);

        screen.fitScreenButton.performClick();
        assertEquals(3, BaseVideoActivity.playerView.getResizeMode());

        screen.showSpeedSheet(screen);
        // The speed sheet is shown as a dialog, so the latest dialog is the sheet; its fast option
        // must set the player's speed to 2.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.fragment_history_bottom_sheet_fast).performClick();
        assertEquals(2f, BaseVideoActivity.player.getPlaybackParameters().speed, 0.001);

        screen.fullscreenButton.performClick();
        assertTrue(screen.isFullscreen);
        // A second tap leaves full screen, and the player view must be re-attached under the
        // screen's root view.
        screen.fullscreenButton.performClick();
        assertFalse(screen.isFullscreen);
        assertSame(screen.findViewById(R.id.root), BaseVideoActivity.playerView.getParent());
    }

    /** The story plays its items in turn and closes past the last one. */
    @Test
    public void storyMovesBetweenItemsAndClosesPastTheLast() throws Exception {
        AppUtils.playVideoNewsStory(app(), "news-economy", "جزئیات خبر", null, null, false);
        final ActivityDetailVideoNewsStoryChild story = followApp(ActivityDetailVideoNewsStoryChild.class);
        // Both conditions hold once the story has loaded its list and started an item.
        waitFor(() -> story.newsItems != null && story.getIntent().getDataString().endsWith(".m3u8"));
        // The list comes newest first.
        String first = story.newsItems.get(0).sourceInfo.streams.get(0).sourceUrl;
        String second = story.newsItems.get(1).sourceInfo.streams.get(0).sourceUrl;
        // currentIndex is the story's position, kept apart from selectedIndex, which the detail
        // screen's list uses.
        assertEquals(0, BaseVideoActivity.currentIndex);
        assertTrue(playing().endsWith(first.substring(first.lastIndexOf('/'))));

        story.findViewById(R.id.next_butt).performClick();
        // next_butt moves to the following item and plays it synchronously.
        assertEquals(1, BaseVideoActivity.currentIndex);
        assertTrue(playing().endsWith(second.substring(second.lastIndexOf('/'))));

        // The last video's end (the player's hook) closes the story.
        story.showUpcoming(BaseVideoActivity.UPCOMING_DELAY);
        // The news-economy list has two items and the story is on the second, so the end hook
        // finishes the activity instead of moving on.
        assertTrue(story.isFinishing());
    }

    /** The full-screen player plays the URL it was given; back closes it. */
    @Test
    public void fullScreenPlayerPlaysItsUrlAndBackClosesIt() throws Exception {
        Activity from = host();
        PlaybackHelper.play(from, "موسیقی و خبر", System.getProperty("api.url") + "hls/vod1.m3u8", "ch4");
        ActivityExoPlayerFullScreen screen = follow(from, ActivityExoPlayerFullScreen.class);
        // The full-screen player uses the same static player as the other screens, which is what
        // playing() reads.
        assertTrue(playing().endsWith("hls/vod1.m3u8"));
        // The title only has to appear somewhere among the window's visible texts.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("موسیقی و خبر"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** A radio channel is handed to the service, which plays it in the foreground. */
    @Test
    public void radioChannelPlaysInTheServiceWithItsNotification() throws Exception {
        // The stub's channel detail answer is a list; the loop picks ch4 from it, the channel the
        // rest of the test plays as a radio.
        ChannelListResponse reply = AppContext.getApiService(true).getChannelDetail(1, 1, "ch4", "true").execute().body();
        Channel radio = null;
        for (Channel channel : reply.channels) {
            if ("ch4".equals(channel.channelId)) radio = channel;
        }
        assertNotNull(radio);
        Activity from = host();
        AppUtils.openChannelDetail(from, radio, radio.channelName, null);
        ActivityDetailChannelTV screen = follow(from, ActivityDetailChannelTV.class);
        // For this channel the screen hands playback to the service: the flag is set and the
        // screen's own player stays paused.
        assertTrue(BaseVideoActivity.channelNeedService);
        assertFalse(BaseVideoActivity.player.getPlayWhenReady());

        // The service is started through the application, and its start Intent carries the stream
        // URL, channel id and title that the service reads.
        Intent start = shadowOf(app()).getNextStartedService();
        assertNotNull(start);
        assertEquals("ACTION_START_FOREGROUND_SERVICE", start.getAction());
        assertTrue(start.getStringExtra("RADIO_URL").endsWith("hls/ch4.m3u8"));
        assertEquals("ch4", start.getStringExtra("RADIO_ID"));
        assertEquals(radio.channelName, start.getStringExtra("RADIO_TITLE"));

        // Robolectric only records started services, so the service is built from that very Intent
        // and its start command is run by hand.
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1);
        assertNotNull(AudioPlayerService.player);
        assertTrue(AudioPlayerService.player.getPlayWhenReady());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // The notification channel the service posts on is created with low importance.
        assertEquals(NotificationManager.IMPORTANCE_LOW, app().getSystemService(NotificationManager.class).getNotificationChannel("IRIB_CH_ID").getImportance());
        // After a short looper run, the screen's player view shows the service's player instead of
        // the screen's own.
        idle(300);
        assertSame(AudioPlayerService.player, BaseVideoActivity.playerView.getPlayer());

        // The notification opens the channel screen with the extras that screen reads.
        PendingIntent open = shadowOf(service.get()).getLastForegroundNotification().contentIntent;
        // getSavedIntents holds the Intents the PendingIntent was built with. The last one is the
        // screen that opens, and it carries the flag and the radio id the channel screen reads.
        Intent[] opened = shadowOf(open).getSavedIntents();
        Bundle extras = opened[opened.length - 1].getExtras();
        assertTrue(extras.getBoolean("BUNDLE_KEY_IS_COME_FROM_SERVICE"));
        assertEquals("ch4", extras.getString("BUNDLE_RADIO_ID_FROM_SERVICE"));

        // Pause and play arrive as further start commands with their own actions and rising start
        // ids, and each toggles playWhenReady on the same player.
        service.get().onStartCommand(new Intent(app(), AudioPlayerService.class).setAction("ACTION_PAUSE"), 0, 2);
        assertFalse(AudioPlayerService.player.getPlayWhenReady());
        service.get().onStartCommand(new Intent(app(), AudioPlayerService.class).setAction("ACTION_PLAY"), 0, 3);
        assertTrue(AudioPlayerService.player.getPlayWhenReady());

        // Stopping releases and clears the service's player, gives the view back the screen's
        // player, and stops the service itself.
        service.get().onStartCommand(new Intent(app(), AudioPlayerService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE"), 0, 4);
        assertNull(AudioPlayerService.player);
        assertSame(BaseVideoActivity.player, BaseVideoActivity.playerView.getPlayer());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Opens the detail screen of a news category and waits for its first row to play. */
    private static ActivityDetailVideoNewsChild openNewsCategory() throws Exception {
        // The category is opened from the application context, so followApp finds the started
        // Intent on the application's shadow.
        AppUtils.openVideoNewsDetail(app(), "news-economy", null, "اقتصادی", null, null);
        final ActivityDetailVideoNewsChild screen = followApp(ActivityDetailVideoNewsChild.class);
        final RecyclerView list = screen.findViewById(R.id.recyclerview_list);
        // The adapter is set only when the list answer arrives; the stub has two items in this
        // category.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        // Row 0 is selected on the program's clock after the rows exist, so runUntil advances the
        // clock and the assert reports if the selection never happened.
        runUntil(() -> BaseVideoActivity.selectedIndex == 0);
        assertEquals(0, BaseVideoActivity.selectedIndex);
        return screen;
    }

    /** The news item and its category toggle in the favourites, with messages. */
    @Test
    public void favouriteNewsAndCategoryToggle() throws Exception {
        signIn("demo", "1234");
        final ActivityDetailVideoNewsChild screen = openNewsCategory();
        final View fav = screen.findViewById(R.id.btn_fav);
        // The favourite button and both cached favourite lists appear asynchronously after
        // sign-in. The test waits for all of them because it checks membership in favoriteNews.
        runUntil(() -> fav.getVisibility() == View.VISIBLE && VideoNewsDetailActivity.favoriteNews != null
                && VideoNewsDetailActivity.favoriteCategories != null);
        VideoNewsItem item = (VideoNewsItem) screen.newsItems.get(0);
        // The first item starts outside the favourites, so the first tap adds it and the second
        // removes it.
        assertFalse(VideoNewsDetailActivity.favoriteNews.items.contains(item));

        // Resetting before each tap means the toast checked next belongs to that tap.
        ShadowToast.reset();
        fav.performClick();
        // The change comes from a server answer, so the toast, found by a word it contains, is
        // waited for on the program's clock.
        runUntil(() -> lastToast().contains("اضافه"));
        assertTrue(lastToast(), lastToast().contains("اضافه"));
        assertTrue(VideoNewsDetailActivity.favoriteNews.items.contains(item));

        ShadowToast.reset();
        fav.performClick();
        runUntil(() -> lastToast().contains("حذف"));
        assertTrue(lastToast(), lastToast().contains("حذف"));
        assertFalse(VideoNewsDetailActivity.favoriteNews.items.contains(item));

        ShadowToast.reset();
        // The category button toggles the category's favourite, which is confirmed only by its
        // toast.
        screen.findViewById(R.id.ic_cat_favorite).performClick();
        runUntil(() -> lastToast().contains("دسته"));
        assertTrue(lastToast(), lastToast().contains("دسته"));
        // The token written at sign-in is overwritten so the stored session does not follow into
        // later tests.
        PrefsUtils.putString("OAUTH_TOKEN", "");
    }

    /** Read more shows the whole text; share sends the image and the text. */
    @Test
    public void readMoreShowsTheTextAndShareSendsIt() throws Exception {
        final ActivityDetailVideoNewsChild screen = openNewsCategory();
        VideoNewsItem item = (VideoNewsItem) screen.newsItems.get(0);

        // Read more opens a dialog with the item's full description and pauses the player while it
        // shows.
        screen.findViewById(R.id.tv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(item.detail.description));
        assertFalse(BaseVideoActivity.player.getPlayWhenReady());
        // Closing the dialog with its negative button resumes playback.
        dialog.findViewById(R.id.dialog_negative_btn_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(BaseVideoActivity.player.getPlayWhenReady());

        screen.findViewById(R.id.btn_share).performClick();
        // The share Intent is started only after asynchronous work, so the test waits until an
        // activity is queued on the application.
        runUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertNotNull(chooser);
        // The started Intent is a chooser that wraps the ACTION_SEND Intent in EXTRA_INTENT; the
        // wrapped text must begin with the item's title.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(item.title));
    }

    /** A stream error fetches the channel's current URL and plays it. */
    @Test
    public void radioStreamErrorPlaysTheChannelsCurrentUrl() throws Exception {
        // The start URL is under a path that makes the service's first stream load fail.
        Intent start = new Intent(app(), AudioPlayerService.class).setAction("ACTION_START_FOREGROUND_SERVICE")
                .putExtra("RADIO_URL", System.getProperty("api.url") + "gone/ch4.m3u8").putExtra("RADIO_TITLE", "رادیو پیام")
                .putExtra("RADIO_ID", "ch4");
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1);
        assertNotNull(AudioPlayerService.player);
        // On that error the service fetches the channel's current URL. The wait ends once the
        // player's item has switched to the hls stream.
        runUntil(() -> AudioPlayerService.player != null && AudioPlayerService.player.getCurrentMediaItem() != null
                && AudioPlayerService.player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("hls/ch4.m3u8"));
        assertTrue(AudioPlayerService.player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("hls/ch4.m3u8"));
        // Stopping the service releases its player, so it does not keep loading from the stub.
        service.get().onStartCommand(new Intent(app(), AudioPlayerService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE"), 0, 2);
    }

    /** Next and previous move between the rows and play them. */
    @Test
    public void nextAndPreviousMoveBetweenRows() throws Exception {
        final ActivityDetailVideoNewsChild screen = openNewsCategory();
        RecyclerView list = screen.findViewById(R.id.recyclerview_list);
        // The list is laid out before each button press so the row being selected has a holder.
        layout(list);
        // next_butt moves from row 0 to row 1 and plays it at once; prev_butt then returns to row
        // 0.
        screen.findViewById(R.id.next_butt).performClick();
        assertEquals(1, BaseVideoActivity.selectedIndex);
        assertTrue(playing().endsWith("hls/vn1.m3u8"));
        layout(list);
        screen.findViewById(R.id.prev_butt).performClick();
        assertEquals(0, BaseVideoActivity.selectedIndex);
        assertTrue(playing().endsWith("hls/vn2.m3u8"));
    }

    /** An item without video shows its time on the bar, then the next row plays. */
    @Test
    public void itemWithoutVideoShowsItsTimeThenMovesOn() throws Exception {
        final ActivityDetailVideoNewsChild screen = openNewsCategory();
        RecyclerView list = screen.findViewById(R.id.recyclerview_list);
        // goToNextNoMediaItem, called with 1000, shows the no-media progress bar for an item
        // without video and moves on when its timer ends.
        screen.goToNextNoMediaItem(1000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noMeidaprogressBar).getVisibility());
        layout(list);
        // runUntil lets the bar's timer finish and select row 1.
        runUntil(() -> BaseVideoActivity.selectedIndex == 1);
        assertEquals(1, BaseVideoActivity.selectedIndex);
        assertTrue(playing().endsWith("hls/vn1.m3u8"));
    }

    /** True when the timer was cancelled: a cancelled java.util.Timer takes no more tasks. */
    private static boolean stopped(Timer timer) {
        // A timer that is not cancelled accepts the task, which then stays scheduled 60000 ms
        // ahead doing nothing, and the method returns false. A cancelled Timer throws
        // IllegalStateException on schedule.
        try {
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException cancelled) {
            return true;
        }
    }

    /** A new countdown or no-media bar stops the timer of the one before. */
    @Test
    public void countdownAndBarTimersStopWhenReplaced() throws Exception {
        final ActivityDetailVideoNewsChild screen = openNewsCategory();
        screen.goToNextNoMediaItem(1000);
        // Each call replaces hideTimer, so the first call's timer is kept to check that the second
        // call cancelled it.
        Timer bar = screen.hideTimer;
        screen.goToNextNoMediaItem(1000);
        assertTrue(stopped(bar));

        screen.showUpcoming(1000);
        // The same check for the countdown: the epgTimer of the first showUpcoming must be
        // cancelled by the second.
        Timer countdown = screen.epgTimer;
        screen.showUpcoming(1000);
        assertTrue(stopped(countdown));
    }

    /** A story opened on an item from another category starts there and moves on into the list. */
    @Test
    public void storyOpenedOnAnItemOutsideTheListMovesOnIntoTheList() throws Exception {
        // The first news-sport item, from a page of up to 50 sorted by release date descending,
        // comes from another category, so the story starts on an item outside its own list.
        NewsListResponse sport = AppContext.getApiService(true).getVideoNewsList(1, 50, "news-sport", null, "true", "RELEASE_DATE_DESC").execute().body();
        VideoNewsItem item = sport.items.get(0);
        AppUtils.playVideoNewsStory(app(), "news-economy", "جزئیات خبر", item, null, false);
        final ActivityDetailVideoNewsStoryChild story = followApp(ActivityDetailVideoNewsStoryChild.class);
        waitFor(() -> story.newsItems != null);
        assertEquals(0, BaseVideoActivity.currentIndex);
        // The given item is shown first, at index 0, ahead of the category list.
        assertEquals(item, story.currentItem);

        story.findViewById(R.id.next_butt).performClick();
        assertEquals(1, BaseVideoActivity.currentIndex);
        // Next moves into the category list, whose first item is vn2, so the story list is the
        // given item followed by the category's items.
        assertEquals("vn2", story.currentItem.id);
        assertTrue(playing().endsWith("hls/vn2.m3u8"));
    }

    /** A story with nothing to show shares nothing, and leaving it reopens the news detail. */
    @Test
    public void emptyStorySharesNothingAndLeavingItReopensTheDetail() throws Exception {
        // Uses a category with no items on the stub, with the last flag set to true.
        AppUtils.playVideoNewsStory(app(), "no-such-category", "جزئیات خبر", null, null, true);
        Intent start = shadowOf(app()).getNextStartedActivity();
        start.setClassName("ir.IRIB.jk.MediaIRIB", ActivityDetailVideoNewsStoryChild.class.getName());
        // The activity is built by hand from the Intent, and its controller is kept so the test
        // can later drive pause, stop and destroy.
        ActivityController<ActivityDetailVideoNewsStoryChild> controller = Robolectric.buildActivity(ActivityDetailVideoNewsStoryChild.class, start).setup();
        final ActivityDetailVideoNewsStoryChild story = controller.get();
        // With no items the story shows a toast, waited for by a phrase it contains.
        waitFor(() -> lastToast().contains("یافت نشد"));
        assertTrue(lastToast(), lastToast().contains("یافت نشد"));

        story.findViewById(R.id.btn_share).performClick();
        // Share starts nothing, so no activity is queued on the application.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Taking the activity through destroy starts the news detail screen with the same category
        // id.
        controller.pause().stop().destroy();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(ActivityDetailVideoNewsChild.class.getName(), detail.getComponent().getClassName());
        assertEquals("no-such-category", detail.getStringExtra("BUNDLE_VIDEO_NEWS_CAT_ID"));
    }
}
