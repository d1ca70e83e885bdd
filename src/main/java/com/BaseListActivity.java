/*
 * Gives toolbar list screens a fixed setup. The subclass sets the layout and loads data. The base
 * reads the title and view type from the extras, finds the shared views, wires back navigation and
 * attaches a vertical list. The adapter has to exist once loadChannels returns, because
 * setupContent attaches it right after that call.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;

/**
 * List screen with a toolbar. onCreate: setLayout, readBundle (the Intent's extras), findViews,
 * createLayoutManager, setListeners, setupContent; setupContent loads the first page through
 * loadChannels and puts its adapter on the list.
 */
public abstract class BaseListActivity extends AppCompatActivity {

    public Activity activity;
    /**
     * Defaults to "" so the toolbar never shows null unless an override of readBundle sets it.
     */
    public String toolbarTitle = "";
    public ListTypes.ViewType viewType;
    public ArrayList<Object> items;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ProgressView progressView;
    public View emptyView;
    public ImageView backIcon;
    public TextView toolbarTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setLayout();
        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();
        readBundle(extras);
        findViews();
        createLayoutManager();
        setListeners();
        setupContent();
    }

    public abstract void setLayout();

    public void readBundle(Bundle bundle) {
        // A missing title key gives "", not null.
        toolbarTitle = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
        // viewType is null when the Intent carries no BUNDLE_TYPE_VIEW; a value of another type
        // makes the cast throw.
        viewType = (ListTypes.ViewType) bundle.getSerializable("BUNDLE_TYPE_VIEW");
        // A fresh empty list on every start; loadChannels is expected to fill it.
        items = new ArrayList<>();
    }

    public void findViews() {
        // The layout has to contain recyclerview_list, ic_back and toolbar_title, because
        // setListeners and setupContent use them without null checks.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        emptyView = findViewById(R.id.root_recycle_no_item);
        backIcon = (ImageView) findViewById(R.id.ic_back);
        toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);
    }

    public void createLayoutManager() {
        // Uses activity, which onCreate set before any hook ran.
        layoutManager = new LinearLayoutManager(activity);
    }

    public void setListeners() {
        // Back arrow behaves like the system back key.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /** Shows the title, loads the first page and puts the adapter on the list. */
    public void setupContent() {
        // Covers an override of readBundle that left the title null.
        if (toolbarTitle == null) toolbarTitle = "";
        toolbarTitleView.setText(toolbarTitle);
        recyclerView.setLayoutManager(layoutManager);
        // false asks for the unfiltered first page, and this call has to set adapter before the
        // next line attaches it.
        loadChannels(false);
        // If adapter is still null here, the list stays without an adapter and shows nothing.
        recyclerView.setAdapter(adapter);
    }

    /** Builds the adapter over items and requests the first page. */
    public abstract void loadChannels(boolean doFilter);
}
