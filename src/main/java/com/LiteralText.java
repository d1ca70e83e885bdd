/*
 * Wraps a CharSequence in TextOrResource.
 */
package com;

/**
 * A TextOrResource built from a CharSequence body, with no behaviour of its own.
 */
public class LiteralText extends TextOrResource {
    public LiteralText(CharSequence body) {
        super(body);
    }
}
