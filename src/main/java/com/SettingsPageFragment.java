/*
 * Base of settings pages: onCreateView captures the host activity, then runs empty hooks in a
 * fixed order, so each page overrides only the names it uses. The three back names all share one
 * route. rootView and the three context fields are the state the hooks share.
 */
package com;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Settings page fragment. onCreateView calls every name the pages use for each step, in order:
 * inflate (inflateView, inflateLayout, createView) into rootView, views (bindViews, initViews; the
 * base first shows the BUNDLE_TOOLBAR_TITLE argument in toolbar_title), setup (onAttachActivity,
 * initialize, setupView), listeners (bindEvents, setListeners, setupListeners). Back (onBack,
 * close, goBack) returns to the previous page, or closes the screen on the first one.
 */
public abstract class SettingsPageFragment extends Fragment {

    /**
     * Must be assigned by inflateView, inflateLayout or createView, because every later step
     * searches it and it is returned as the fragment's view.
     */
    public View rootView;
    public Context hostContext;
    public Context activityContext;
    public Context activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three context fields hold the same activity. They are set before any hook runs, so a
        // hook can use whichever name it expects, and they are null if the fragment is not
        // attached.
        hostContext = getActivity();
        activityContext = getActivity();
        activity = getActivity();

        inflateView(inflater, container);
        inflateLayout(inflater, container);
        createView(inflater, container);

        // The title from the arguments is set before bindViews, so a page that binds toolbar_title
        // itself can still overwrite it.
        showToolbarTitle(rootView);
        bindViews(rootView);
        initViews(rootView);

        onAttachActivity();
        initialize();
        setupView();

        bindEvents();
        setListeners();
        setupListeners();
        return rootView;
    }

    /** Puts the title from the arguments in the page's toolbar_title, where it has one. */
    public void showToolbarTitle(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.toolbar_title);
        // Nothing happens when the page has no toolbar_title view or no arguments, and a missing
        // key shows an empty title.
        if (titleView != null && getArguments() != null) {
            titleView.setText(getArguments().getString("BUNDLE_TOOLBAR_TITLE", ""));
        }
    }

    public void inflateView(LayoutInflater inflater, ViewGroup container) {
    }

    public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
    }

    public void createView(LayoutInflater inflater, ViewGroup container) {
    }

    public void bindViews(View view) {
    }

    public void initViews(View view) {
    }

    public void onAttachActivity() {
    }

    public void initialize() {
    }

    public void setupView() {
    }

    public void bindEvents() {
    }

    public void setListeners() {
    }

    public void setupListeners() {
    }

    /** Back to the previous page; the first page closes the screen. */
    public void onBack() {
        FragmentManager manager = getFragmentManager();
        // With entries on the back stack, the last transaction is undone; with none, this is the
        // first page and the hosting activity finishes.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void close() {
        onBack();
    }

    public void goBack() {
        onBack();
    }
}
