package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.github.florent37:expansionpanel's ExpansionLayout, which no registry serves
 * here: only the members the program calls (addListener, Listener). A vertical panel whose first
 * child stays shown; a tap on the panel folds or unfolds the other children and tells the
 * listeners. It starts unfolded.
 */
public class ExpansionLayout extends LinearLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded = true;

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                for (int i = 1; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
                }
                for (Listener listener : listeners) {
                    listener.onExpansionChanged(ExpansionLayout.this, expanded);
                }
            }
        });
    }

    /** As in the library, null is ignored. */
    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
