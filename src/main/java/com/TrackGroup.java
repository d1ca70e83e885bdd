package com;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * An array of {@link Format}s.
 */
public final class TrackGroup implements Parcelable {

  /**
   * The number of formats in the group.
   */
  public final int length;

  /**
   * Holds the caller's array as passed, not a copy, so later changes to that array show through
   * this group.
   */
  public final Format[] formats;

  // Lazily initialized hashcode.
  public int hashCode;

  /**
   * @param formats The formats in the group. Must not be empty.
   */
  public TrackGroup(Format... formats) {
    Assertions.checkArgument(formats.length > 0);
    this.formats = formats;
    this.length = formats.length;
  }

  /**
   * Returns the format at the specified index in the group.
   *
   * @param index The index of the format.
   */
  public Format getFormat(int index) {
    return formats[index];
  }

  /**
   * Returns the index of the given format in the group. The first format has index 0.
   *
   * @param format The format.
   * @return The index of the format, or -1 if it is not in the group.
   */
  public int indexOf(Format format) {
    for (int i = 0; i < formats.length; i++) {
      // Compares by identity. A Format equal to an element but not the same object gives -1.
      if (format == formats[i]) {
        return i;
      }
    }
    return -1;
  }

  // Object overrides.

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackGroup other = (TrackGroup) obj;
    return length == other.length && Arrays.equals(formats, other.formats);
  }

  @Override
  public int hashCode() {
    // A value of 0 means not yet computed. A group whose hash is really 0 is recomputed on every
    // call, with the same result.
    if (hashCode == 0) {
      int result = 527 + Arrays.hashCode(formats);
      hashCode = result;
    }
    return hashCode;
  }

  // Parcelable implementation.

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the length, then each format in order. TrackGroup(Parcel) reads them back in exactly
    // this order.
    dest.writeInt(length);
    for (int i = 0; i < length; i++) {
      dest.writeParcelable(formats[i], 0);
    }
  }

  public static final Parcelable.Creator<TrackGroup> CREATOR =
      new Parcelable.Creator<TrackGroup>() {

        @Override
        public TrackGroup createFromParcel(Parcel in) {
          return new TrackGroup(in);
        }

        @Override
        public TrackGroup[] newArray(int size) {
          return new TrackGroup[size];
        }
      };

  /**
   * Unlike the varargs constructor, this one does not check for at least one format, so a parcel
   * length of 0 gives an empty group.
   */
  public TrackGroup(Parcel in) {
    length = in.readInt();
    formats = new Format[length];
    for (int i = 0; i < length; i++) {
      formats[i] = in.readParcelable(Format.class.getClassLoader());
    }
  }
}
