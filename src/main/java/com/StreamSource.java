/*
 * One stream entry mapped from JSON by Gson, whose SerializedName keys (signOauth, isPublic, src)
 * differ from the field names.
 */
package com;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so it can travel in an Intent or Bundle extra.
 */
public class StreamSource implements Serializable {

    @SerializedName("signOauth")
    public boolean signOauthEnabled;

    @SerializedName("isPublic")
    public boolean publicAccess;

    @SerializedName("src")
    public String sourceUrl;
}
