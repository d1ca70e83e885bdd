package com;

import java.io.IOException;

/**
 * Thrown if the content cannot be parsed.
 */
public final class ParserException extends IOException {
  /**
   * Being an IOException, parse failures share the handling of read errors.
   */
  public ParserException(String message) {
    super(message);
  }
}
