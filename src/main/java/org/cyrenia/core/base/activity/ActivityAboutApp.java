/*
 * An about screen built on a toolbar base activity: it binds a back icon and a title view,
 * restores the title from saved state, and shows it. The back icon triggers normal back
 * navigation.
 */
package org.cyrenia.core.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ToolbarActivity;

import ir.IRIB.jk.MediaIRIB.R;

public class ActivityAboutApp extends ToolbarActivity {

    public ImageView backButton;
    public TextView titleView;
    public String title="";

    @Override
    public void showTitle() {
        // Relies on bindViews having set titleView; a null title is shown as empty text.
        super.showTitle();
        if(title == null)
            title = "";

        titleView.setText(title);
    }

    @Override
    public void restoreState(Bundle inState) {
        super.restoreState(inState);

        // A missing key yields "", but a key stored with a null value still gives null, which
        // showTitle handles.
        title = inState.getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    @Override
    public void bindViews() {
        super.bindViews();

        backButton = (ImageView) findViewById(R.id.ic_back);
        titleView = (TextView) findViewById(R.id.toolbar_title);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about_app);
    }

}
