package com.veldavio.android.data.network.exception;

public class NoInternetException extends BaseException {

  public NoInternetException() {
    super();
  }

  /**
   * Reports NO_INTERNET so handlers that switch on getType can tell it apart.
   */
  @Override public Type getType() {
    return Type.NO_INTERNET;
  }
}
