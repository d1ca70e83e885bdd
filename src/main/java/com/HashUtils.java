package com;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils
{
  public static String md5(String paramString)
    throws NoSuchAlgorithmException
  {
    MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
    localMessageDigest.update(paramString.getBytes());
    // MD5 gives 16 bytes, so the result is 32 uppercase hex characters.
    return toHex(localMessageDigest.digest());
  }
  
  public static String toHex(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null) {
      return null;
    }
    StringBuilder localStringBuilder = new StringBuilder(paramArrayOfByte.length * 2);
    int i = paramArrayOfByte.length;
    for (int j = 0; j < i; j++)
    {
      int k = paramArrayOfByte[j];
      // Masking undoes sign extension: byte 0xAB is read as -85, and -85 & 0xF0 >> 4 = 10 gives
      // 'A', -85 & 0xF = 11 gives 'B'.
      localStringBuilder.append("0123456789ABCDEF".charAt((k & 0xF0) >> 4));
      localStringBuilder.append("0123456789ABCDEF".charAt(k & 0xF));
    }
    return localStringBuilder.toString();
  }
}
