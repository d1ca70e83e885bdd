/*
 * Builds the launch Intent for a full-screen video player activity.
 */
package org.cyrenia.core.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.BaseVideoActivity;
import com.ExoBaseActivity;

public class ActivityExoPlayerFullScreen extends ExoBaseActivity {


    /**
     * The URL becomes the Intent data and the optional bundle is merged in as extras.
     */
    public static Intent createIntent(Context context, String url, Bundle bundle) {
        Intent intent = new Intent(context, ActivityExoPlayerFullScreen.class);
        intent.setData(Uri.parse(url));
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        if (bundle != null)
            intent.putExtras(bundle);
        // This sets a static field, so it affects every reader of BaseVideoActivity.autoPlay, not
        // just this Intent.
        BaseVideoActivity.autoPlay = Boolean.FALSE;
        return intent;
    }

}
