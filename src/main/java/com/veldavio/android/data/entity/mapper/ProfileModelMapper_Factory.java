/*
 * Dagger factory for ProfileModelMapper: create returns the enum singleton, and get builds a new
 * mapper with no dependencies per call.
 */
package com.veldavio.android.data.entity.mapper;

import dagger.internal.Factory;

public enum ProfileModelMapper_Factory implements Factory<ProfileModelMapper> {
  INSTANCE;

  @Override
  public ProfileModelMapper get() {
    return new ProfileModelMapper();
  }

  public static Factory<ProfileModelMapper> create() {
    return INSTANCE;
  }
}
