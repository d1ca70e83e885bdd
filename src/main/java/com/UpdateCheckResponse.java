/*
 * Plain fields filled from the reply, and versionCode is compared as an int with the installed
 * code.
 */
package com;

/**
 * Reply of check/update: the newest version of the program (UpdateChecker reads it).
 */
public class UpdateCheckResponse {

    public int versionCode;
    public String versionName;
    public String releaseNote;
    /** Where the new version is downloaded. */
    public String url;
}
