package com;

/**
 * RestApiService's name for the same JSON as Profile.
 */
public class ProfileListResponse extends Profile {
}
