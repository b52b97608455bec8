/*
 * Network exception whose getType override returns UNAUTHORIZED, so handlers can branch on the
 * type value instead of the class.
 */
package com.veldavio.android.data.network.exception;

public class UnAuthorizedException extends BaseException {

  public UnAuthorizedException(String message) {
    super(message);
  }

  public UnAuthorizedException() {
    super();
  }

  @Override public Type getType() {
    return Type.UNAUTHORIZED;
  }
}
