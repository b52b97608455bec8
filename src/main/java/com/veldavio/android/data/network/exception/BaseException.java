/*
 * Unchecked base class for network errors. getType reports an error category; this class always
 * answers UNKNOWN, and subclasses override it.
 */
package com.veldavio.android.data.network.exception;

public class BaseException extends RuntimeException {

  public enum Type {
    UNAUTHORIZED, NO_INTERNET, UNKNOWN
  }

  public BaseException() {
    super();
  }

  public BaseException(String detailMessage) {
    super(detailMessage);
  }

  public Type getType() {
    return Type.UNKNOWN;
  }
}
