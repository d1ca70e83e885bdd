/*
 * Holds the views of one channel tile so an adapter can fill them without looking them up again.
 * The constructor finds the root, name, programme title and logo views once, when the holder is
 * created.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Tile of one channel.
 */
public class ChannelHolder extends RecyclerView.ViewHolder {
    /**
     * The tile's root view (root_channel), which can take the tile's click listener.
     */
    public View container;
    public TextView nameText;
    public TextView programText;
    public ImageView logoImage;

    /**
     * The cast views must match the row layout's widget types, or the constructor throws
     * ClassCastException.
     */
    public ChannelHolder(View view, Context context) {
        super(view);
        container = view.findViewById(R.id.root_channel);
        nameText = (TextView) view.findViewById(R.id.channel_name);
        programText = (TextView) view.findViewById(R.id.channel_program_title);
        logoImage = (ImageView) view.findViewById(R.id.channel_image_view);
    }
}
