/*
 * Drawable whose tint follows the selected state of its view. It holds one shared or two separate
 * mutated drawables under a selected entry and a catch-all entry, and on every state change
 * applies selectedColor or unselectedColor as an SRC_IN color filter.
 */
package com;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawable that uses a different tint depending on the selected state of the view.
 */
@SuppressLint("InlinedApi")
public class SelectableTintDrawable extends StateListDrawable {
    public int unselectedColor, selectedColor;

    public SelectableTintDrawable(Drawable baseDrawable, int unselectedColor, int selectedColor) {
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same source drawable.
        Drawable drawable = baseDrawable.mutate();
        // The selected entry must come before the empty catch-all, because StateListDrawable uses
        // the first matching entry.
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[]{}, drawable);
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
    }

    public SelectableTintDrawable(Drawable unselectedDrawable, Drawable selectedDrawable, int unselectedColor, int selectedColor) {
        Drawable unselected = unselectedDrawable.mutate();
        Drawable selected = selectedDrawable.mutate();
        addState(new int[]{android.R.attr.state_selected}, selected);
        addState(new int[]{}, unselected);
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the framework keeps calling onStateChange.
        return true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean selected = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_selected)
                selected = true;
        }
        // SRC_IN keeps the drawable's shape and alpha but replaces its color.
        super.setColorFilter(selected ? selectedColor
                : unselectedColor, PorterDuff.Mode.SRC_IN);
        return super.onStateChange(stateSet);
    }
}
