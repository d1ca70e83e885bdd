package com;

import java.io.Serializable;

/**
 * JSON-mapped stream link. isPublic stays false unless the data sets it.
 */
public class ChannelLink implements Serializable {

    @SerializedName("isPublic")
    public boolean isPublic = false;

    @SerializedName("url")
    public String url;

}
