package com;

/**
 * RestApiService's name for the same JSON as LoginResponse.
 */
public class AuthenticationResponse extends LoginResponse {
}
