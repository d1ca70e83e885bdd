/*
 * Data for the device limit case: the account's username and a token.
 */
package com;

/**
 * Sent when the account has too many signed-in devices.
 */
public class SessionLimitInfo {

    public String username;
    public String token;
}
