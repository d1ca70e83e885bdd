/*
 * Holds the timing values and periods of a DASH manifest and builds reduced copies from stream
 * keys. copyWithStreamKeys sorts a copy of the keys, appends a sentinel, and walks the periods in
 * order. buildAdaptationSets consumes the keys of each matching period and keeps only the selected
 * representations. Periods without keys are dropped, and their durations shift the b value of
 * later periods and the total duration.
 */
package com;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DashManifest implements StreamKeyed<DashManifest> {
  public final long availabilityStartTimeMs;
  public final long durationMs;
  public final boolean dynamic;
  public final long minBufferTimeMs;
  public final long minUpdateIntervalMs;
  public final long timeShiftBufferDepthMs;
  public final long suggestedPresentationDelayMs;
  public final long publishTimeMs;
  public final List<Period> periods;
  public final ServiceDescription serviceDescription;
  public final UtcTimingElement utcTiming;
  public final Uri location;

  public DashManifest(
      long availabilityStartTimeMs,
      long durationMs,
      long minBufferTimeMs,
      boolean dynamic,
      long minUpdateIntervalMs,
      long timeShiftBufferDepthMs,
      long suggestedPresentationDelayMs,
      long publishTimeMs,
      UtcTimingElement utcTiming,
      ServiceDescription serviceDescription,
      Uri location,
      List<Period> periods) {
    this.availabilityStartTimeMs = availabilityStartTimeMs;
    this.durationMs = durationMs;
    this.minBufferTimeMs = minBufferTimeMs;
    this.dynamic = dynamic;
    this.minUpdateIntervalMs = minUpdateIntervalMs;
    this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
    this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
    this.publishTimeMs = publishTimeMs;
    this.utcTiming = utcTiming;
    this.serviceDescription = serviceDescription;
    this.location = location;
    // A null period list becomes an empty list, so getPeriodCount returns 0 and copyWithStreamKeys
    // keeps no periods.
    this.periods = periods == null ? Collections.emptyList() : periods;
  }

  // Consumes the keys of one period and copies only the representations they select.
  public static ArrayList<AdaptationSet> buildAdaptationSets(
      List<AdaptationSet> adaptationSets, LinkedList<StreamKey> keys) {
    // Assumes the first key belongs to the current period, keys sharing b and c sit next to each
    // other, and a later key with a different b follows; the sentinel from copyWithStreamKeys
    // supplies that last key, since poll would otherwise return null.
    StreamKey key = keys.poll();
    int periodIndex = key.b;
    ArrayList<AdaptationSet> copyAdaptationSets = new ArrayList<>();

    do {
      int adaptationSetIndex = key.c;
      AdaptationSet adaptationSet = adaptationSets.get(adaptationSetIndex);
      List<Representation> representations = adaptationSet.c;
      ArrayList<Representation> copyRepresentations = new ArrayList<>();

      do {
        Representation representation = representations.get(key.d);
        copyRepresentations.add(representation);
        // A duplicate key adds the same representation twice.
        key = keys.poll();
      } while (key.b == periodIndex && key.c == adaptationSetIndex);

      copyAdaptationSets.add(
          new AdaptationSet(
                  adaptationSet.a,
                  adaptationSet.b,
                  copyRepresentations,
                  adaptationSet.d,
                  adaptationSet.e));
    } while (key.b == periodIndex);

    // The key that ended the outer loop belongs to a later period, or is the sentinel, so it is
    // pushed back for the caller's next peek.
    keys.addFirst(key);
    return copyAdaptationSets;
  }

  // StreamKeyed implementation.

  @Override
  public final DashManifest copyWithStreamKeys(List<StreamKey> offlineStreamKeys) {
    LinkedList<StreamKey> keys = new LinkedList<>(offlineStreamKeys);
    Collections.sort(keys);
    // The sentinel is added after sorting so it stays last; its b of -1 matches no period index,
    // which ends the loops in buildAdaptationSets and stops any match here.
    keys.add(new StreamKey(/* periodIndex= */ -1, /* groupIndex= */ -1, /* trackIndex= */ -1));
    ArrayList<Period> copyPeriods = new ArrayList<>();
    long shiftMs = 0;

    for (int i = 0; i < getPeriodCount(); i++) {
      if (keys.peek().b != i) {
        long periodDurationMs = getPeriodDurationMs(i);

        if (periodDurationMs != C.TIME_UNSET) {
          // Example: take periods with b values 0, 10000 and 25000, a durationMs of 40000, and
          // keys only for period 1. Period 0 adds 10000 to shiftMs and period 1 is copied with b
          // 0. Period 2 adds 15000, so the copy's duration is 40000 - 25000 = 15000. A
          // C.TIME_UNSET duration adds nothing.
          shiftMs += periodDurationMs;
        }
      } else {
        Period period = getPeriod(i);
        ArrayList<AdaptationSet> copyAdaptationSets = buildAdaptationSets(period.c, keys);
        copyPeriods.add(
            new Period(period.a, period.b - shiftMs, copyAdaptationSets, period.d));
      }
    }

    long durationMs = this.durationMs != C.TIME_UNSET ? this.durationMs - shiftMs : C.TIME_UNSET;
    return new DashManifest(
        availabilityStartTimeMs,
        durationMs,
        minBufferTimeMs,
        dynamic,
        minUpdateIntervalMs,
        this.timeShiftBufferDepthMs,
        this.suggestedPresentationDelayMs,
        this.publishTimeMs,
        this.utcTiming,
        serviceDescription,
        location,
        copyPeriods);
  }

  public final Period getPeriod(int index) {
    return periods.get(index);
  }

  public final int getPeriodCount() {
    return periods.size();
  }

  public final long getPeriodDurationMs(int index) {
    // Each period lasts until the next period's b; the last one lasts until durationMs, or gives
    // C.TIME_UNSET when durationMs is unset.
    return (index == periods.size() - 1)
        ? (durationMs == C.TIME_UNSET ? C.TIME_UNSET : (durationMs - periods.get(index).b))
        : (periods.get(index + 1).b - periods.get(index).b);
  }

  public final long getPeriodDurationUs(int index) {
    return C.a(getPeriodDurationMs(index));
  }
}
