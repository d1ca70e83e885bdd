/*
 * Computes an MD5 digest of a string's bytes and writes it as uppercase hexadecimal, two
 * characters per byte.
 */
package com;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils
{
  public static String md5(String text)
    throws NoSuchAlgorithmException
  {
    MessageDigest digest = MessageDigest.getInstance("MD5");
    digest.update(text.getBytes());
    return toHex(digest.digest());
  }
  
  public static String toHex(byte[] bytes)
  {
    // A null array gives null rather than an empty string.
    if (bytes == null) {
      return null;
    }
    StringBuilder hex = new StringBuilder(bytes.length * 2);
    int i = bytes.length;
    for (int j = 0; j < i; j++)
    {
      // The byte is sign-extended, and masking keeps both nibbles in range: byte -1 gives 15 and
      // 15, so the output is "FF".
      int k = bytes[j];
      hex.append("0123456789ABCDEF".charAt((k & 0xF0) >> 4));
      hex.append("0123456789ABCDEF".charAt(k & 0xF));
    }
    return hex.toString();
  }
}
