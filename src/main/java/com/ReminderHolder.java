/*
 * Caches one reminder row's views: the title, the start time, a status view, and the info and
 * delete buttons.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row of one programme reminder.
 */
public class ReminderHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView startTimeText;
    public View statusView;
    public View infoButton;
    public View deleteButton;

    public ReminderHolder(View view, Context context) {
        super(view);
        titleText = (TextView) view.findViewById(R.id.program_name);
        startTimeText = (TextView) view.findViewById(R.id.program_start);
        // statusView comes from the record_tv id and deleteButton from ic_clear_text. Both stay
        // null if the row layout lacks those ids.
        statusView = view.findViewById(R.id.record_tv);
        infoButton = view.findViewById(R.id.info);
        deleteButton = view.findViewById(R.id.ic_clear_text);
    }
}
