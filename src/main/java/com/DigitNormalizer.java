/*
 * Maps each character through a fixed offset per digit range, in a single pass that keeps the
 * text's length.
 */
package com;

/**
 * Puts Persian (U+06F0..U+06F9) and Arabic-Indic (U+0660..U+0669) digits into ASCII digits and
 * leaves every other character as it is. Applying it twice gives the same text, so a value may
 * pass through it more than once (phone numbers, passwords, dates sent to the server).
 */
public class DigitNormalizer {

    public static String toAsciiDigits(String text) {
        // Null in, null out, so callers can pass an empty field through without checking.
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u06F0' && c <= '\u06F9') {
                // Subtracts the range start and adds it to '0'. For example, U+06F5 minus U+06F0
                // is 5, which gives '5'.
                c = (char) ('0' + (c - '\u06F0'));
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + (c - '\u0660'));
            }
            // ASCII digits and every other character are copied as they are, which is why a second
            // pass changes nothing.
            out.append(c);
        }
        return out.toString();
    }

    /** The same transform as {@link #toAsciiDigits}, so sign-in and password reset agree. */
    public static String normalize(String text) {
        return toAsciiDigits(text);
    }
}
