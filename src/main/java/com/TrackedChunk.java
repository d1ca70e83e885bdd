package com;

/**
 * Base chunk that keeps its clipped time range and the output it writes to.
 */
public abstract class TrackedChunk extends BaseChunk {

  /**
   * The clipped range is stored here, separate from the start and end times passed to the base
   * chunk.
   */
  public final long clippedStartTimeUs;
  public final long clippedEndTimeUs;

  public int[] selectedTracks;
  public TrackSelection selection;

  /**
   * @param startTimeUs The start time of the media contained by the chunk, in microseconds.
   * @param endTimeUs The end time of the media contained by the chunk, in microseconds.
   * @param clippedStartTimeUs The clipped start time of the media contained by the chunk, in
   *     microseconds.
   * @param clippedEndTimeUs The clipped end time of the media contained by the chunk, in
   *     microseconds.
   * @param chunkIndex The index of the chunk.
   */
  public TrackedChunk(
      ChunkSource dataSource,
      ChunkContext dataSpec,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long startTimeUs,
      long endTimeUs,
      long clippedStartTimeUs,
      long clippedEndTimeUs,
      long chunkIndex) {
    super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, chunkIndex);
    this.clippedStartTimeUs = clippedStartTimeUs;
    this.clippedEndTimeUs = clippedEndTimeUs;
  }

  /**
   * Valid only after setSelection has been called; before that selectedTracks is null.
   */
  public final int getSelectedTrack(int index) {
    return selectedTracks[index];
  }

  public final TrackSelection getSelection() {
    return selection;
  }

  // Stores the output and caches the per-track indices it reports.
  public void setSelection(TrackSelection selection) {
    // selection must not be null, since its indices are read at once.
    this.selection = selection;
    this.selectedTracks = selection.b();
  }
}
