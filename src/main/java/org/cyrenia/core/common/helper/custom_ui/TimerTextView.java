/*
 * Shows a countdown as "HH : MM : SS" text plus a fixed second line, refreshed by a
 * java.util.Timer task whose text updates are posted to the view's UI handler. start records the
 * wall-clock start and the total, then restarts the schedule. Since a cancelled Timer accepts no
 * new tasks, stop sets a flag and scheduleUpdates builds a fresh Timer. Hiding or detaching pauses
 * updates, but remaining time comes from the clock, so the countdown keeps running meanwhile.
 */
package org.cyrenia.core.common.helper.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.BaseTextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class TimerTextView extends BaseTextView {
    /**
     * Replaced after every stop, because scheduling on a cancelled Timer throws
     * IllegalStateException.
     */
    public Timer timer;
    public long duration;
    public long offset;
    public long startTime;
    public long interval;
    public boolean cancelled;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer = new Timer();
        duration = 0L;
        offset = 0L;
        startTime = 0L;
        interval = 1000L;
        cancelled = false;
    }

    // Start the countdown from _duration milliseconds offset by _offset milliseconds.
    public final void start(long _duration, long _offset) {
        if (_duration < 0L) return;
        startTime = System.currentTimeMillis();
        duration = _duration;
        offset = _offset;
        // Cancels any task from an earlier run so it stops firing alongside the new one.
        stop();
        scheduleUpdates();
    }

    // Appropriately schedule updates based on whether the timer has been cancelled previously
    public final void scheduleUpdates() {
        // A zero duration means no countdown was started, so visibility changes before start
        // schedule nothing.
        if (duration == 0L) return;
        if (cancelled) {
            timer = new Timer();
            cancelled = false;
        }
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public final void run() {
                // The handler is null while the view is detached, so that tick is skipped.
                if (getHandler() == null) return;
                getHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        // Posted because setText must run on the UI thread, not the Timer thread.
                        setText(new StringBuilder().append(getFormattedString()).append("\nتا آغاز این رویداد").toString());
                    }
                });
            }
        }, 0L, interval);
    }

    // Stop the timer and make a record of this event
    public final void stop() {
        timer.cancel();
        cancelled = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Stopping first keeps a running countdown to a single update task.
            stop();
            scheduleUpdates();
        } else {
            stop();
        }
    }

    public void setInterval(long _interval) {
        // A fixed-rate period must be positive, so zero is ignored like a negative interval.
        if (_interval <= 0L) return;
        interval = _interval;
        stop();
        scheduleUpdates();
    }

    private String getFormattedString() {
        // Example: duration 3,600,000, offset 60,000 and 5,000 ms elapsed leave 3,535,000 ms,
        // shown as 00 : 58 : 55.
        long remaining = duration - offset - (System.currentTimeMillis() - startTime);
        if (remaining < 0L) {
            // Ends further ticks once time runs out, leaving the zeros displayed.
            stop();
            return String.format(Locale.ENGLISH, "%02d : %02d : %02d", 0L, 0L, 0L);
        }
        // Hours are not capped, so 100 or more hours print with three digits.
        long hours = TimeUnit.MILLISECONDS.toHours(remaining);
        remaining -= TimeUnit.HOURS.toMillis(hours);
        long mins = TimeUnit.MILLISECONDS.toMinutes(remaining);
        remaining -= TimeUnit.MINUTES.toMillis(mins);
        long secs = TimeUnit.MILLISECONDS.toSeconds(remaining);
        return String.format(Locale.ENGLISH, "%02d : %02d : %02d", hours, mins, secs);
    }
}
