package com;

import ir.selratia.live.model.api.InputUpdateProfile;

/**
 * RestApiService's name for the same JSON as InputUpdateProfile.
 */
public class UpdateProfileRequest extends InputUpdateProfile {
}
