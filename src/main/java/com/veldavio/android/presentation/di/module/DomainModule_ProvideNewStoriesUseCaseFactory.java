/*
 * Produces a NewPostsUseCase, through the module method named provideNewStoriesUseCase, from a
 * PostRepository fetched through its provider every time get runs.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.posts.NewPostsUseCase;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideNewStoriesUseCaseFactory implements Factory<NewPostsUseCase> {
  private final DomainModule module;

  /**
   * Supplies a PostRepository, the same type the clear-cache and the other post factories depend
   * on.
   */
  private final Provider<PostRepository> receivePostRepositoryProvider;

  public DomainModule_ProvideNewStoriesUseCaseFactory(DomainModule module,
      Provider<PostRepository> receivePostRepositoryProvider) {
    this.module = module;
    this.receivePostRepositoryProvider = receivePostRepositoryProvider;
  }

  @Override
  public NewPostsUseCase get() {
    // No instance is cached here; a null from the module becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideNewStoriesUseCase(receivePostRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewPostsUseCase> create(DomainModule module,
      Provider<PostRepository> receivePostRepositoryProvider) {
    return new DomainModule_ProvideNewStoriesUseCaseFactory(module, receivePostRepositoryProvider);
  }
}
