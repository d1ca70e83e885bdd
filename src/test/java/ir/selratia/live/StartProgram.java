/*
 * Runs the program by hand instead of checking it. Both servers are started on free ports and
 * their addresses set as properties before any activity exists; then the named activity is opened,
 * and each round lets posted work run, prints the visible texts and opens the activity that round
 * started, until none is started or five rounds pass.
 */
package ir.selratia.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ir.selratia.live.activity.core.ActivitySplash;

/**
 * The host's part of the start command (README): starts the stub servers of stubs/ and points the
 * program at them, opens an activity under Robolectric, lets its
 * posted work run, follows the activities it starts, and prints what the screen shows.
 * -Dactivity=class name (default: the launcher), -Dextras=key=value,key=value (string extras; a
 * value that names an enum constant is passed as that constant).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Both addresses must be in place before the first activity reads them.
        System.setProperty("api.url", stubs.RestStub.start(0));
        System.setProperty("epg.url", stubs.epg.EpgServer.start(0, stubs.epg.EpgServer.SEED).url());
        String name = System.getProperty("activity", "");
        Class<?> cls = name.isEmpty() ? ActivitySplash.class : Class.forName(name);
        Intent intent = new Intent();
        String extras = System.getProperty("extras", "");
        // Only the first '=' splits, so a value may hold more; an empty property gives one empty
        // pair with no '=' and adds nothing, and a pair such as "=x" has eq 0 and is skipped.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) putExtra(intent, pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity activity = open(cls.asSubclass(Activity.class), intent);
        // At most five hops, so screens that keep starting one another still end the run.
        for (int hops = 0; hops < 5; hops++) {
            // Each hop waits the -Dwait milliseconds, 3000 by default.
            idle(Long.getLong("wait", 3000));
            print(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Stops when nothing was started or the intent names no component.
            if (next == null || next.getComponent() == null) break;
            System.out.println("-> starts " + next.getComponent().getClassName());
            activity = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    /** A value naming an enum constant (com.ListTypes$ViewType.TYPE_VOD) goes as that constant. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void putExtra(Intent intent, String key, String value) {
        // For "com.ListTypes$ViewType.TYPE_VOD" the last dot splits off class
        // com.ListTypes$ViewType and constant TYPE_VOD.
        int dot = value.lastIndexOf('.');
        try {
            // With no dot, Math.max turns -1 into 0 and the class name is empty, so lookup fails
            // and the value stays a string.
            Class type = Class.forName(value.substring(0, Math.max(dot, 0)));
            if (type.isEnum()) {
                // An unknown constant name makes valueOf throw IllegalArgumentException, caught
                // below, and the value goes as a string.
                intent.putExtra(key, (java.io.Serializable) Enum.valueOf(type, value.substring(dot + 1)));
                return;
            }
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            // a plain string
        }
        intent.putExtra(key, value);
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        // Gives the intent an explicit component in the program's package, as intents the app
        // starts carry.
        intent.setClassName("ir.IRIB.jk.MediaIRIB", cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    private static void idle(long millis) throws InterruptedException {
        // Steps the main looper's clock and real time together in 50 ms slices until millis have
        // passed, then drains what is still queued.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        if (activity.getTitle() != null) System.out.println("title: " + activity.getTitle());
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        // A view that isn't visible is skipped with all its children, so only what the screen
        // shows is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out.
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }
}
