/*
 * Wraps a view in a ViewHolder and binds nothing, for rows that need no views of their own.
 */
package com;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty row for view types that have no layout.
 */
public class DefaultHolder extends RecyclerView.ViewHolder {

    public DefaultHolder(View view, Context context) {
        super(view);
    }
}
