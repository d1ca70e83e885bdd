/*
 * Routes onCreateView through createView, which has to assign rootView. Whatever rootView holds
 * afterwards is returned as the fragment's view, so leaving it null gives a fragment without a
 * view.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment whose subclass inflates its view into rootView in createView.
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView(inflater, container);
        return rootView;
    }

    public abstract void createView(LayoutInflater inflater, ViewGroup container);
}
