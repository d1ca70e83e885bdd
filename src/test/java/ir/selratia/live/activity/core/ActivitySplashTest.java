/*
 * Robolectric test that builds the splash activity through create, start and resume, then checks
 * that its layout has the logo view and a title view showing the app_name string.
 */
package ir.selratia.live.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.IRIB.jk.MediaIRIB.R;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void launcherShowsItsLayout() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_logo));
        // Comparing with the string resource rather than a literal keeps the check tied to
        // whatever app_name holds.
        assertEquals(splash.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.splash_title)).getText().toString());
    }
}
