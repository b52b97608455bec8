/*
 * Dagger factory that hands out one shared enum instance and builds a new LoginUserMapper on each
 * get call.
 */
package com.veldavio.android.data.entity.mapper;

import dagger.internal.Factory;

public enum LoginUserMapper_Factory implements Factory<LoginUserMapper> {
  INSTANCE;

  @Override
  public LoginUserMapper get() {
    return new LoginUserMapper();
  }

  public static Factory<LoginUserMapper> create() {
    return INSTANCE;
  }
}
