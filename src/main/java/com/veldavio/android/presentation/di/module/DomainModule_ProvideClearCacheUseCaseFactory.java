/*
 * Assembles a ClearCacheUseCase from two inputs, a CacheRepository and a PostRepository, each
 * fetched from its own provider and passed to DomainModule.provideClearCacheUseCase on every get
 * call.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.repository.CacheRepository;
import com.veldavio.android.domain.repository.PostRepository;
import com.veldavio.android.domain.settings.ClearCacheUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideClearCacheUseCaseFactory implements Factory<ClearCacheUseCase> {
  private final DomainModule module;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  public DomainModule_ProvideClearCacheUseCaseFactory(DomainModule module,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider) {
    this.module = module;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public ClearCacheUseCase get() {
    // Arguments are evaluated left to right, so the cache repository is fetched before the post
    // repository, and a throwing provider stops the module call; a null result raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideClearCacheUseCase(cacheRepositoryProvider.get(), postRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order matches the constructor: cache provider first, then post provider.
   */
  public static Factory<ClearCacheUseCase> create(DomainModule module,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider) {
    return new DomainModule_ProvideClearCacheUseCaseFactory(module, cacheRepositoryProvider, postRepositoryProvider);
  }
}
