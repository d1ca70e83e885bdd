/*
 * Presents a list of child timelines as one timeline. Global window and period indices are split
 * into a child index and a local index using the abstract offset lookups, and the child's answers
 * are then shifted back into global numbering. Window navigation first asks the current child to
 * move within itself. Only when the child has no next or previous window does it step to a
 * neighbouring child, skipping empty ones. Children are visited in natural order, or in
 * shuffleOrder order when shuffling. Period uids are pairs of a child uid and the child's own
 * period uid, built and split by the static pair helpers.
 */
package com;

import android.util.Pair;

public abstract class ConcatenatedTimeline extends WindowTimeline {

  public final boolean ignoreShuffle;
  public final ShuffleOrder shuffleOrder;
  public final int childCount;

  public ConcatenatedTimeline(
      boolean ignoreShuffle,
      ShuffleOrder shuffleOrder) {
    this.ignoreShuffle = ignoreShuffle;
    this.shuffleOrder = shuffleOrder;
    // The child count comes from the shuffle order, so that order must have exactly one entry per
    // child timeline; getNextIndex also uses this count as its unshuffled upper bound.
    this.childCount = shuffleOrder.getLength();
  }

  @Override
  public int getFirstWindowIndex(boolean shuffle) {
    if (childCount == 0) {
      return -1;
    }
    // Once shuffle is forced off here, the child timeline is also asked in unshuffled order.
    if (ignoreShuffle) {
      shuffle = false;
    }
    int firstIndex = shuffle ? shuffleOrder.getFirstIndex() : 0;
    // Empty children contribute no windows and are skipped. For example, with child sizes 0, 2 and
    // 3 unshuffled, child 0 is skipped, child 1 has offset 0, and the result is 0. If every child
    // is empty the walk reaches -1.
    while (getTimeline(firstIndex).isEmpty()) {
      firstIndex = getNextIndex(firstIndex, shuffle);
      if (firstIndex == -1) {
        return -1;
      }
    }
    return getWindowOffset(firstIndex)
        + getTimeline(firstIndex).getFirstWindowIndex(shuffle);
  }

  @Override
  public int getLastWindowIndex(boolean shuffle) {
    if (childCount == 0) {
      return -1;
    }
    if (ignoreShuffle) {
      shuffle = false;
    }
    int lastIndex = shuffle ? shuffleOrder.getLastIndex() : childCount - 1;
    // Mirror of the forward scan: empty children at the end are skipped backwards until one holds
    // a window or none remain.
    while (getTimeline(lastIndex).isEmpty()) {
      lastIndex = getPreviousIndex(lastIndex, shuffle);
      if (lastIndex == -1) {
        return -1;
      }
    }
    return getWindowOffset(lastIndex)
        + getTimeline(lastIndex).getLastWindowIndex(shuffle);
  }

