/*
 * Answers taps on the more-text control of an item whose description is missing or empty. It only
 * shows a fixed toast through the adapter's context, cast to Activity, and opens no dialog.
 */
package com;

import android.app.Activity;
import android.view.View;

public class EmptyBodyClickListener implements View.OnClickListener {
    public final VideoNewsRowClickListener rowListener;

    public EmptyBodyClickListener(VideoNewsRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    @Override
    public void onClick(View v) {
        {
            ToastUtils.show(
                    (Activity) rowListener.adapter.context,
                    "\u0645\u062a\u0646 \u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u0627\u06cc\u0646 \u062e\u0628\u0631 \u062e\u0627\u0644\u06cc \u0627\u0633\u062a!");
        }
    }
}
