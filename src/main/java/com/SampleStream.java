package com;

/**
 * A source of media samples.
 */
public interface SampleStream {

  /**
   * Returns whether data is available to be read.
   */
  boolean isReady();

  /**
   * Throws an error that's preventing data from being read, if there is one.
   *
   * @throws SampleStreamException The underlying error.
   */
  void maybeThrowError() throws SampleStreamException;

  /**
   * Attempts to read the next format or buffer.
   *
   * @param formatHolder A {@link FormatHolder} to populate in the case of reading a format.
   * @param buffer A {@link SampleBuffer} to populate in the case of reading a sample.
   * @param formatRequired Whether the caller requires that the format of the stream be read.
   * @return The result code.
   */
  int readData(FormatHolder formatHolder, SampleBuffer buffer, boolean formatRequired);

  /**
   * Attempts to skip data up to the specified position.
   *
   * @param positionUs The position in microseconds.
   */
  int skipData(long positionUs);

}
