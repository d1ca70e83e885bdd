/*
 * Base activity whose onCreate runs empty hooks in fixed groups, each exactly once, so every
 * screen overrides only the names it uses.
 */
package com;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that draw their own toolbar (use a theme without an action bar).
 * onCreate calls every name the screens use for each step, in this order: layout (setLayout,
 * setContentLayout, initLayout), extras (readBundle, readExtras, onGetArguments, restoreState;
 * always the Intent's extras), views (findViews, onInitializeViews, bindViews), listeners
 * (setListeners, onSetupEvents, initListeners), data (setupContent, setupData, onPrepareData,
 * showTitle).
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    /**
     * Set to this before any hook runs, for hooks that want an Activity under this name.
     */
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, so AppCompat setup is done before a layout hook calls
        // setContentView.
        super.onCreate(savedInstanceState);
        activity = this;

        setLayout();
        setContentLayout();
        initLayout();

        Bundle extras = getIntent().getExtras();
        // Without extras an empty Bundle is passed, so the argument hooks never receive null.
        // restoreState also receives the Intent extras, not savedInstanceState.
        if (extras == null) extras = new Bundle();
        readBundle(extras);
        readExtras(extras);
        onGetArguments(extras);
        restoreState(extras);

        // View lookups run only after the layout hooks, so findViewById in these hooks sees the
        // content view.
        findViews();
        onInitializeViews();
        bindViews();

        setListeners();
        onSetupEvents();
        initListeners();

        setupContent();
        setupData();
        onPrepareData();
        showTitle();
    }

    public void setLayout() {
    }

    public void setContentLayout() {
    }

    public void initLayout() {
    }

    public void readBundle(Bundle bundle) {
    }

    public void readExtras(Bundle bundle) {
    }

    public void onGetArguments(Bundle bundle) {
    }

    public void restoreState(Bundle bundle) {
    }

    public void findViews() {
    }

    public void onInitializeViews() {
    }

    public void bindViews() {
    }

    public void setListeners() {
    }

    public void onSetupEvents() {
    }

    public void initListeners() {
    }

    public void setupContent() {
    }

    public void setupData() {
    }

    public void onPrepareData() {
    }

    public void showTitle() {
    }
}
