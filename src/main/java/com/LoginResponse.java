/*
 * The sign-in reply: the account's users and the region id.
 */
package com;

import java.util.ArrayList;

public class LoginResponse {

    public ArrayList<LoginUser> users;
    public String regionId;
}
