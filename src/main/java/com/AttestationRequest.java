package com;

/**
 * Body of the device-attestation check: the signed JWS to verify.
 */
public class AttestationRequest {

    public String signedAttestation;
}
