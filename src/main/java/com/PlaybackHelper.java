/*
 * Builds the full-screen player's intent, with the title placed in a bundle.
 */
package com;

import android.content.Context;
import android.os.Bundle;

import org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen;

/**
 * Opens the full-screen player on a stream.
 */
public class PlaybackHelper {

    /**
     * The title goes over the player; the subtitle (the programme's channel) is not shown there.
     */
    public static void play(Context context, String title, String url, String subtitle) {
        Bundle bundle = new Bundle();
        // BUNDLE_TOOLBAR_TITLE is the same key Refreshable reads its toolbar title from.
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
        context.startActivity(ActivityExoPlayerFullScreen.createIntent(context, url, bundle));
    }
}
