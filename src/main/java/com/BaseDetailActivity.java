/*
 * Puts detail screens on the full-screen player layout and passes the inherited view and listener
 * setup through to the subclass hooks.
 */
package com;

import android.content.Context;
import android.os.Bundle;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Detail screen around the shared full-screen player (FullscreenVideoActivity), under the names
 * the detail screens use: goFullScreen / exitFullScreen / rotateScreen, and the initExtraViews /
 * initExtraListeners hooks, called after the player's own views and listeners.
 */
public abstract class BaseDetailActivity extends FullscreenVideoActivity {

    public Context context;
    /** The event whose stat the screen sends on create: the EventItem in BUNDLE_OBJECT. */
    public EventItem statsEvent;

    @Override
    public void setLayout() {
        // context is assigned during setLayout, the first hook, so every later hook can already
        // use it.
        context = this;
        setContentView(R.layout.activity_exo_player_fullscreen);
    }

    @Override
    public void readBundle(Bundle bundle) {
        // The inherited extras are read first, so the player fields are set before the event is
        // taken.
        super.readBundle(bundle);
        if (bundle != null) {
            // statsEvent is null when the key is absent. A value that is not an EventItem makes
            // the cast throw.
            statsEvent = (EventItem) bundle.getSerializable("BUNDLE_OBJECT");
        }
    }

    @Override
    public void initViews() {
        // Runs after the inherited views are set up, so subclass views can rely on them.
        super.initViews();
        initExtraViews();
    }

    @Override
    public void setListeners() {
        // Runs after the inherited listeners, so a subclass listener set on the same view replaces
        // the inherited one.
        super.setListeners();
        initExtraListeners();
    }

    public abstract void initExtraViews();

    public abstract void initExtraListeners();

    public void goFullScreen() {
        enterFullscreen();
    }

    public void exitFullScreen() {
        exitFullscreen();
    }

    public void rotateScreen() {
        toggleOrientation();
    }
}
