/*
 * Halts the activity's pending timed work when the detail expansion panel opens. On expansion it
 * cancels hideTimer if one exists and removes every uiHandler callback and message; collapsing
 * does nothing.
 */
package com;

import com.github.florent37.expansionpanel.ExpansionLayout;

public class ExpansionStateListener implements ExpansionLayout.Listener {
    public final VideoNewsRowClickListener rowListener;

    public ExpansionStateListener(VideoNewsRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    @Override
    public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded) {
        if (expanded) {
            if (rowListener.activity.hideTimer != null) {
                rowListener.activity.hideTimer.cancel();
            }

            rowListener.activity.uiHandler.removeCallbacksAndMessages(null);
        }
    }
}
