// Stand-in for the event tracker of an outside analytics service (category / action / label /
// value events and timed events). It records the events in memory, tells the callback, and never
// throws.
package com;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    /** Every event sent, as "category/action/label/value" (timed ones as "timed/name/label"). */
    public final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public EventBuilder create(String category, String action) {
        return new EventBuilder(category, action);
    }

    public TimedEvent createTimed(String name) {
        return new TimedEvent(name);
    }

    private void record(String entry, String category, String action, String label, TrackCallback callback) {
        sent.add(entry);
        if (callback != null) {
            try {
                callback.onSent(category, action, label);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public class EventBuilder {
        private final String category;
        private final String action;
        private String label;
        private float value;

        EventBuilder(String category, String action) {
            this.category = category;
            this.action = action;
        }

        public EventBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public EventBuilder setValue(float value) {
            this.value = value;
            return this;
        }

        public void send(TrackCallback callback) {
            record(category + "/" + action + "/" + label + "/" + value, category, action, label, callback);
        }
    }

    public class TimedEvent {
        private final String name;
        private String label;

        TimedEvent(String name) {
            this.name = name;
        }

        public TimedEvent setLabel(String label) {
            this.label = label;
            return this;
        }

        public void send(TrackCallback callback) {
            record("timed/" + name + "/" + label, "timed", name, label, callback);
        }
    }
}
