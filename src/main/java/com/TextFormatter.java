/*
 * Stateless static helper, and null input yields an empty string rather than an exception.
 */
package com;

/** Text for display: trimmed, with ASCII digits shown as Persian digits. */
public class TextFormatter {

    public static String format(String text) {
        if (text == null) return "";
        String trimmed = text.trim();
        StringBuilder out = new StringBuilder(trimmed.length());
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            out.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        }
        return out.toString();
    }
}
