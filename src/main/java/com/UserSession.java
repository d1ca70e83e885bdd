/*
 * Plain data for one session entry; every field is a String, including lastActivity.
 */
package com;

/**
 * One signed-in device of the user. regionId and profileId are filled in by the app.
 */
public class UserSession {

    public String sessionId;
    public String deviceType;
    public String deviceId;
    public String lastActivity;
    public String label;
    public String regionId;
    public String profileId;
}
