/*
 * Help page fragment that inflates its fixed layout into rootView with attachToRoot set to false,
 * so adding the view to the container is left to the code that displays it.
 */
package com;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ir.IRIB.jk.MediaIRIB.R;

public class PageHelpFragment extends BaseFragment {

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_page_help_3, container, false);

    }
}
