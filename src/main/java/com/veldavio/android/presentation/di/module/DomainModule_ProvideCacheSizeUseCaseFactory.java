/*
 * Produces a CacheSizeUseCase on demand by passing the CacheRepository obtained from its provider
 * to DomainModule.provideCacheSizeUseCase.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.repository.CacheRepository;
import com.veldavio.android.domain.settings.CacheSizeUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideCacheSizeUseCaseFactory implements Factory<CacheSizeUseCase> {
  private final DomainModule module;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  public DomainModule_ProvideCacheSizeUseCaseFactory(DomainModule module,
      Provider<CacheRepository> cacheRepositoryProvider) {
    this.module = module;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  @Override
  public CacheSizeUseCase get() {
    // The argument is evaluated first, so a failing repository provider throws before the module
    // runs; a null from the module then fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideCacheSizeUseCase(cacheRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static Factory<CacheSizeUseCase> create(DomainModule module,
      Provider<CacheRepository> cacheRepositoryProvider) {
    return new DomainModule_ProvideCacheSizeUseCaseFactory(module, cacheRepositoryProvider);
  }
}
