/*
 * Caches the views of one search-result row, found once so the adapter binds them directly:
 * channel name and logo, programme title, date, start time, duration and image.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row of one programme found by a search.
 */
public class ProgramHolder extends RecyclerView.ViewHolder {
    public TextView channelNameText;
    public TextView titleText;
    public TextView dateText;
    public TextView playTimeText;
    public TextView durationText;
    public ImageView channelLogo;
    public ImageView programImage;
    public RelativeLayout container;

    public ProgramHolder(View view, Context context) {
        super(view);
        // A missing id leaves its field null, so the row layout must supply all eight views.
        channelNameText = (TextView) view.findViewById(R.id.channel_name);
        titleText = (TextView) view.findViewById(R.id.program_name);
        dateText = (TextView) view.findViewById(R.id.epg_program_date);
        playTimeText = (TextView) view.findViewById(R.id.epg_program_start);
        durationText = (TextView) view.findViewById(R.id.epg_program_duration);
        channelLogo = (ImageView) view.findViewById(R.id.channel_image_view);
        programImage = (ImageView) view.findViewById(R.id.program_imageview);
        // The root_epg view must be a RelativeLayout in the row layout, or this cast throws
        // ClassCastException.
        container = (RelativeLayout) view.findViewById(R.id.root_epg);
    }
}
