/*
 * A Dagger factory that supplies CacheRepository by passing the provided Context to
 * DataModule.provideCacheRepository.
 */
package com.veldavio.android.presentation.di.module;

import android.content.Context;

import com.veldavio.android.domain.repository.CacheRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCacheRepositoryFactory implements Factory<CacheRepository> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideCacheRepositoryFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CacheRepository get() {
    // The module builds a new FileCache on each call, so every get returns a fresh instance unless
    // the caller keeps one. A null would throw NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCacheRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheRepository> create(
      DataModule module, Provider<Context> contextProvider) {
    // Gives the same object as the public constructor.
    return new DataModule_ProvideCacheRepositoryFactory(module, contextProvider);
  }
}
