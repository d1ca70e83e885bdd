/*
 * Unchecked Android runtime exception that carries only a message string.
 */
package com;

import android.util.AndroidRuntimeException;

public final class AppRuntimeException extends AndroidRuntimeException {

  public AppRuntimeException(final String msg) {
    super(msg);
  }

}
