/*
 * Keeps the views of one now-playing row, found once so binding needs no lookups: channel name and
 * logo, programme title, start time, duration and a preview image.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row of a channel with the programme playing on it.
 */
public class PlayingProgramHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView programText;
    public TextView durationText;
    public TextView startTimeText;
    public ImageView logoImage;
    public ImageView previewImage;

    public PlayingProgramHolder(View view, Context context) {
        super(view);
        // Each cast assumes the view with that id is of that type. An id missing from the layout
        // leaves its field null.
        nameText = (TextView) view.findViewById(R.id.channel_name);
        programText = (TextView) view.findViewById(R.id.channel_program_title);
        durationText = (TextView) view.findViewById(R.id.program_duration);
        startTimeText = (TextView) view.findViewById(R.id.program_start);
        logoImage = (ImageView) view.findViewById(R.id.channel_image_view);
        previewImage = (ImageView) view.findViewById(R.id.program_imageview);
    }
}
