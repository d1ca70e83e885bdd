package com;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Chooses or reuses an extractor for a chunk's data.
 */
public interface ChunkExtractor {

	/**
	 * Holds the result of a single call to {@link #extract}.
	 */
	final class ExtractorResult {

		/** The extractor. */
		public final Extractor extractor;
		/**  Whether {@link #extractor} is reusable. */
		public final boolean reusable;
		/**  Whether {@link #extractor} is packed audio. */
		public final boolean packedAudio;

		/**
		 * @param extractor The extractor.
		 * @param reusable  Whether {@link #extractor} is reusable.
		 * @param packedAudio Whether {@link #extractor} is packed audio.
		 */
		public ExtractorResult(Extractor extractor, boolean reusable, boolean packedAudio) {
			// All fields are final, so a result cannot change after it is built.
			this.extractor = extractor;
			this.reusable = reusable;
			this.packedAudio = packedAudio;
		}

	}

	/** A default {@link ChunkExtractor} implementation. */
	ChunkExtractor DEFAULT = new DefaultChunkExtractor();

	/**
	 * Returns an {@link ExtractorResult} for the data read from {@code uri}.
	 *
	 * @param previousExtractor An extractor.
	 * @param uri   The {@link Uri} from which the data is being read.
	 * @param format The {@link Format} associated with the data.
	 * @param muxedCaptionFormats List of muxed caption {@link Format}s.
	 * @param drmInitData The DRM data.
	 * @param timestampAdjuster The timestamp adjuster.
	 * @param responseHeaders The headers associated with the response.
	 * @param extractorInput The extractor input.
	 * @return The {@link ExtractorResult}.
	 * @throws IOException If reading fails.
	 * @throws InterruptedException If the thread is interrupted.
	 */
	ExtractorResult extract(Extractor previousExtractor, Uri uri, Format format, List<Format> muxedCaptionFormats,
	DrmInitData drmInitData, TimestampAdjuster timestampAdjuster, Map<String,
	  List<String>> responseHeaders, ExtractorInput extractorInput) throws IOException, InterruptedException;
}
