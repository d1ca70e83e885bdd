/*
 * One user of the sign-in reply: its profile id, token and token secret.
 */
package com;

public class LoginUser {

    public String profileId;
    public String token;
    public String tokenSecret;
}
