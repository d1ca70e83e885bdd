/*
 * Single-method factory that builds a Track from a TrackRenderer.
 */
package com;

public interface TrackFactory {

    Track create(TrackRenderer renderer);

}
