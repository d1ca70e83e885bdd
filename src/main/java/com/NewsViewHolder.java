/*
 * Caches the views of one VideoNewsAdapter row so binding needs no lookups. The generic
 * findViewById infers each field's type, so no casts are written, and a view of the wrong type
 * fails at the assignment.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * One row of VideoNewsAdapter (row_detail_video_news). rowView is the root_epg view that takes the
 * row's click and selection.
 */
public class NewsViewHolder extends RecyclerView.ViewHolder {
    public View rowView;
    public TextView titleText;
    public TextView dateText;
    public TextView sourceText;
    public ImageView imageView;
    public ImageView typeIcon;

    public NewsViewHolder(View itemView, Context context) {
        super(itemView);
        rowView = itemView.findViewById(R.id.root_epg);
        titleText = itemView.findViewById(R.id.news_title);
        dateText = itemView.findViewById(R.id.news_date);
        sourceText = itemView.findViewById(R.id.news_source);
        imageView = itemView.findViewById(R.id.news_image_view);
        // Like the other fields, typeIcon is null when the row layout has no videoNewsType id.
        typeIcon = itemView.findViewById(R.id.videoNewsType);
    }
}
