package com;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * JSON-mapped stream link. publicFlag (JSON "isPublic") stays false unless the data sets it.
 */
public class ChannelLink implements Serializable {

    @SerializedName("isPublic")
    public boolean publicFlag = false;

    @SerializedName("url")
    public String url;

}
