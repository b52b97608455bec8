/*
 * Builds a RemovedPostsUseCase for injection. get() resolves a PostRepository from its provider,
 * passes it to DomainModule.provideRemovedPostsUseCase and returns the result. Nothing is cached
 * in the factory, so sharing of the use case or the repository is decided by the module method and
 * the provider alone. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.posts.RemovedPostsUseCase;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RemovedPostsUseCase through DomainModule.provideRemovedPostsUseCase.
 */
public final class DomainModule_ProvideRemovedPostsUseCaseFactory implements Factory<RemovedPostsUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no PostRepository is requested until get() runs.
   */
  private final Provider<PostRepository> storiesRepositoryProvider;

  public DomainModule_ProvideRemovedPostsUseCaseFactory(DomainModule module,
      Provider<PostRepository> storiesRepositoryProvider) {
    this.module = module;
    this.storiesRepositoryProvider = storiesRepositoryProvider;
  }

  @Override
  public RemovedPostsUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRemovedPostsUseCase(storiesRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemovedPostsUseCase> create(DomainModule module,
      Provider<PostRepository> storiesRepositoryProvider) {
    return new DomainModule_ProvideRemovedPostsUseCaseFactory(module, storiesRepositoryProvider);
  }
}
