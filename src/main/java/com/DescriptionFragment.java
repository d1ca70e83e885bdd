/*
 * Shows the description of the ProgramItem passed in its arguments. It hands the text view and
 * progress view to ContentRequests.loadAndAppendText, which fills them.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Description tab of the programme dialog: the programme's description, fetched by its id.
 */
public class DescriptionFragment extends Fragment {
    public ProgramItem programItem;
    public TextView descriptionText;
    public ProgressView progressView;

    public DescriptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_description, container, false);
        descriptionText = (TextView) view.findViewById(R.id.description_value);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        // Hidden at first; only the loader call below gets it.
        progressView.setVisibility(View.GONE);
        // A ProgramItem under BUNDLE_OBJECT in the arguments replaces any value set on the field
        // directly.
        if (getArguments() != null) {
            programItem = (ProgramItem) getArguments().getSerializable("BUNDLE_OBJECT");
        }
        // With no item or no id, nothing is loaded and the text stays empty.
        if (programItem != null && programItem.id != null) {
            ContentRequests.loadAndAppendText(getActivity(), programItem.id, descriptionText, progressView);
        }
        return view;
    }
}
