/*
 * Produces ClearCacheUseCase objects from two repository providers, cache and posts, plus a
 * members injector. create() just wires these three into a new factory. get() pulls one repository
 * from each provider, builds the use case and injects its members before returning it.
 */
package com.veldavio.android.domain.settings;

import com.veldavio.android.domain.repository.CacheRepository;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClearCacheUseCase_Factory implements Factory<ClearCacheUseCase> {
  private final MembersInjector<ClearCacheUseCase> clearCacheUseCaseMembersInjector;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  public ClearCacheUseCase_Factory(
      MembersInjector<ClearCacheUseCase> clearCacheUseCaseMembersInjector,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider) {
    this.clearCacheUseCaseMembersInjector = clearCacheUseCaseMembersInjector;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public ClearCacheUseCase get() {
    // The constructor takes the cache repository first and the post repository second, so the
    // providers are read in that order. Each get() call reads each provider once and yields a new
    // use case, with member injection applied last.
    return MembersInjectors.injectMembers(
        clearCacheUseCaseMembersInjector,
        new ClearCacheUseCase(cacheRepositoryProvider.get(), postRepositoryProvider.get()));
  }

  public static Factory<ClearCacheUseCase> create(
      MembersInjector<ClearCacheUseCase> clearCacheUseCaseMembersInjector,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider) {
    return new ClearCacheUseCase_Factory(
        clearCacheUseCaseMembersInjector, cacheRepositoryProvider, postRepositoryProvider);
  }
}
