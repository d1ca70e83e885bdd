/*
 * Plain data holder for the user's profile, with every field kept as text.
 */
package com;

/**
 * The user profile; stored in prefs as JSON under USER_PROFILE_GSON_NAME.
 */
public class Profile {

    public String id;
    public String username;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String address;
    public String birthDate;
    public String gender;
}
