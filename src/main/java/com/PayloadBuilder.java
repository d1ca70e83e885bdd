package com;

/**
 * Holds a {@link Payload} instance.
 */
public class PayloadBuilder {

    public Payload payload;


    /**
     * Same as new PayloadBuilder().setPayload(p); the value is stored as given.
     */
    public static PayloadBuilder of(Payload p) {
        return new PayloadBuilder().setPayload(p);
    }


    /**
     * Returns the held payload.
     */
    public Payload getPayload() {
        return payload;
    }


    /**
     * Sets the payload to hold.
     */
    public PayloadBuilder setPayload(Payload payload) {
        this.payload = payload;
        return this;
    }

}
