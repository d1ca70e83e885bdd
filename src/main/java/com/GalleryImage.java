/*
 * Holds one image's URL for the slider.
 */
package com;

import java.io.Serializable;

/**
 * One image of the image slider (passed in BUNDLE_OBJECT as an ArrayList).
 */
public class GalleryImage implements Serializable {

    public String url;
}
