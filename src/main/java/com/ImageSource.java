/*
 * Loads the image through Glide, at full size for the main view and resized and cropped for the
 * thumbnail.
 */
package com;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Gallery item from an image URL, with the thumbnail loaded at the given size.
 */
public class ImageSource implements Payload {

    public final String url;
    public final int thumbnailWidth;
    public final int thumbnailHeight;

    public ImageSource(String url, int thumbnailWidth, int thumbnailHeight) {
        this.url = url;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView) {
        // The full image at the size Glide picks for the target view.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView) {
        // Decodes at the given size and crops the centre, so a thumbnail of any shape fills its
        // view.
        Glide.with(context).load(url).override(thumbnailWidth, thumbnailHeight).centerCrop().into(thumbnailView);
    }
}
