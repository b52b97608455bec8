/*
 * Dagger factory whose single enum constant builds a new PostRequestMapper with no arguments each
 * time get is called.
 */
package com.veldavio.android.data.entity.mapper;

import dagger.internal.Factory;

public enum PostRequestMapper_Factory implements Factory<PostRequestMapper> {
  INSTANCE;

  @Override
  public PostRequestMapper get() {
    return new PostRequestMapper();
  }

  public static Factory<PostRequestMapper> create() {
    return INSTANCE;
  }
}
