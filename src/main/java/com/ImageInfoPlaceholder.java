/*
 * Reports a fixed intrinsic size, where a plain ColorDrawable reports -1. That lets an ImageView
 * sized to wrap its content reserve the final space before the image arrives.
 */
package com;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * A transparent placeholder drawable of a fixed size, shown while an image loads.
 */
public class ImageInfoPlaceholder extends ColorDrawable {
    public int width;
    public int height;

    public ImageInfoPlaceholder(int width, int height) {
        super(Color.TRANSPARENT);
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the width and height given to the constructor unchanged.
     */
    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
