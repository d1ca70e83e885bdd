/*
 * Holds the caption text and banner image of one banner tile, looked up once from the inflated
 * view so a binding adapter can set them without searching again.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Banner tile with its caption.
 */
public class BannerHolder extends RecyclerView.ViewHolder {
    public TextView captionText;
    public ImageView bannerImage;

    public BannerHolder(View view, Context context) {
        super(view);
        // Either field stays null when the inflated layout lacks that id.
        captionText = (TextView) view.findViewById(R.id.banner_title);
        bannerImage = (ImageView) view.findViewById(R.id.bannerImageView);
    }
}
