/*
 * Reads the programme and the parent screen type from the arguments, shows one action button
 * chosen by the programme's status, and wires it. Playing closes the parent dialog.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Actions tab of the programme dialog: play a programme that is on or recorded, or set a reminder
 * for one to come. On the channel screen the recording plays in that screen's player; in the guide
 * it plays full screen.
 */
public class ProgramActionsFragment extends Fragment {
    public ProgramDetailFragment parent;
    public ProgramItem programItem;
    public EpgListAdapter.ActivityType parentType;
    public View playButton;
    public View remindButton;
    public ProgressView progressView;

    /**
     * The framework uses the no-argument form when it recreates the fragment. In that case parent
     * is null, and onCreateView recovers it from getParentFragment.
     */
    public ProgramActionsFragment() {
    }

    public ProgramActionsFragment(ProgramDetailFragment parent) {
        this.parent = parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_actions, container, false);
        playButton = view.findViewById(R.id.play_tv);
        remindButton = view.findViewById(R.id.remind_tv);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        if (parent == null && getParentFragment() instanceof ProgramDetailFragment) {
            parent = (ProgramDetailFragment) getParentFragment();
        }
        // Arguments, when present, replace any programItem set on the public field beforehand.
        // Without arguments, such a field value is kept.
        if (getArguments() != null) {
            programItem = (ProgramItem) getArguments().getSerializable("BUNDLE_OBJECT");
            parentType = (EpgListAdapter.ActivityType) getArguments().getSerializable("BUNDLE_TYPE_PARENT");
        }
        // Without a programme neither action applies, so both buttons are hidden and no listeners
        // are set.
        if (programItem == null) {
            playButton.setVisibility(View.GONE);
            remindButton.setVisibility(View.GONE);
            return view;
        }

        // Only "future", in any case, shows the reminder button. "past", "now", any other value
        // and null all show play.
        boolean future = "future".equalsIgnoreCase(programItem.status);
        playButton.setVisibility(future ? View.GONE : View.VISIBLE);
        remindButton.setVisibility(future ? View.VISIBLE : View.GONE);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playProgram(getActivity(), programItem, parentType == EpgListAdapter.ActivityType.TYPE_ACTICTY_DETAIL_CHANNEL);
                if (parent != null) {
                    parent.dismiss();
                }
            }
        });
        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress view, hidden when the view was created, is passed to the request
                // together with the programme id.
                ContentRequests.addEpgReminder(getActivity(), programItem.id, progressView);
            }
        });
        return view;
    }
}
