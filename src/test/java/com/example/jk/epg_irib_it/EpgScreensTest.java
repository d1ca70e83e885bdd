/*
 * Drives the splash, main, show and about screens under Robolectric against an EpgServer started
 * afresh for every test, whose address reaches the app through the epg.url system property. Each
 * test builds an activity, lets its background work finish through waitFor, then checks views,
 * toasts, dialogs and the next started Intent. Later screens are built from the Intent the earlier
 * screen started, so openMain and channel chain splash to main to a channel's show with the extras
 * the app really passes. Tests edit server.seed before the splash runs, or stop the server, to
 * reach other paths, and read server.comments to see what a comment dialog sent.
 */
package com.example.jk.epg_irib_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import Object_EPG.ClassFavorite;
import Object_EPG.STV_Objects;
import stubs.epg.EpgServer;

/** The three EPG screens against the stub service of stubs/stubs/epg, seeded from epg_seed.json. */
@RunWith(RobolectricTestRunner.class)
public class EpgScreensTest {

    /**
     * Replaced in startService before every test, so seed edits and recorded comments never carry
     * from one test to the next.
     */
    EpgServer server;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system choose a free port; server.url() then reports the address
        // actually bound.
        server = EpgServer.start(0, EpgServer.SEED);
        // The app takes its service address from this property, so it must be set before any
        // activity is built.
        System.setProperty("epg.url", server.url());
    }

    @After
    public void stopService() {
        server.stop();
        // Cleared so nothing run later in the same JVM points at this test's stopped port.
        System.clearProperty("epg.url");
    }

    // ---- splash signs in and opens MainActivity ----

    @Test
    public void splashSignsInAndOpensMainWithItsExtras() throws Exception {
        // setup() runs create, start and resume, so the splash sends its sign-in at once;
        // nextStarted then pumps the main looper until the answer has started MainActivity.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The token, the sign-in message and the connectivity flag travel to MainActivity as
        // Serializable extras, and later screens are started from intents carrying them.
        STV_Objects.AppTK TK = (STV_Objects.AppTK) main.getSerializableExtra("TK");
        assertNotNull(TK.IDTK);
        assertEquals("1", TK.Ver);
        assertEquals("خوش آمدید", ((STV_Objects.Result_Msg) main.getSerializableExtra("Result_Msge")).txt_Result);
        assertEquals(Boolean.TRUE, main.getSerializableExtra("isInternetPresent"));
        assertTrue(splash.isFinishing());
        assertEquals("خوش آمدید", ShadowToast.getTextOfLatestToast());
        // With the seed's version matching the app's Ver of 1, the welcome toast shows and the
        // update text never does.
        assertFalse(ShadowToast.showedToast(splash.getString(R.string.update)));
    }

    @Test
    public void mainListsTheChannelsAndOpensShowAndAbout() throws Exception {
        MainActivity main = openMain();
        assertEquals("خوش آمدید", ((TextView) main.findViewById(R.id.txt_Message)).getText().toString());
        ListView list = main.findViewById(R.id.lv_Channels);
        // The adapter holds channel names; position 2 is the one later used as the radio channel.
        assertEquals("رادیو جوان", list.getAdapter().getItem(2));
        Intent show = channel(main, 0);
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        // ID_Network 12 for position 0 reappears in the stream path live/12.m3u8 and as the
        // comment's Id_Program.
        assertEquals(12, ((STV_Objects.ChannelInfo) show.getSerializableExtra("InfoChannel")).ID_Network);
        main.findViewById(R.id.btn_About).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertNotNull(((STV_Objects.AppTK) about.getSerializableExtra("TK")).IDTK);
    }

    @Test
    public void serverVersionDifferentFromTheAppsShowsTheUpdateMessage() throws Exception {
        // Editing the seed before the splash is built makes the sign-in answer carry Ver 2, unlike
        // the app's 1: main still opens, and the update text is toasted too.
        server.seed.addProperty("Ver", "2");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(splash.getString(R.string.update)));
    }

    @Test
    public void refusedAppVersionGivesTheUpdateDialog() throws Exception {
        // A MinVer of 5 makes the sign-in refuse the app, so the splash shows the update dialog
        // and starts no activity.
        server.seed.addProperty("MinVer", 5);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AlertDialog dialog = latestDialog();
        assertEquals(splash.getString(R.string.update), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unreachableServiceGivesTheErrorDialogWhoseOkClosesTheScreen() throws Exception {
        // Stopped before the splash is built, so the sign-in cannot connect and the error dialog
        // replaces the start of main.
        server.stop();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AlertDialog dialog = latestDialog();
        assertEquals(splash.getString(R.string.ErrorInCheck), shadowOf(dialog).getTitle().toString());
        assertEquals(splash.getString(R.string.InternetDis), shadowOf(dialog).getMessage().toString());
        assertFalse(splash.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the click's posted work time to run before finishing is checked; until OK the
        // screen stays open.
        idle(100);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // ---- the channel show ----

    @Test
    public void showPlaysTheStreamListsTheGuideKeepsTheFavouriteAndSendsAComment() throws Exception {
        Intent intent = channel(openMain(), 0);
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        assertEquals("شبکه یک", ((TextView) show.findViewById(R.id.channelTitle)).getText().toString());
        assertEquals(View.GONE, show.findViewById(R.id.img_radioImage).getVisibility());

        // the live stream: the VideoView gets the channel's address and starts once prepared
        VideoView video = show.findViewById(R.id.VideoView);
        // The address is the server root, then live/, the channel's ID_Network 12 and .m3u8.
        assertEquals(server.url() + "live/12.m3u8", shadowOf(video).getVideoURIString());
        // Robolectric never prepares media itself, so the prepared callback is fired by hand; the
        // show hides its spinner and starts playback from that callback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, show.findViewById(R.id.progressBar).getVisibility());
        assertTrue(video.isPlaying());

        // the guide, scrolled to and marking the programme on air
        ListView guide = show.findViewById(R.id.lv_EPGchannel);
        // The guide loads in the background; the seed's five entries present and the list made
        // visible together mark the load as done.
        waitFor(() -> guide.getAdapter().getCount() == 5 && guide.getVisibility() == View.VISIBLE);
        // Entry 3 carries the Play flag that marks the programme on air; entry 2, just before it,
        // does not.
        assertTrue(((STV_Objects.EPG) guide.getAdapter().getItem(3)).Play);
        assertFalse(((STV_Objects.EPG) guide.getAdapter().getItem(2)).Play);
        assertEquals(View.GONE, show.findViewById(R.id.progressBarEPG).getVisibility());

        // the favourite toggle, kept on the device across screens
        ImageView fav = show.findViewById(R.id.img_favorate);
        // getCreatedFromResId tells which drawable resource the image was set from, which is how
        // the favourite state is read here.
        assertEquals(R.drawable.un_favorate, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals("اضافه شد", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorate, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // A second ShowActivity built from the same intent already shows the favourite, so the
        // state lives in storage on the device rather than in the first activity.
        ShowActivity again = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        ImageView fav2 = again.findViewById(R.id.img_favorate);
        assertEquals(R.drawable.favorate, shadowOf(fav2.getDrawable()).getCreatedFromResId());
        fav2.performClick();
        assertEquals("حذف شد", ShadowToast.getTextOfLatestToast());
        // ClassFavorite is asked directly, proving the second click removed the channel from that
        // storage and not only changed the icon.
        assertFalse(new ClassFavorite(again).Is_Favorite((STV_Objects.ChannelInfo) intent.getSerializableExtra("InfoChannel")));

        // a comment to the channel
        show.findViewById(R.id.img_Comment).performClick();
        AlertDialog dialog = latestDialog();
        // The comment dialog fills txt_Title and txt_Detail from the channel being shown.
        assertEquals("شبکه یک شبکه", ((TextView) dialog.findViewById(R.id.txt_Title)).getText().toString());
        assertEquals("شبکه سراسری", ((TextView) dialog.findViewById(R.id.txt_Detail)).getText().toString());
        ((EditText) dialog.findViewById(R.id.txt_CName)).setText(" علی ");
        ((EditText) dialog.findViewById(R.id.txt_Ctext)).setText("عالی ");
        // The send runs in the background; the success toast is what marks the server's reply.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "نظر شما ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("نظر شما ثبت شد", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.comments.get(0);
        // Name and text are trimmed and joined with a colon: " علی " and "عالی " arrive as
        // "علی:عالی".
        assertEquals("علی:عالی", sent.get("Text_Comment").getAsString());
        // The comment is tied to the channel by its ID_Network 12 and carries the channel's title.
        assertEquals(12, sent.get("Id_Program").getAsInt());
        assertEquals("شبکه یک", sent.get("Title").getAsString());
    }

    @Test
    public void aCommentToAServiceSlowToAnswerLeavesTheScreenFree() throws Exception {
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, channel(openMain(), 0)).setup().get();
        // This socket is never accepted from, so a connection can be made but no reply ever comes;
        // try-with-resources closes it after the check.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Set only after the show is built, so the guide was already fetched from the working
            // server and only the comment goes to the silent port.
            System.setProperty("epg.url", "http://127.0.0.1:" + silent.getLocalPort() + "/EPG/");
            show.findViewById(R.id.img_Comment).performClick();
            AlertDialog dialog = latestDialog();
            ((EditText) dialog.findViewById(R.id.txt_Ctext)).setText("عالی");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            long start = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            // Draining the main looper must end within two seconds, so waiting for the reply must
            // not happen on, or block, the main thread.
            assertTrue(System.currentTimeMillis() - start < 2000);
        }
    }

    @Test
    public void fullscreenGoesToLandscapeWithTheGuideDrawerAndBackReturns() throws Exception {
        Intent intent = channel(openMain(), 0);
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        // The tap only requests landscape; Robolectric does not recreate the activity for it, so
        // the landscape screen is built separately below.
        show.findViewById(R.id.img_fullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, show.getRequestedOrientation());

        // The +land qualifier makes the next activity inflate its landscape layout, which has the
        // guide drawer and no fullscreen button.
        RuntimeEnvironment.setQualifiers("+land");
        ShowActivity land = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        DrawerLayout drawer = land.findViewById(R.id.Show_layout);
        assertNull(land.findViewById(R.id.img_fullScreen));
        // img_EPG opens the drawer holding the guide.
        land.findViewById(R.id.img_EPG).performClick();
        ListView guide = land.findViewById(R.id.lv_EPGchannel);
        waitFor(() -> guide.getAdapter().getCount() == 5 && guide.getVisibility() == View.VISIBLE);
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would
        waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.START); });
        // With the drawer open, the first back closes it and reports the key as handled.
        assertTrue(land.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(Gravity.START); });
        // With the drawer closed, the second back asks for portrait again instead of finishing the
        // screen.
        assertTrue(land.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, land.getRequestedOrientation());
        assertFalse(land.isFinishing());
    }

    @Test
    public void aRadioChannelShowsItsPicture() throws Exception {
        // Position 2 is the radio channel, so the picture is shown and set from radio4.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, channel(openMain(), 2)).setup().get();
        ImageView radio = show.findViewById(R.id.img_radioImage);
        assertEquals(View.VISIBLE, radio.getVisibility());
        assertEquals(R.drawable.radio4, shadowOf(radio.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aBlankSloganShowsADashAndAnEmptyCommentIsNotSent() throws Exception {
        // Position 1's channel has a blank slogan, which the dialog shows as a dash.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, channel(openMain(), 1)).setup().get();
        show.findViewById(R.id.img_Comment).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("-", ((TextView) dialog.findViewById(R.id.txt_Detail)).getText().toString());
        ((EditText) dialog.findViewById(R.id.txt_Ctext)).setText("   ");
        // Text of only spaces trims to nothing, so no comment is sent; idle gives any send time to
        // happen before the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(server.comments.isEmpty());
    }

    @Test
    public void guideFromAnUnreachableServiceStaysEmpty() throws Exception {
        Intent intent = channel(openMain(), 0);
        // Stopped after main produced the channel intent, so only the show's guide request fails.
        server.stop();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        ListView guide = show.findViewById(R.id.lv_EPGchannel);
        waitFor(() -> guide.getVisibility() == View.VISIBLE);
        // Even on failure the list turns visible and the spinner hides, with zero entries.
        assertEquals(0, guide.getAdapter().getCount());
        assertEquals(View.GONE, show.findViewById(R.id.progressBarEPG).getVisibility());
    }

    @Test
    public void offlineCommentGivesTheNoConnectionToast() throws Exception {
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, channel(openMain(), 0)).setup().get();
        // Reset so the null check below can only see a dialog opened by the offline click.
        ShadowAlertDialog.reset();
        offline(show);
        // Without a network the show checks connectivity before building the dialog and toasts
        // instead.
        show.findViewById(R.id.img_Comment).performClick();
        assertEquals("ارتباط با سرور برقرار نیست!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- about ----

    @Test
    public void aboutShowsTheTextAndVersionAndSendsFeedback() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_About).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The about texts are longer formatted text, so only a substring of each is checked.
        assertTrue(((TextView) about.findViewById(R.id.html_text)).getText().toString().contains("شرکت نمونه"));
        assertTrue(((TextView) about.findViewById(R.id.html_textFeature)).getText().toString().contains("پخش زنده"));
        assertEquals("نسخه 1.0", ((TextView) about.findViewById(R.id.Ver_text)).getText().toString());

        // The feedback icon opens the same comment dialog that channels use, titled for feedback.
        about.findViewById(R.id.CommentIribIcon).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("انتقاد و پیشنهاد", ((TextView) dialog.findViewById(R.id.txt_Title)).getText().toString());
        // the field takes the keys typed into it, delete among them
        EditText text = dialog.findViewById(R.id.txt_Ctext);
        // The extra final letter is removed by a delete key below, to show keys reach the field
        // through the dialog.
        text.setText("برنامه خوبی استت");
        text.requestFocus();
        text.setSelection(text.length());
        // Focus and a cursor at the end must settle before the key is sent, or the delete would
        // not land at the end of the text.
        idle(100);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "نظر شما ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("نظر شما ثبت شد", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.comments.get(0);
        assertEquals("برنامه خوبی است", sent.get("Text_Comment").getAsString());
        // Feedback from about is sent with Id_Program -1000 and Title Admin rather than a
        // channel's values.
        assertEquals(-1000, sent.get("Id_Program").getAsInt());
        assertEquals("Admin", sent.get("Title").getAsString());

        about.findViewById(R.id.img_BackTomain).performClick();
        // The back icon finishes the about screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackWithoutATokenSignsInFirst() throws Exception {
        // An AppTK with no fields set gives the about screen no token; the send must sign in first
        // and still deliver the comment.
        Intent intent = new Intent().putExtra("TK", new STV_Objects.AppTK());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        about.findViewById(R.id.CommentIribIcon).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.txt_CName)).setText("مریم");
        ((EditText) dialog.findViewById(R.id.txt_Ctext)).setText("پیشنهاد");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "نظر شما ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        // Name and text are joined with a colon, as for a channel comment.
        assertEquals("مریم:پیشنهاد", server.comments.get(0).get("Text_Comment").getAsString());
    }

    @Test
    public void feedbackOfflineGivesTheNoConnectionToastAndNoDialog() throws Exception {
        Intent intent = new Intent().putExtra("TK", new STV_Objects.AppTK());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The feedback tap checks connectivity first, so it toasts and opens no dialog.
        offline(about);
        about.findViewById(R.id.CommentIribIcon).performClick();
        assertEquals("ارتباط با سرور برقرار نیست!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- helpers ----

    private MainActivity openMain() throws Exception {
        // Goes through the splash so MainActivity gets the extras of a real sign-in, then waits
        // for its three channels to load.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
        ListView list = main.findViewById(R.id.lv_Channels);
        waitFor(() -> list.getAdapter().getCount() == 3);
        return main;
    }

    /** The intent MainActivity builds for the channel at position. */
    private Intent channel(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.lv_Channels);
        // A null view still runs the list's click listener for position; the intent it starts is
        // then taken off the shadow's queue, so each call uses up one started activity.
        list.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void offline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(ConnectivityManager.class);
        // Null active network info is what makes the app's connectivity check report no network.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // A one-element array because the lambda can assign only to effectively final locals; the
        // condition both polls and keeps the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static AlertDialog latestDialog() throws Exception {
        // Polls because the dialog may be shown from work finished on another thread.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 seconds and fails with "timed out" once the deadline
        // passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // idleFor advances the paused main looper's clock and runs what falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The real sleep gives network threads wall time, since answers arrive on them and are
        // then posted back to the looper.
        Thread.sleep(millis);
    }
}
