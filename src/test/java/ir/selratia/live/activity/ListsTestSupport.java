/*
 * Helpers shared by the list and player tests. They start a stub REST server once per class and
 * publish its address through the api.url system property, and they provide small steps for
 * driving Robolectric. Tests start screens from a bare host activity, take the started Intent off
 * its shadow, and build that activity with follow or followApp. They use waitFor or idle to run
 * the main looper while real network answers come in. The helpers never fail on a timeout
 * themselves; the caller's assertions after the wait report it.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppUtils;
import com.ApiCallback;
import com.LoginResponse;
import com.PrefsUtils;
import com.Profile;
import com.DigitNormalizer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ir.selratia.live.application.AppContext;
import ir.selratia.live.model.api.InputAuthenticate;
import retrofit2.Call;
import retrofit2.Response;
import stubs.RestStub;

/**
 * Shared steps of the tests that extend it: the stub REST server started for the test class (the
 * base URL setting points at it), open an activity from the Intent the program built, let the main
 * looper run until a condition holds, sign in against the stub server.
 */
public class ListsTestSupport {

    @BeforeClass
    public static void startServer() throws Exception {
        // The address the stub returns becomes the api.url property, which the program uses as its
        // base URL. The tests also append stream paths to it.
        System.setProperty("api.url", RestStub.start(0));
    }

    @AfterClass
    public static void stopServer() {
        RestStub.stop();
        // The property is cleared after the class so the next class does not reach a server that
        // is no longer running.
        System.clearProperty("api.url");
    }

    /** Lets posted work and server answers run until the condition holds (or 15 s pass). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time because the answers come from the stub on real
        // threads, not from the looper's simulated clock.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Each pass runs everything posted to the main looper, such as callbacks of finished
            // calls, then checks the condition. It then sleeps 20 ms so the server and network
            // threads can move on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // On timeout the looper runs once more and the method returns without failing, so the
        // caller's next assertion reports what did not arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time, for answers that should change nothing. */
    public static void idle(long millis) throws Exception {
        // Unlike waitFor, there is no condition to end early on, so the looper runs in 20 ms steps
        // for the whole span.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next activity the given one started, built and set up from that very Intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // activity can be followed only once. The assert fails with a message when nothing was
        // started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return open(cls, next);
    }

    /** The next activity started from the application context, built from that Intent. */
    public static <T extends Activity> T followApp(Class<T> cls) {
        // Used when the program starts a screen from the application context rather than from an
        // activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return open(cls, next);
    }

    /** A plain screen to start the program's screens from, as the home screen would. */
    public static Activity host() {
        // setup runs the plain activity through create, start and resume so it is ready to start
        // other activities.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Before the activity is built from the Intent and run to resumed, the Intent's component
        // is set to the requested class under the program's package.
        intent.setClassName("ir.IRIB.jk.MediaIRIB", cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The text of the latest toast, or "" when none was shown. */
    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // The text is null when no toast was shown since the last ShadowToast.reset. It comes back
        // as an empty string so callers can safely call contains or equals on the result.
        return text == null ? "" : text.toString();
    }

    /** Lays the list out so that its rows exist as views. */
    public static void layout(RecyclerView list) {
        // Measuring and laying out with exact sizes of 1080 by 4000 pixels makes RecyclerView
        // create and bind holders for the rows that fit, which findViewHolderForAdapterPosition
        // needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Every visible text under the view, in order. */
    public static ArrayList<String> texts(View view) {
        ArrayList<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, ArrayList<String> out) {
        // A view that is not visible is skipped together with all its children, so text inside a
        // hidden container is never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing. The walk is depth first, so texts come in the order the
        // views sit in the tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Signs in as the given stub user and keeps the session as the program does. */
    public static void signIn(String user, String password) throws Exception {
        InputAuthenticate input = new InputAuthenticate();
        // The user name and the password are digit-normalised before sending, and the password
        // goes out as its MD5 hash.
        input.username = DigitNormalizer.normalize(user);
        input.password = AppUtils.md5(DigitNormalizer.normalize(password));
        // A one-element array lets the anonymous callback hand the response back out. Only
        // onSuccess stores it, so a failed sign-in leaves it null and the assert below fails after
        // the wait.
        final Response<LoginResponse>[] answer = new Response[1];
        Call<LoginResponse> call = AppContext.getApiService(true).authenticate(input);
        call.enqueue(new ApiCallback<LoginResponse>(RuntimeEnvironment.getApplication(), call) {
            @Override
            public void onSuccess(Call<LoginResponse> c, Response<LoginResponse> r) {
                answer[0] = r;
            }
        });
        waitFor(() -> answer[0] != null);
        assertNotNull("sign-in failed", answer[0]);
        // The token, token secret and profile id of the first returned user are stored where the
        // program keeps its session, so later API calls are made as that user.
        PrefsUtils.putString("OAUTH_TOKEN", answer[0].body().users.get(0).token);
        PrefsUtils.putString("OAUTH_TOKEN_SECRET", answer[0].body().users.get(0).tokenSecret);
        Profile profile = new Profile();
        profile.id = answer[0].body().users.get(0).profileId;
        // The profile keeps the user name as it was passed in, not the normalised form.
        profile.username = user;
        AppUtils.saveUserProfile(profile);
    }
}
