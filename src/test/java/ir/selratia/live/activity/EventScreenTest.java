/*
 * The event screen is opened directly with a VIEW Intent, whose data is a stream under api.url and
 * whose BUNDLE_OBJECT extra is an EventItem. The test then checks three results: the analytics
 * record, the static player's current media, and isFullscreen after feeding orientation changes to
 * onConfigurationChanged.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.AnalyticsRecorder;
import com.BaseVideoActivity;
import com.EventItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The event page: nothing starts it yet; opened as the player screens are (the
 * stream as the Intent's data, the event in BUNDLE_OBJECT), it logs its stat, plays the stream and
 * rotation toggles fullscreen.
 */
@RunWith(RobolectricTestRunner.class)
public class EventScreenTest extends ListsTestSupport {
    @Test
    public void logsItsStatPlaysItsStreamAndRotationTogglesFullscreen() throws Exception {
        // The stream URL is built from the api.url system property, and the same value is compared
        // with the player's media item below.
        Intent intent = new Intent("com.google.android.exoplayer.demo.action.VIEW", Uri.parse(System.getProperty("api.url") + "hls/ch1.m3u8"));
        intent.putExtra("BUNDLE_TOOLBAR_TITLE", "رویداد");
        EventItem event = new EventItem();
        event.title = "فینال";
        event.subtitle = "زنده";
        intent.putExtra("BUNDLE_OBJECT", event);
        ActivityDetailEventsChild screen = open(ActivityDetailEventsChild.class, intent);
        idle(300);
        // The logged stat joins the event's title and subtitle with " - " after a fixed prefix, so
        // "فینال" and "زنده" give the string checked here.
        assertTrue(AnalyticsRecorder.getInstance().events.contains("ANDROID_STATS Event فینال - زنده"));
        // player is a static field of BaseVideoActivity, so it is read from the class rather than
        // from the screen.
        assertNotNull(BaseVideoActivity.player);
        assertEquals(Uri.parse(System.getProperty("api.url") + "hls/ch1.m3u8"), BaseVideoActivity.player.getCurrentMediaItem().playbackProperties.uri);

        // The current configuration is copied with only its orientation changed, and
        // onConfigurationChanged is called directly instead of rotating the device; landscape
        // turns fullscreen on.
        Configuration landscape = new Configuration(screen.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.onConfigurationChanged(landscape);
        assertTrue(screen.isFullscreen);

        // Going back to portrait turns fullscreen off again, which shows that the flag follows the
        // orientation in both directions.
        Configuration portrait = new Configuration(screen.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        screen.onConfigurationChanged(portrait);
        assertFalse(screen.isFullscreen);
    }
}
