/*
 * Presents a ChunkIndex as a SegmentIndex with times shifted by offsetUs. Segment numbers map
 * one-to-one to chunk positions starting at 0.
 */
package com;

public final class OffsetSegmentIndex implements SegmentIndex {

    public final ChunkIndex segmentIndex;
    public final long offsetUs;

    public OffsetSegmentIndex(ChunkIndex segmentIndex, long offsetUs) {
        this.segmentIndex = segmentIndex;
        this.offsetUs = offsetUs;
    }

    // SegmentIndex implementation.

    @Override
    public RangedUri getSegmentAt(long segmentNum) {
        // The segment number is narrowed to int to index the arrays. The uri has a null reference
        // and the chunk's byte offset and size.
        return new RangedUri(null, segmentIndex.offsets[(int) segmentNum],
          segmentIndex.sizes[(int) segmentNum]);
    }

    @Override
    public long getSegmentIndex(long timeUs, long periodDurationUs) {
        // The offset is added here and subtracted in getTimeUs, so the two agree. With offsetUs
        // 1,000,000, a chunk at 3,000,000 reports 2,000,000, and a lookup of 2,000,000 searches
        // 3,000,000. Durations are not shifted.
        return segmentIndex.getChunkIndex(timeUs + offsetUs);
    }

    @Override
    public long getTimeUs(long segmentNum) {
        return segmentIndex.timesUs[(int) segmentNum] - offsetUs;
    }

    @Override
    public long getDurationUs(long segmentNum, long periodDurationUs) {
        return segmentIndex.durationsUs[(int) segmentNum];
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0;
    }

    @Override
    public int getSegmentCount(long periodDurationUs) {
        return segmentIndex.length;
    }

}