  @Override
  public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
    // Repeat mode 2 wraps around; children are queried with 0 in its place.
    if (ignoreShuffle) {
      // With shuffle ignored, repeat mode 1 is treated like mode 2 and handled by the wrap-around
      // below.
      if (repeatMode == 1) {
        repeatMode = 2;
      }
      shuffle = false;
    }
    // Map the global window to its child. For example, window 5 in a child whose offset is 4
    // becomes local window 1, and a local answer of 2 maps back to global window 6.
    int childIndex = getChildIndexForWindow(windowIndex);
    int firstWindowInChild = getWindowOffset(childIndex);
    int nextWindowIndexInChild =
        getTimeline(childIndex).getNextWindowIndex(
            windowIndex - firstWindowInChild,
            repeatMode == 2 ? 0 : repeatMode,
            shuffle);
    if (nextWindowIndexInChild != -1) {
      return firstWindowInChild + nextWindowIndexInChild;
    }
    // The child has no further window, so move to the next child in the active order. Empty
    // children are skipped, and the first window of the next non-empty child is taken.
    int nextChildIndex = getNextIndex(childIndex, shuffle);
    while (nextChildIndex != -1 && getTimeline(nextChildIndex).isEmpty()) {
      nextChildIndex = getNextIndex(nextChildIndex, shuffle);
    }
    if (nextChildIndex != -1) {
      return getWindowOffset(nextChildIndex)
          + getTimeline(nextChildIndex).getFirstWindowIndex(shuffle);
    }
    // Having run past the last child, only mode 2 wraps to the first window of the whole timeline;
    // any other mode ends with -1.
    if (repeatMode == 2) {
      return getFirstWindowIndex(shuffle);
    }
    return -1;
  }

  @Override
  public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
    if (ignoreShuffle) {
      if (repeatMode == 1) {
        repeatMode = 2;
      }
      shuffle = false;
    }
    // Mirror of getNextWindowIndex: ask the child first, then fall back to the last window of the
    // nearest earlier non-empty child.
    int childIndex = getChildIndexForWindow(windowIndex);
    int firstWindowInChild = getWindowOffset(childIndex);
    int previousWindowIndexInChild =
        getTimeline(childIndex).getPreviousWindowIndex(
            windowIndex - firstWindowInChild,
            repeatMode == 2 ? 0 : repeatMode,
            shuffle);
    if (previousWindowIndexInChild != -1) {
      return firstWindowInChild + previousWindowIndexInChild;
    }
    int previousChildIndex = getPreviousIndex(childIndex, shuffle);
    while (previousChildIndex != -1 && getTimeline(previousChildIndex).isEmpty()) {
      previousChildIndex = getPreviousIndex(previousChildIndex, shuffle);
    }
    if (previousChildIndex != -1) {
      return getWindowOffset(previousChildIndex)
          + getTimeline(previousChildIndex).getLastWindowIndex(shuffle);
    }
    // Wrapping backwards from the first child goes to the last window of the whole timeline.
    if (repeatMode == 2) {
      return getLastWindowIndex(shuffle);
    }
    return -1;
  }

  @Override
  public final Period getPeriod(int periodIndex, Period period,
      boolean setIds) {
    int childIndex = getChildIndexForPeriod(periodIndex);
    int firstWindowInChild = getWindowOffset(childIndex);
    int firstPeriodInChild = getFirstPeriodIndex(childIndex);
    // The child fills the period in its own numbering. The global period index is rebased by
    // subtracting the child's first period index before the call.
    getTimeline(childIndex).getPeriod(periodIndex - firstPeriodInChild, period, setIds);
    // The child reports its window index locally, so the child's window offset is added. For
    // example, local window 0 in a child at offset 3 becomes 3.
    period.windowIndex += firstWindowInChild;
    if (setIds) {
      // The child uid is prepended so that the period uid is unique across all children and can be
      // decoded by getIndexOfPeriod and getPeriodByUid.
      period.uid = createPair(getChildUid(childIndex), period.uid);
    }
    return period;
  }

  @Override
  public final Period getPeriodByUid(Object periodUid,
      Period period) {
    Object childUid = getFirst(periodUid);
    Object periodUidInChild = getSecond(periodUid);
    int childIndex = getChildIndexByUid(childUid);
    int firstWindowInChild = getWindowOffset(childIndex);
    getTimeline(childIndex).getPeriodByUid(periodUidInChild, period);
    period.windowIndex += firstWindowInChild;
    // The child has overwritten uid with its own inner uid, so the caller's combined pair is put
    // back.
    period.uid = periodUid;
    return period;
  }


  @Override
  public final Window getWindow(int windowIndex,
      Window window, boolean setTag, long defaultPositionProjectionUs) {
    int childIndex = getChildIndexForWindow(windowIndex);
    int firstWindowInChild = getWindowOffset(childIndex);
    int firstPeriodInChild = getFirstPeriodIndex(childIndex);
    getTimeline(childIndex)
        .getWindow(windowIndex - firstWindowInChild, window, setTag, defaultPositionProjectionUs);
    // The child reports period indices locally; both bounds are shifted by the child's first
    // period index so they stay a consistent range in global numbering.
    window.firstPeriodIndex += firstPeriodInChild;
    window.lastPeriodIndex += firstPeriodInChild;
    return window;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    // Only pair uids can come from this timeline. The check also keeps getFirst and getSecond from
    // failing on the cast.
    if (!(uid instanceof Pair)) {
      return -1;
    }
    Object childUid = getFirst(uid);
    Object periodUid = getSecond(uid);
    int childIndex = getChildIndexByUid(childUid);
    if (childIndex == -1) {
      return -1;
    }
    int periodIndexInChild = getTimeline(childIndex).getIndexOfPeriod(periodUid);
    // A -1 from the child means an unknown period; it is passed through as -1 and not offset into
    // a valid-looking index.
    return periodIndexInChild == -1
        ? -1
        : getFirstPeriodIndex(childIndex) + periodIndexInChild;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    int childIndex = getChildIndexForPeriod(periodIndex);
    int firstPeriodInChild = getFirstPeriodIndex(childIndex);
    Object periodUidInChild = getTimeline(childIndex).getUidOfPeriod(periodIndex - firstPeriodInChild);
    // Builds the same pair form that getPeriod assigns when setIds is true, so uids from either
    // method agree.
    return createPair(getChildUid(childIndex), periodUidInChild);
  }

  // Abstract methods.

  /**
   * Returns the child timeline that corresponds to the given child index.
   *
   * @param childIndex A child index.
   * @return The corresponding timeline.
   */
  public abstract WindowTimeline getTimeline(int childIndex);

  /**
   * Returns the index in the concatenated timeline of the first period of the child timeline
   * with the given index.
   *
   * @param childIndex A child index.
   * @return The index of the first period defined by this child.
   */
  public abstract int getFirstPeriodIndex(int childIndex);

  /**
   * Returns the index of the child timeline with the given uid.
   *
   * @param uid A uid that identifies a child timeline.
   * @return The index of the child timeline, or -1 if there is none.
   */
  public abstract int getChildIndexByUid(Object uid);

  /**
   * Returns the index of the child timeline that defines the period in the concatenated
   * timeline with the given index.
   *
   * @param periodIndex A period index.
   * @return The index of the child timeline.
   */
  public abstract int getChildIndexForPeriod(int periodIndex);

  /**
   * Returns the index of the child timeline that defines the window in the concatenated
   * timeline with the given index.
   *
   * @param windowIndex A window index.
   * @return The index of the child timeline.
   */
  public abstract int getChildIndexForWindow(int windowIndex);

  /**
   * Returns the uid of the child timeline with the given index.
   *
   * @param childIndex A child index.
   * @return The corresponding uid.
   */
  public abstract Object getChildUid(int childIndex);

  /**
   * Returns the index in the concatenated timeline of the first window of the child timeline
   * with the given index.
   *
   * @param childIndex A child index.
   * @return The corresponding window offset.
   */
  public abstract int getWindowOffset(int childIndex);

  /**
   * Unshuffled, the last child has no successor and returns -1. Shuffled, the shuffle order
   * decides, and callers treat its -1 as the end in the same way.
   */
  public final int getNextIndex(int index, boolean shuffle) {
    return shuffle
        ? shuffleOrder.getNextIndex(index)
        : index < childCount - 1 ? index + 1 : -1;
  }

  /**
   * Unshuffled, child 0 has no predecessor and returns -1; shuffled, the shuffle order supplies
   * the previous child.
   */
  public final int getPreviousIndex(int index, boolean shuffle) {
    return shuffle
        ? shuffleOrder.getPreviousIndex(index)
        : index > 0 ? index - 1 : -1;
  }

  /**
   * The period uid format used throughout: first holds the child uid, second holds the child's own
   * period uid.
   */
  public static Object createPair(Object first, Object second) {
    return Pair.create(first, second);
  }

  public static Object getSecond(Object pair) {
    // Casts without a check, so callers must pass a pair; getIndexOfPeriod checks this first.
    return ((Pair) pair).second;
  }

  public static Object getFirst(Object pair) {
    return ((Pair) pair).first;
  }
}
