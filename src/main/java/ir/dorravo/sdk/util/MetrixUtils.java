/*
 * Static helpers for the SDK: a non-negative modulo, clock reads, filtering strings down to
 * printable ASCII, hashing to zero-padded hex, and lowercasing and formatting with a fixed US
 * locale so results match on every device.
 */
package ir.dorravo.sdk.util;

import com.AsciiBuilder;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class MetrixUtils {

    /**
     * Adding by before the second modulo lifts negative remainders: n=-7, by=3 gives -7%3=-1, then
     * (-1+3)%3=2. A by of 0 throws ArithmeticException.
     */
    public static int positiveModulo(long n, int by) {
        return (int) ((n % by + by) % by);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns an absolute epoch-millisecond time d milliseconds from now.
     */
    public static long timeAfter(long d) {
        return currentTimeMillis() + d;
    }

    ///////////////////////////////////////
    ///////////// String Functions
    ///////////////////////////////////////

    public static String sanitizeAscii(String s) {
        // The first pass finds the first code point outside 0x20–0x7E; if there is none, the input
        // is returned as-is without building anything.
        int start = 0;
        int length = s.length();

        while (start < length) {
            int c = s.codePointAt(start);

            if (c < ' ' || c > '~') {
                break;
            }

            start += Character.charCount(c);
        }

        if (start == length) {
            return s;
        }

        // The clean prefix is copied once, then the rest is filtered code point by code point, so
        // "ab\tc" becomes "abc". charCount skips both halves of a surrogate pair, so an emoji is
        // dropped whole.
        AsciiBuilder outputBuilder = new AsciiBuilder();
        outputBuilder.appendRange(s, 0, start);

        while (start < length) {
            int c = s.codePointAt(start);

            if (c >= ' ' && c <= '~') {
                outputBuilder.appendCodePoint(c);
            }
            start += Character.charCount(c);
        }

        return outputBuilder.toText();
    }

    /**
     * Returns null on any failure, such as an unknown algorithm name or a null message, because
     * every Throwable is caught.
     */
    public static String digest(String message, String algorithm) {
        String digest = null;
        try {
            byte[] bytes = message.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(bytes, 0, bytes.length);
            digest = toHex(md.digest());
        } catch (Throwable ignored) {

        }
        return digest;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String sha256(String input) {
        return digest(input, "SHA-256");
    }

    public static String toHex(byte[] bytes) {
        // Signum 1 reads the bytes as unsigned. The width of two digits per byte restores leading
        // zeros that BigInteger drops, so {0x00,0x0f} formats with "%04x" to "000f".
        BigInteger bi = new BigInteger(1, bytes);
        return format("%0" + (bytes.length << 1) + "x", bi);
    }

    public static String normalizeName(String name) {
        // A null or empty name maps to the fixed default before lowercasing.
        return toLowerCaseUs(isEmpty(name) ? "_default_instance" : name);
    }

    /**
     * Line feed (0x0A) and carriage return (0x0D) are not in the class and are kept.
     */
    public static String stripControlChars(String str) {
        return str.replaceAll("[\\x00-\\x09\\x0B\\x0C\\x0E-\\x1F\\x7F]", "");
    }

    public static String format(String str, Object... args) {
        // Locale.US keeps digits and separators ASCII whatever the device locale.
        return String.format(Locale.US, str, args);
    }

    public static String toLowerCaseUs(String value) {
        return value == null ? null : value.toLowerCase(Locale.US);
    }
}
