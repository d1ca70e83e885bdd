/*
 * Serializable holder for a list of StreamSource entries, each with its own src.
 */
package com;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Protected-media block; its sources are the teaser/promo streams.
 */
public class VideoDrmInfo implements Serializable {

    public ArrayList<StreamSource> sources;
}
