/*
 * Gives screens one fixed startup sequence in which the base fills public view fields that
 * subclasses read afterwards, and attaches a vertical list when a subclass supplies an adapter.
 * Subclasses override only the empty hooks they need. The items list is shared state: the adapter
 * built in createAdapter reads it, and showEmptyView decides from it whether the empty view shows.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;

/**
 * Base screen. onCreate runs the hooks in this order: layout (initLayout), extras (readBundle;
 * always the Intent's extras), views (findViews: the views the screens use from the base),
 * adapter (createAdapter), listeners (bindListeners, initViews), then showEmptyView. Views a
 * layout lacks stay null.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both fields point at this screen and are set before any hook runs, so every hook can use
     * them.
     */
    public Activity activity;
    public Activity hostActivity;

    public View menuButton, searchButton, emptyView, loadingProgress;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    /**
     * Starts empty and non-null, so showEmptyView's null check matters only if a subclass replaces
     * the list with null.
     */
    public ArrayList<Object> items = new ArrayList<>();

    public Drawer drawer;
    public DrawerBuilder drawerBuilder;

    public View backButton, websiteButton, sendButton;
    public EditText phoneInput;
    public ProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        hostActivity = this;

        initLayout();

        // Hooks after this always get a Bundle; a screen started without extras sees an empty one
        // instead of null.
        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();
        readBundle(extras);

        findViews();

        createAdapter();
        // The list is wired only when the layout has recyclerview_list and createAdapter set an
        // adapter; a form screen without a list skips this step.
        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }

        bindListeners();
        initViews();

        // Runs once, against items as they stand after all hooks; later changes to items update
        // the empty view only if a subclass calls showEmptyView again.
        showEmptyView();
    }

    /** Sets the screen's layout. */
    public void initLayout() {
    }

    /** Reads the Intent's extras (an empty Bundle when there are none). */
    public void readBundle(Bundle bundle) {
    }

    /** Looks up the views the base knows; a layout holds only the ones its screen uses. */
    public void findViews() {
        menuButton = findViewById(R.id.toolbar_ic_menu);
        searchButton = findViewById(R.id.toolbar_search);
        emptyView = findViewById(R.id.root_recycle_no_item);
        // loadingProgress and progressView come from the same progress_view id.
        loadingProgress = findViewById(R.id.progress_view);
        recyclerView = findViewById(R.id.recyclerview_list);

        backButton = findViewById(R.id.ic_back);
        websiteButton = findViewById(R.id.site_click);
        sendButton = findViewById(R.id.register_btn);
        phoneInput = findViewById(R.id.edit_phone);
        View progress = findViewById(R.id.progress_view);
        // The instanceof test keeps the cast from failing when progress_view is some other view
        // type; progressView then stays null.
        if (progress instanceof ProgressView) progressView = (ProgressView) progress;
    }

    /** Builds the list adapter over items; the base puts it on the list. */
    public void createAdapter() {
    }

    public void bindListeners() {
    }

    public void initViews() {
    }

    /** Shows the empty view while the list has no rows. */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
