package com;

import ir.selratia.live.model.api.InputResetPassword;

/**
 * RestApiService's name for the same JSON as InputResetPassword.
 */
public class ResetPasswordRequest extends InputResetPassword {
}
