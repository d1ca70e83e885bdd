/*
 * Serializable media block: a DRM block and a separate list of stream sources.
 */
package com;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Media block of a video news item or a VOD.
 */
public class VideoSourceInfo implements Serializable {

    public VideoDrmInfo drmInfo;

    public ArrayList<StreamSource> streams;
}
