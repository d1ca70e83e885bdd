/*
 * Forwards most calls to the wrapped child period and clamps what comes back to the window from
 * startUs to endUs. selectTracks unwraps the caller's ClippingSampleStream entries before passing
 * them down, then re-wraps the child's streams. Those wrappers end playback at endUs and stay
 * silent while an initial discontinuity is pending. pendingInitialDiscontinuityUs is shared by the
 * period and every wrapper, and seekToUs and readDiscontinuity clear it. prepare must come first,
 * because it installs this period as the child's callback.
 */
package com;

/**
 * Wraps a {@link MediaPeriod} and clips its
 * {@link MediaPeriod#getBufferedPositionUs()} to ensure it doesn't exceed a
 * provided end point.
 */
public final class ClippingPeriod implements MediaPeriod, MediaPeriod.Callback {

    public final MediaPeriod mediaPeriod;

    /**
     * Set by prepare. onPrepared and onContinueLoadingRequested relay through it, so they must not
     * fire before prepare.
     */
    public MediaPeriod.Callback callback;
    /**
     * Index-aligned with the stream array of the last selectTracks call. It is empty before any
     * selection, and a slot is null where it has no stream.
     */
    public ClippingSampleStream[] sampleStreams;
    /**
     * -9223372036854775807L (one above Long.MIN_VALUE) means nothing is pending. Any other value
     * is what readDiscontinuity reports next, and while it is set the wrappers report not ready
     * and read or skip nothing.
     */
    public long pendingInitialDiscontinuityUs;
    public long startUs;
    /**
     * Long.MIN_VALUE means there is no end bound: the end checks below are skipped and the after
     * tolerance is unbounded.
     */
    public long endUs;

