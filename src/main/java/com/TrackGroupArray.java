package com;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * An immutable array of {@link TrackGroup}s.
 */
public final class TrackGroupArray implements Parcelable {

  /**
   * The empty array.
   */
  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  /**
   * The Parcel constructor reads the count and then each group, matching writeToParcel.
   */
  public static final Creator<TrackGroupArray> CREATOR = new Creator<TrackGroupArray>() {

    @Override
    public TrackGroupArray createFromParcel(Parcel in) {
      return new TrackGroupArray(in);
    }

    @Override
    public TrackGroupArray[] newArray(int size) {
      return new TrackGroupArray[size];
    }

  };

  /**
   * The number of groups in the array. Greater than or equal to zero.
   */
  public final int length;

  public final TrackGroup[] trackGroups;

  // Lazily initialized hashcode.
  public int hashCodeCache;

  /**
   * Holds the given array itself, not a copy, and fixes length from it. A null array throws here.
   */
  public TrackGroupArray(TrackGroup... trackGroups) {
    this.trackGroups = trackGroups;
    this.length = trackGroups.length;
  }

  /**
   * The array is sized from the count written first. Each group is read with TrackGroup's class
   * loader.
   */
  public TrackGroupArray(Parcel in) {
    length = in.readInt();
    trackGroups = new TrackGroup[length];
    for (int i = 0; i < length; i++) {
      trackGroups[i] = in.readParcelable(TrackGroup.class.getClassLoader());
    }
  }

  /**
   * Gets the group at a given index.
   *
   * @param index The index of the group.
   * @return The corresponding group.
   */
  public TrackGroup getTrackGroup(int index) {
    return trackGroups[index];
  }

  /**
   * Gets the index of a group within the array.
   *
   * @param group The group.
   * @return The index of the group, or -1 if no such group exists.
   */
  public int indexOf(TrackGroup group) {
    // Matches by identity, so a group that is equal but a different instance gives -1.
    for (int i = 0; i < length; i++) {
      if (trackGroups[i] == group) {
        return i;
      }
    }
    return -1;
  }

  public boolean isEmpty() {
    return length == 0;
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
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackGroupArray other = (TrackGroupArray) obj;
    // Groups are compared element by element with their own equals.
    return length == other.length && Arrays.equals(trackGroups, other.trackGroups);
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a hash that really is zero is recomputed on every call.
    if (hashCodeCache == 0) {
      hashCodeCache = Arrays.hashCode(trackGroups);
    }
    return hashCodeCache;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the count, then each group in order, with flags 0.
    dest.writeInt(length);
    for (int i = 0; i < length; i++) {
      dest.writeParcelable(trackGroups[i], 0);
    }
  }

}
