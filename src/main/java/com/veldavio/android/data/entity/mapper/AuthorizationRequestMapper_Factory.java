/*
 * Dagger factory for AuthorizationRequestMapper: the enum constant is the only factory instance,
 * create hands it out, and get constructs a new mapper on every call.
 */
package com.veldavio.android.data.entity.mapper;

import dagger.internal.Factory;

public enum AuthorizationRequestMapper_Factory implements Factory<AuthorizationRequestMapper> {
  INSTANCE;

  @Override
  public AuthorizationRequestMapper get() {
    return new AuthorizationRequestMapper();
  }

  public static Factory<AuthorizationRequestMapper> create() {
    return INSTANCE;
  }
}
