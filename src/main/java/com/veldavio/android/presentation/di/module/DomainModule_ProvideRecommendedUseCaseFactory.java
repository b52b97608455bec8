/*
 * Builds a GetRecommendedUseCase for injection. get() resolves a PostRepository from its provider,
 * passes it to DomainModule.provideRecommendedUseCase and returns the result. Nothing is cached in
 * the factory, so sharing of the use case or the repository is decided by the module method and
 * the provider alone. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.posts.GetRecommendedUseCase;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GetRecommendedUseCase through DomainModule.provideRecommendedUseCase.
 */
public final class DomainModule_ProvideRecommendedUseCaseFactory implements Factory<GetRecommendedUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no PostRepository is requested until get() runs.
   */
  private final Provider<PostRepository> postRepositoryProvider;

  public DomainModule_ProvideRecommendedUseCaseFactory(DomainModule module,
      Provider<PostRepository> postRepositoryProvider) {
    this.module = module;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public GetRecommendedUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRecommendedUseCase(postRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetRecommendedUseCase> create(DomainModule module,
      Provider<PostRepository> postRepositoryProvider) {
    return new DomainModule_ProvideRecommendedUseCaseFactory(module, postRepositoryProvider);
  }
}
