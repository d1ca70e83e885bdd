/*
 * Shows the about-developer layout with a toolbar title taken from the launching bundle. It fills
 * in ToolbarActivity's hooks. readBundle must run before setupContent, and findViews before
 * setListeners and setupContent, because those read the fields set earlier.
 */
package com;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Contact / about-developer screen: a static page whose toolbar shows the title put in
 * BUNDLE_TOOLBAR_TITLE, with a back icon that acts like the back key.
 */
public class AboutBaseActivity extends ToolbarActivity {

    public ImageView backButton;
    public TextView titleView;
    public String title = "";

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_about_dev);
    }

    @Override
    public void readBundle(Bundle bundle) {
        // When the key is missing, the title stays empty rather than null, so setText below gets a
        // string.
        title = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    @Override
    public void findViews() {
        backButton = (ImageView) findViewById(R.id.ic_back);
        titleView = (TextView) findViewById(R.id.toolbar_title);
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed, so the icon follows whatever back handling the
                // activity has.
                onBackPressed();
            }
        });
    }

    @Override
    public void setupContent() {
        titleView.setText(title);
    }
}
