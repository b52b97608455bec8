/*
 * Builds a new CacheSizeUseCase on each get() call. It passes the CacheRepository from the stored
 * provider into the constructor, then runs the members injector on the new object. Nothing is
 * cached between calls.
 */
package com.veldavio.android.domain.settings;

import com.veldavio.android.domain.repository.CacheRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CacheSizeUseCase_Factory implements Factory<CacheSizeUseCase> {
  private final MembersInjector<CacheSizeUseCase> cacheSizeUseCaseMembersInjector;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  public CacheSizeUseCase_Factory(
      MembersInjector<CacheSizeUseCase> cacheSizeUseCaseMembersInjector,
      Provider<CacheRepository> cacheRepositoryProvider) {
    this.cacheSizeUseCaseMembersInjector = cacheSizeUseCaseMembersInjector;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  @Override
  public CacheSizeUseCase get() {
    // The provider is asked at call time, not at factory creation. Whatever scoping the
    // CacheRepository binding has decides whether callers share one repository.
    return MembersInjectors.injectMembers(
        cacheSizeUseCaseMembersInjector, new CacheSizeUseCase(cacheRepositoryProvider.get()));
  }

  public static Factory<CacheSizeUseCase> create(
      MembersInjector<CacheSizeUseCase> cacheSizeUseCaseMembersInjector,
      Provider<CacheRepository> cacheRepositoryProvider) {
    return new CacheSizeUseCase_Factory(cacheSizeUseCaseMembersInjector, cacheRepositoryProvider);
  }
}
