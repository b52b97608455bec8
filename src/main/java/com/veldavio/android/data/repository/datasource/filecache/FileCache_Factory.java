/*
 * Supplies FileCache instances for dependency injection: the Context provider is stored at
 * construction, and each get() call asks it for a Context and builds a new FileCache from it.
 */
package com.veldavio.android.data.repository.datasource.filecache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileCache_Factory implements Factory<FileCache> {
  private final Provider<Context> contextProvider;

  public FileCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileCache get() {
    return new FileCache(contextProvider.get());
  }

  public static Factory<FileCache> create(Provider<Context> contextProvider) {
    return new FileCache_Factory(contextProvider);
  }
}
