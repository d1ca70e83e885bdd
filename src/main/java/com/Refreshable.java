/*
 * Base activity that runs a fixed sequence in onCreate, leaving subclasses to fill the hooks and
 * supply loadData. A screen must set its content view in setLayout or inflateLayout, because
 * findViews runs right after and looks up the list, spinner, empty view, back icon and title.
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
 * List screen. onCreate: layout (setLayout, inflateLayout), views, extras (readBundle,
 * readArguments; the Intent's extras), layout manager (initLayoutManager, setupLayoutManager;
 * a vertical LinearLayoutManager unless a screen sets another), loadData(false), then the adapter
 * goes on the list (attachAdapter). The list requests call onDataLoaded when rows arrive.
 */
public abstract class Refreshable extends AppCompatActivity {

    public Activity activity;
    public ArrayList<Object> items;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ProgressView progressView;
    /** The "no items" view; contentView is the same view under the name some screens use. */
    public View emptyView, contentView;
    public ImageView backIcon;
    public TextView toolbarTitleView;
    public String toolbarTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setLayout();
        inflateLayout();
        findViews();

        // A missing extras bundle becomes an empty one, so readBundle and readArguments never
        // receive null. The title is read first and applied after both hooks, so either hook may
        // change toolbarTitle.
        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();
        toolbarTitle = extras.getString("BUNDLE_TOOLBAR_TITLE", "");
        readBundle(extras);
        readArguments(extras);
        if (toolbarTitleView != null) toolbarTitleView.setText(toolbarTitle);

        initLayoutManager();
        setupLayoutManager();
        // recyclerView comes from findViews, so the layout must contain recyclerview_list.
        recyclerView.setLayoutManager(layoutManager);

        // loadData runs before attachAdapter, so an adapter created inside loadData is attached
        // here. A screen that creates its adapter later, when a reply arrives, must call
        // attachAdapter or refreshViews itself.
        loadData(false);
        attachAdapter();
    }

    public void setLayout() {
    }

    public void inflateLayout() {
    }

    public void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        emptyView = findViewById(R.id.root_recycle_no_item);
        contentView = emptyView;
        backIcon = (ImageView) findViewById(R.id.ic_back);
        toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    public void readBundle(Bundle bundle) {
    }

    public void readArguments(Bundle bundle) {
    }

    /** Vertical list unless the screen chose another layout manager. */
    public void initLayoutManager() {
        // A screen may set layoutManager in an earlier hook to keep its own. setupLayoutManager
        // then finds it set and does nothing.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(activity);
        }
    }

    /** Same as initLayoutManager (the name some screens use). */
    public void setupLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(activity);
        }
    }

    /** Fills items; true starts again from the first page. */
    public abstract void loadData(boolean isRefresh);

    /** Puts the adapter on the list. */
    public void attachAdapter() {
        recyclerView.setAdapter(adapter);
    }

    /** Same as attachAdapter (the name some screens use). */
    public void refreshViews() {
        attachAdapter();
    }

    /** Rows arrived: the spinner and the "no items" view go away. */
    public void onDataLoaded() {
        if (progressView != null) progressView.setVisibility(View.GONE);
        // The empty view is only hidden here, and only when items holds rows. With null or empty
        // items it keeps whatever visibility it had.
        if (emptyView != null && items != null && !items.isEmpty()) emptyView.setVisibility(View.GONE);
    }
}
