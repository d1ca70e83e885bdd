/*
 * Plain holder pairing a float scale with a long timestamp.
 */
package com;

public class TimestampedScale {
    public float scale;
    public long timestampUs;
}
