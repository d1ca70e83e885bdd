package com;

/**
 * Body of the device-attestation check, as RestApiService names it.
 */
public class AttestationRequest {
}
