/*
 * Keeps the nested-scroll axes accepted for touch and non-touch scrolling in two separate fields,
 * so stopping one kind of scroll leaves the other's axes in place. getScrollAxes reports the union
 * of both.
 */
package com;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Tracks the nested scroll axes accepted by a ViewGroup, separately for touch and non-touch input.
 */
public class NestedScrollHelper {
    public int touchScrollAxes, nonTouchScrollAxes;

    public NestedScrollHelper(ViewGroup viewGroup) {
    }

    public int getScrollAxes() {
        return touchScrollAxes | nonTouchScrollAxes;
    }

    public void startNestedScroll(View child, View target, int axes) {
        // Type 0 is not TYPE_NON_TOUCH, so this records the axes as a touch scroll.
        this.onNestedScrollAccepted(child, target, axes, 0);
    }

    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) nonTouchScrollAxes = axes;
        else touchScrollAxes = axes;
    }

    public void onStopNestedScroll(View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) nonTouchScrollAxes = 0;
        else touchScrollAxes = 0;
    }
}
