// Stand-in for the outside app-analytics client that AppContext.getAnalytics returns (named
// events with a Bundle of parameters). It records the events in memory and never throws.
package com;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyticsRecorder {

    private static final AnalyticsRecorder INSTANCE = new AnalyticsRecorder();

    /** Every event logged, as "name item_category item_name". */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static AnalyticsRecorder getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        try {
            events.add(name + " " + (params == null ? "" : params.getString("item_category") + " " + params.getString("item_name")));
        } catch (RuntimeException ignored) {
        }
    }
}
