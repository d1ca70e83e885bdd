/*
 * Shows the splash layout. Once the main looper runs the posted task, it opens ActivityHomeMain
 * and finishes itself, so going back from home never returns to the splash. isIntroNotViewed reads
 * the marker that ActivityStartIntro writes when it sets up its pages.
 */
package ir.selratia.live.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.PrefsUtils;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityHomeMain;

/** The launcher: shows the program's logo and name, then steps on to the home screen. */
public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Posted, so the splash is laid out and shown before the home opens.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ActivitySplash.this, ActivityHomeMain.class));
                finish();
            }
        });
    }

    /** True while the intro pages have not been viewed (pref KEY_IS_INTRO_VIEWED not set). */
    public static boolean isIntroNotViewed() {
        // Compares against the exact stored marker, so any other stored value counts as not
        // viewed.
        return !PrefsUtils.getString("KEY_IS_INTRO_VIEWED").equals("KEY_IS_INTRO_VIEWED_YES");
    }
}