    /**
     * Creates a new clipping media period that provides a clipped view of the specified
     * {@code mediaPeriod}'s buffered data.
     */
    public ClippingPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity,
      long startUs, long endUs) {
        this.mediaPeriod = mediaPeriod;
        sampleStreams = new ClippingSampleStream[0];
        // With the flag set, a discontinuity at startUs is pending from the start, so no stream
        // reads until it has been read.
        pendingInitialDiscontinuityUs = enableInitialDiscontinuity ? startUs : -9223372036854775807L;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    // MediaPeriod implementation.

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        this.callback = callback;
        mediaPeriod.prepare(this, positionUs);
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public void maybeThrowPrepareError() throws ConfigParseException {
        mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public long seekToUs(long positionUs) {
        // A seek replaces the initial discontinuity and clears each wrapper's sentEos, so streams
        // that reached endUs can read again after seeking back.
        pendingInitialDiscontinuityUs = -9223372036854775807L;
        for (ClippingSampleStream sampleStream : sampleStreams) {
            if (sampleStream != null) {
                sampleStream.clearSentEos();
            }
        }
        long seekUs = mediaPeriod.seekToUs(positionUs);
        Assertions.g(seekUs == positionUs
          || (seekUs >= startUs && (endUs == Long.MIN_VALUE || seekUs <= endUs)));
        return seekUs;
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        if (positionUs == startUs) {
            // The seek parameters are not clipped at the clipped start position.
            return startUs;
        }
        seekParameters = clipSeekParameters(positionUs, seekParameters);
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
        // A position at or past endUs comes back as Long.MIN_VALUE, the same value passed through
        // when the child reports it. With endUs 10,000,000, a child value of 9,999,999 is returned
        // and 10,000,000 becomes Long.MIN_VALUE.
        if (bufferedPositionUs != Long.MIN_VALUE
          && (endUs == Long.MIN_VALUE || bufferedPositionUs < endUs)) {
            return bufferedPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs != Long.MIN_VALUE
          && (endUs == Long.MIN_VALUE || nextLoadPositionUs < endUs)) {
            return nextLoadPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return mediaPeriod.continueLoading(positionUs);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags,
      SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // The caller's array holds wrappers; the child gets their inner streams, or null for empty
        // slots.
        sampleStreams = new ClippingSampleStream[streams.length];
        SampleStream[] internalStreams = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            sampleStreams[i] = (ClippingSampleStream) streams[i];
            internalStreams[i] = sampleStreams[i] != null ? sampleStreams[i].stream : null;
        }

        long enablePositionUs = mediaPeriod.selectTracks(selections, mayRetainStreamFlags, internalStreams,
          streamResetFlags, positionUs);
        // The discontinuity stays pending only if it already was, the selection starts exactly at
        // startUs and shouldKeepInitialDiscontinuity agrees. In that case it moves to the child's
        // enable position.
        pendingInitialDiscontinuityUs = hasPendingInitialDiscontinuity()
          && positionUs == startUs && shouldKeepInitialDiscontinuity(startUs, selections)
          ? enablePositionUs : -9223372036854775807L;
        Assertions.g(enablePositionUs == positionUs
          || (enablePositionUs >= startUs && (endUs == Long.MIN_VALUE
          || enablePositionUs <= endUs)));
        // A wrapper is kept when the child returned the same inner stream. It is replaced by a
        // fresh one (sentEos false) when the child changed the stream or the caller's slot was
        // empty, and cleared when the child left the slot empty. The result is written back into
        // the caller's array.
        for (int i = 0; i < streams.length; i++) {
            if (internalStreams[i] == null) {
                sampleStreams[i] = null;
            } else if (streams[i] == null || sampleStreams[i].stream != internalStreams[i]) {
                sampleStreams[i] = new ClippingSampleStream(internalStreams[i]);
            }
            streams[i] = sampleStreams[i];
        }
        return enablePositionUs;
    }

    @Override
    public long readDiscontinuity() {
        // The pending value is cleared before the nested call, so that call takes the child path
        // below rather than recursing again. A discontinuity from the child takes precedence over
        // the pending one.
        if (hasPendingInitialDiscontinuity()) {
            long initialDiscontinuityUs = pendingInitialDiscontinuityUs;
            pendingInitialDiscontinuityUs = -9223372036854775807L;
            // Always read an initial discontinuity from the child, and use it if set.
            long childDiscontinuityUs = readDiscontinuity();
            return childDiscontinuityUs != -9223372036854775807L ? childDiscontinuityUs : initialDiscontinuityUs;
        }
        long discontinuityUs = mediaPeriod.readDiscontinuity();
        if (discontinuityUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        Assertions.g(discontinuityUs >= startUs);
        Assertions.g(endUs == Long.MIN_VALUE || discontinuityUs <= endUs);
        return discontinuityUs;
    }

    // MediaPeriod.Callback implementation.

    @Override
    public void onContinueLoadingRequested(MediaPeriod mediaPeriod) {
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        callback.onPrepared(this);
    }

    // Internal methods.

    public boolean hasPendingInitialDiscontinuity() {
        return pendingInitialDiscontinuityUs != -9223372036854775807L;
    }

    public final SeekParameters clipSeekParameters(long positionUs, SeekParameters seekParameters) {
        // The before tolerance is clamped to positionUs - startUs and the after tolerance to endUs
        // - positionUs, both at least 0. With startUs 2,000,000, endUs 3,000,000, position
        // 2,500,000 and tolerances of 1,000,000, both become 500,000 and a new SeekParameters is
        // built. If nothing changes, the same instance is returned.
        long toleranceBeforeUs = Assertions2.constrainValue(seekParameters.toleranceBeforeUs, 0, positionUs - startUs);
        long toleranceAfterUs =
          Assertions2.constrainValue(seekParameters.toleranceAfterUs, 0,
            endUs == Long.MIN_VALUE ? Long.MAX_VALUE : endUs - positionUs);
        if (toleranceBeforeUs == seekParameters.toleranceBeforeUs && toleranceAfterUs == seekParameters.toleranceAfterUs) {
            return seekParameters;
        } else {
            return new SeekParameters(toleranceBeforeUs, toleranceAfterUs);
        }
    }

    public final class ClippingSampleStream implements SampleStream {

        public final SampleStream stream;
        /**
         * Set once the end-of-stream buffer has been sent. Later reads repeat that buffer without
         * touching the inner stream until clearSentEos is called.
         */
        public boolean sentEos;

        public ClippingSampleStream(SampleStream stream) {
            this.stream = stream;
        }

        public void clearSentEos() {
            sentEos = false;
        }

        @Override
        public boolean isReady() {
            return !hasPendingInitialDiscontinuity() && stream.isReady();
        }

        @Override
        public void maybeThrowError() throws StreamReadException {
            stream.maybeThrowError();
        }

        // Results: -3 nothing read, -4 buffer read, -5 format read; flag 4 marks the end of stream.
        @Override
        public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer,
          boolean formatRequired) {
            if (hasPendingInitialDiscontinuity()) {
                return -3;
            } else if (sentEos) {
                buffer.addFlag(4);
                return -4;
            }
            int result = stream.readData(formatHolder, buffer, formatRequired);
            if (result == -5) {
                Format format = formatHolder.format;
                if (format.encoderDelay != 0 || format.encoderPadding != 0) {
                    // The format may need new encoder delay and padding values after clipping.
                    int encoderDelay = startUs != 0 ? 0 : format.encoderDelay;
                    int encoderPadding = endUs != Long.MIN_VALUE ? 0 : format.encoderPadding;
                    formatHolder.format = format.copyWithGaplessInfo(encoderDelay, encoderPadding);
                }
                return -5;
            }
            if (endUs != Long.MIN_VALUE) {
                // The end is signalled when a read sample reaches endUs, or when nothing was read
                // and the clipped buffered position is Long.MIN_VALUE. The buffer is cleared first
                // so no sample data goes out with the end flag.
                if ((result == -4 && buffer.timeUs >= endUs)
                  || (result == -3 && getBufferedPositionUs() == Long.MIN_VALUE)) {
                    buffer.clear();
                    buffer.addFlag(4);
                    sentEos = true;
                    return -4;
                }
            }
            return result;
        }

        @Override
        public int skipData(long positionUs) {
            if (hasPendingInitialDiscontinuity()) {
                return -3;
            }
            return stream.skipData(positionUs);
        }
    }

    public static boolean shouldKeepInitialDiscontinuity(long startUs, TrackSelection[] selections) {
        // Keeps the initial discontinuity when clipping starts after zero and a selected track
        // is not audio.
        if (startUs != 0) {
            // Null selections are skipped; with startUs 0 the result is always false.
            for (TrackSelection trackSelection : selections) {
                if (trackSelection != null
                  && !MimeTypes.isAudio(trackSelection.getSelectedFormat().sampleMimeType)) {
                    return true;
                }
            }
        }
        return false;
    }

}
