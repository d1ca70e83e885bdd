/*
 * Looks up the views of one programme row: the card, title, duration, start time and an action
 * icon.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row of one programme in a channel's day list.
 */
public class EpgViewHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public TextView titleText;
    public TextView durationText;
    public TextView timeText;
    /**
     * program_iv, the row's action icon; the adapter picks what it shows.
     */
    public ImageView actionIcon;

    public EpgViewHolder(View view, Context context) {
        super(view);
        itemLayout = view.findViewById(R.id.program_full_card);
        titleText = (TextView) view.findViewById(R.id.program_name);
        durationText = (TextView) view.findViewById(R.id.program_duration);
        timeText = (TextView) view.findViewById(R.id.program_start);
        actionIcon = (ImageView) view.findViewById(R.id.program_iv);
    }
}
