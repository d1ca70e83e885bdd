/*
 * Contract for a gallery item that draws itself and its thumbnail into the image views it is
 * given.
 */
package com;

import android.content.Context;
import android.widget.ImageView;

/**
 * One gallery item's loader: draws the item and its thumbnail into image views.
 */
public interface Payload {

    void loadMedia(Context context, ImageView imageView);

    void loadThumbnail(Context context, ImageView thumbnailView);
}
