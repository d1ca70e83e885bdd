/*
 * Uses the fullscreen player layout and shows the caller's title in the toolbar.
 */
package com;

import android.widget.TextView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Full-screen player of a VOD or a teaser: plays the Intent's data with the title the caller put
 * in BUNDLE_TOOLBAR_TITLE over it; back closes it.
 */
public class ExoBaseActivity extends FullscreenVideoActivity {

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_exo_player_fullscreen);
    }

    @Override
    public void initViews() {
        // Calls the parent's setup first, then switches the system UI to fullscreen.
        super.initViews();
        setSystemUiFullscreen(true);
        TextView titleView = findViewById(R.id.toolbar_title);
        // With no BUNDLE_TOOLBAR_TITLE extra, this sets null and the toolbar shows no text.
        titleView.setText(getIntent().getStringExtra("BUNDLE_TOOLBAR_TITLE"));
    }
}
