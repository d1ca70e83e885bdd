/*
 * Adds drag reordering to ContentAdapter's binding of favourite rows. Pressing a row's handle asks
 * the listener to start a drag, and each reported move swaps two entries in the shared list and
 * tells the list view.
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ListTypes.ViewType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Favourite channel rows (play and remove as in ContentAdapter) with a drag handle that reorders
 * them.
 */
public class ChannelGridAdapter extends ContentAdapter implements ItemTouchAdapter {
    public OnStartDragListener dragListener;

    public ChannelGridAdapter(Context context, ArrayList<Object> items, ViewType viewType, OnStartDragListener dragListener) {
        super(context, items, viewType, "", null);
        this.dragListener = dragListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof FavoriteChannelHolder) {
            ((FavoriteChannelHolder) viewHolder).dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // The drag starts on press-down, without waiting for a long press.
                        dragListener.onStartDrag(viewHolder);
                    }
                    // Returning false leaves the touch unconsumed, so other handlers still receive
                    // it.
                    return false;
                }
            });
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the adapter's own list; for example, a move from 2 to 3
        // exchanges rows 2 and 3.
        Collections.swap(items, fromPosition, toPosition);
        // Announces a move rather than a full change, so the list animates the row without
        // rebinding the other rows.
        notifyItemMoved(fromPosition, toPosition);
    }
}
