/*
 * Builds a GetFeedUseCase for injection. get() takes a PostRepository from the stored provider,
 * hands it to DomainModule.providePostListUseCase and returns that method's result. The factory
 * keeps no instance of its own, so any reuse depends only on the module method and the provider.
 * create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.posts.GetFeedUseCase;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GetFeedUseCase through DomainModule.providePostListUseCase.
 */
public final class DomainModule_ProvidePostListUseCaseFactory implements Factory<GetFeedUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no PostRepository is requested until get() runs.
   */
  private final Provider<PostRepository> postRepositoryProvider;

  public DomainModule_ProvidePostListUseCaseFactory(DomainModule module,
      Provider<PostRepository> postRepositoryProvider) {
    this.module = module;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public GetFeedUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePostListUseCase(postRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetFeedUseCase> create(DomainModule module,
      Provider<PostRepository> postRepositoryProvider) {
    return new DomainModule_ProvidePostListUseCaseFactory(module, postRepositoryProvider);
  }
}
