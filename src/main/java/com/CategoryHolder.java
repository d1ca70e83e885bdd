/*
 * Keeps the title, image and background views of one category row or tile, found once by id so an
 * adapter can bind without lookups; any view missing from the inflated layout stays null.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row or tile of one category.
 */
public class CategoryHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public ImageView image;
    public View backgroundView;

    public CategoryHolder(View view, Context context) {
        super(view);
        titleText = (TextView) view.findViewById(R.id.category_title);
        image = (ImageView) view.findViewById(R.id.iv_video_news_cat);
        backgroundView = view.findViewById(R.id.background);
    }
}
