/*
 * Shows a settings container after the inherited onCreate and asks the subclass for the first
 * fragment only on a fresh start.
 */
package com;

import android.os.Bundle;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Settings screen: one fragment container (frame_body) whose first fragment the subclass puts in
 * showSettingsFragment.
 */
public abstract class BaseDrawerActivity extends MainActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_drawer);
        // After a re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            showSettingsFragment();
        }
    }

    /**
     * Runs after setContentView, so frame_body already exists when the fragment is added to it.
     */
    public abstract void showSettingsFragment();
}
