/*
 * Looks up the views of a video news row once per holder, so binding can set them without
 * searching again; the row layout must contain these ids.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row of one video news item.
 */
public class VideoNewsHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView sourceText;
    public TextView summaryText;
    public ImageView thumbImage;
    public View clickArea;

    public VideoNewsHolder(View view, Context context) {
        super(view);
        titleText = (TextView) view.findViewById(R.id.news_title);
        sourceText = (TextView) view.findViewById(R.id.news_source);
        summaryText = (TextView) view.findViewById(R.id.description);
        thumbImage = (ImageView) view.findViewById(R.id.video_news_image);
        // click_area is looked up separately, so the touch target can differ from the whole row. A
        // missing id leaves its field null.
        clickArea = view.findViewById(R.id.click_area);
    }
}
