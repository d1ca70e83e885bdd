/*
 * Shows a help screen whose toolbar displays a title passed in the launch extras, plus an
 * underlined link that opens a web portal in the browser. The ToolbarActivity hooks split the
 * work: setLayout inflates the screen, onGetArguments reads the title and looks up the link view,
 * onInitializeViews finds the remaining views, onPrepareData fills them and wires the link, and
 * onSetupEvents wires the back icon.
 */
package ir.selratia.live.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.AppUtils;
import com.rey.material.widget.ProgressView;
import com.ToolbarActivity;

import ir.IRIB.jk.MediaIRIB.R;

public class ActivityBuyHelp extends ToolbarActivity {

    public ImageView backIcon;
    public ProgressView progressView;
    public TextView toolbarTitle;
    public TextView siteLink;

    public String title = "";

    @Override
    public void onPrepareData() {
        super.onPrepareData();

        progressView.setVisibility(View.GONE);

        // Guards setText against a null title so the toolbar shows an empty string instead.
        if (title == null) title = "";
        toolbarTitle.setText(title);
        // ORs the underline flag into the existing flags so any paint flags already set on the
        // view are kept.
        siteLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | siteLink.getPaintFlags());

        siteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUrlInBrowser(activity,"https://tv-portal.example","Portal");
            }
        });

    }

    @Override
    public void onGetArguments(Bundle extras) {
        super.onGetArguments(extras);
        // Falls back to an empty title when the launch extras carry no toolbar title.
        title = extras.getString("BUNDLE_TOOLBAR_TITLE", "");
        siteLink = (TextView) findViewById(R.id.site_click);
    }

    @Override
    public void onInitializeViews() {
        super.onInitializeViews();
        backIcon = (ImageView) findViewById(R.id.ic_back);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_buy_help);
    }

    @Override
    public void onSetupEvents() {
        super.onSetupEvents();

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back icon behaves the same as the hardware back key.
                onBackPressed();
            }
        });

    }


}
