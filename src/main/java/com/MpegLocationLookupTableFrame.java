/*
 * Holds the fields of an ID3 MLLT frame, which are three spacing values between reference points
 * and two arrays of per-reference deviations, and moves them through an Android Parcel.
 * writeToParcel writes the three ints and then the two arrays, and the Parcel constructor reads
 * them back in that same order, so the two methods must change together. equals and hashCode
 * compare the arrays by content, so frames built from equal arrays match and hash alike.
 */
package com;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * An ID3 frame containing an MPEG location lookup table (MLLT).
 */
public final class MpegLocationLookupTableFrame extends Id3Frame {

  /**
   * Parcel uses this to rebuild frames and arrays of frames; createFromParcel hands the work to
   * the Parcel constructor.
   */
  public static final Parcelable.Creator<MpegLocationLookupTableFrame> CREATOR =
      new Parcelable.Creator<MpegLocationLookupTableFrame>() {

        @Override
        public MpegLocationLookupTableFrame createFromParcel(Parcel in) {
          return new MpegLocationLookupTableFrame(in);
        }

        @Override
        public MpegLocationLookupTableFrame[] newArray(int size) {
          return new MpegLocationLookupTableFrame[size];
        }
      };

  public final int mpegFramesBetweenReference;
  public final int bytesBetweenReference;
  public final int millisecondsBetweenReference;
  public final int[] bytesDeviations;
  public final int[] millisecondsDeviations;

  public MpegLocationLookupTableFrame(int mpegFramesBetweenReference,
      int bytesBetweenReference, int millisecondsBetweenReference, int[] bytesDeviations,
      int[] millisecondsDeviations) {
    super("MLLT");
    this.mpegFramesBetweenReference = mpegFramesBetweenReference;
    this.bytesBetweenReference = bytesBetweenReference;
    this.millisecondsBetweenReference = millisecondsBetweenReference;
    // Both arrays are kept as the very objects passed in, so later changes by the caller show
    // through this frame.
    this.bytesDeviations = bytesDeviations;
    this.millisecondsDeviations = millisecondsDeviations;
  }

  /**
   * Reads the three ints and then the two arrays in the exact order writeToParcel writes them;
   * reordering either side misaligns every later field.
   */
  public MpegLocationLookupTableFrame(Parcel in) {
    super("MLLT");
    mpegFramesBetweenReference = in.readInt();
    bytesBetweenReference = in.readInt();
    millisecondsBetweenReference = in.readInt();
    int[] bytes = in.createIntArray();
    Checks.checkNotNull(bytes);
    bytesDeviations = bytes;
    int[] milliseconds = in.createIntArray();
    Checks.checkNotNull(milliseconds);
    millisecondsDeviations = milliseconds;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so only two frames of this same class
    // can be equal.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    MpegLocationLookupTableFrame other = (MpegLocationLookupTableFrame) obj;
    return mpegFramesBetweenReference == other.mpegFramesBetweenReference
        && bytesBetweenReference == other.bytesBetweenReference
        && millisecondsBetweenReference == other.millisecondsBetweenReference
        && Arrays.equals(bytesDeviations, other.bytesDeviations)
        && Arrays.equals(millisecondsDeviations, other.millisecondsDeviations);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each field with the multiplier 31; the arrays enter through
    // Arrays.hashCode, matching the content comparison in equals.
    int result = 17;
    result = 31 * result + mpegFramesBetweenReference;
    result = 31 * result + bytesBetweenReference;
    result = 31 * result + millisecondsBetweenReference;
    result = 31 * result + Arrays.hashCode(bytesDeviations);
    result = 31 * result + Arrays.hashCode(millisecondsDeviations);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mpegFramesBetweenReference);
    dest.writeInt(bytesBetweenReference);
    dest.writeInt(millisecondsBetweenReference);
    dest.writeIntArray(bytesDeviations);
    dest.writeIntArray(millisecondsDeviations);
  }

}
