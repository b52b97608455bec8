/*
 * Dagger factory for AuthorizationEntityMapper: create returns the single enum instance, and each
 * get call builds a fresh mapper that needs no dependencies.
 */
package com.veldavio.android.data.entity.mapper;

import dagger.internal.Factory;

public enum AuthorizationEntityMapper_Factory implements Factory<AuthorizationEntityMapper> {
  INSTANCE;

  @Override
  public AuthorizationEntityMapper get() {
    return new AuthorizationEntityMapper();
  }

  public static Factory<AuthorizationEntityMapper> create() {
    return INSTANCE;
  }
}
