/*
 * Looks up the views of one VOD poster tile at construction, so binding does not search the layout
 * again.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Poster tile of one VOD item.
 */
public class VodHolder extends RecyclerView.ViewHolder {
    public View clickArea;
    public TextView titleText;
    public TextView categoriesText;
    public TextView descriptionText;
    public ImageView posterImage;

    public VodHolder(View view, Context context) {
        super(view);
        clickArea = view.findViewById(R.id.click_area);
        titleText = (TextView) view.findViewById(R.id.vod_title);
        categoriesText = (TextView) view.findViewById(R.id.vod_genre);
        descriptionText = (TextView) view.findViewById(R.id.vod_description);
        // Each lookup returns null when the tile layout lacks that id, so every field here relies
        // on these ids being in the inflated view.
        posterImage = (ImageView) view.findViewById(R.id.vod_image_view);
    }
}
