package com;

import ir.selratia.live.model.api.InputAuthenticate;

/**
 * RestApiService's name for the same JSON as InputAuthenticate.
 */
public class AuthenticateRequest extends InputAuthenticate {
}
