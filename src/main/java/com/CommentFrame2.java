package com;

/**
 * A TextOrResource built from a CharSequence body, with no behaviour of its own.
 */
public class CommentFrame2 extends TextOrResource {
    public CommentFrame2(CharSequence body) {
        super(body);
    }
}
