/*
 * Halts the activity's pending timed work when the no-media image is tapped. A non-null hideTimer
 * is cancelled and all uiHandler callbacks and messages are removed; nothing else happens.
 */
package com;

import android.view.View;

public class StopTimerClickListener implements View.OnClickListener {
    public final VideoNewsRowClickListener rowListener;

    public StopTimerClickListener(VideoNewsRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    @Override
    public void onClick(View v) {
        {
            if (rowListener.activity.hideTimer != null) {
                rowListener.activity.hideTimer.cancel();
            }

            rowListener.activity.uiHandler.removeCallbacksAndMessages(null);
        }
    }
}
