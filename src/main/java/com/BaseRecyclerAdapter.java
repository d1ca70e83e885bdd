/*
 * Stores the context and the caller's list as given; getItemCount reads that same list, so rows
 * added to it appear after a notify call. A null list cannot be used here.
 */
package com;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter over a plain list of rows; subclasses create and bind the holders.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList items;

    public BaseRecyclerAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
