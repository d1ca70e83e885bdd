package com;

import java.io.Serializable;

/**
 * Serializable, so it can travel in an Intent or Bundle extra.
 */
public class ShareInfo2 implements Serializable {

    @e81("signOauth")
    public boolean signOauthEnabled;

    @e81("isPublic")
    public boolean publicAccess;

    @e81("src")
    public String sourceUrl;
}
