/*
 * Builds a GetNextPostListUseCase by pulling a PostRepository from its provider and passing it to
 * DomainModule.provideNextPostListUseCase on every get call.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.posts.GetNextPostListUseCase;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideNextPostListUseCaseFactory implements Factory<GetNextPostListUseCase> {
  private final DomainModule module;

  /**
   * Kept as a provider so the repository is resolved lazily inside get, not when the factory is
   * created.
   */
  private final Provider<PostRepository> postRepositoryProvider;

  public DomainModule_ProvideNextPostListUseCaseFactory(DomainModule module,
      Provider<PostRepository> postRepositoryProvider) {
    this.module = module;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public GetNextPostListUseCase get() {
    // A null module result is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideNextPostListUseCase(postRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetNextPostListUseCase> create(DomainModule module,
      Provider<PostRepository> postRepositoryProvider) {
    return new DomainModule_ProvideNextPostListUseCaseFactory(module, postRepositoryProvider);
  }
}
