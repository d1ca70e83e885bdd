/*
 * Parses an HEVC configuration record from a byte reader into one buffer that holds all its NAL
 * units, each behind a start code, together with the size of the NAL length field. The arrays are
 * walked twice: the first pass totals the sizes so the buffer can be allocated exactly, and the
 * second copies the units after the reader is rewound. Reading past the end of the data surfaces
 * as ConfigParseException.
 */
package com;

import java.util.Collections;
import java.util.List;

public final class HevcConfig
{
  public final int nalLengthSize;
  public final List<byte[]> nalUnits;
  
  public HevcConfig(List<byte[]> paramList, int paramInt)
  {
    nalUnits = paramList;
    nalLengthSize = paramInt;
  }
  
  public static HevcConfig parse(ByteArrayReader paramByteArrayReader)
    throws ConfigParseException
  {
    try
    {
      // Skips the fixed header bytes that come before the length-size byte.
      paramByteArrayReader.skipBytes(21);
      // The low two bits hold the size minus one, so a value of 3 yields a length field of 4
      // bytes.
      int lengthSizeMinusOne = paramByteArrayReader.readUnsignedByte() & 0x3;
      int numberOfArrays = paramByteArrayReader.readUnsignedByte();
      int startPosition = paramByteArrayReader.getPosition();
      // First pass: total size of all NAL units, each with a start code
      int totalLength = 0;
      for (int i = 0; i < numberOfArrays; i++)
      {
        // Each array starts with one skipped byte, followed by a 16-bit unit count.
        paramByteArrayReader.skipBytes(1);
        int numberOfNalUnits = paramByteArrayReader.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++)
        {
          int nalUnitLength = paramByteArrayReader.readUnsignedShort();
          // Reserves 4 bytes per unit for the start code. Units of 10 and 20 bytes give a total of
          // 38.
          totalLength += nalUnitLength + 4;
          paramByteArrayReader.skipBytes(nalUnitLength);
        }
      }
      // Rewinds to the first array so the second pass reads the same units.
      paramByteArrayReader.setPosition(startPosition);
      // Second pass: copy each NAL unit behind a start code
      byte[] buffer = new byte[totalLength];
      int offset = 0;
      for (int i = 0; i < numberOfArrays; i++)
      {
        paramByteArrayReader.skipBytes(1);
        int numberOfNalUnits = paramByteArrayReader.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++)
        {
          int nalUnitLength = paramByteArrayReader.readUnsignedShort();
          byte[] startCode = NalStartCode.startCode;
          System.arraycopy(startCode, 0, buffer, offset, startCode.length);
          int dataOffset = offset + startCode.length;
          // Copies directly from the reader's backing array at its current position, then skips
          // past the bytes it copied.
          System.arraycopy(paramByteArrayReader.data, paramByteArrayReader.getPosition(), buffer, dataOffset, nalUnitLength);
          offset = dataOffset + nalUnitLength;
          paramByteArrayReader.skipBytes(nalUnitLength);
        }
      }
      // With no units the list is null, not empty.
      List<byte[]> localList = totalLength == 0 ? null : Collections.singletonList(buffer);
      return new HevcConfig(localList, lengthSizeMinusOne + 1);
    }
    catch (ArrayIndexOutOfBoundsException localException)
    {
      throw new ConfigParseException("Error parsing HEVC config", localException);
    }
  }
}
