/*
 * Builds a MarkReadUseCase on demand. get() pulls a PostRepository from its provider and passes it
 * to the module's provides method, so each call asks the repository provider again. create() only
 * wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.posts.MarkReadUseCase;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies MarkReadUseCase through DomainModule.providesMarkReadUseCase.
 */
public final class DomainModule_ProvidesMarkReadUseCaseFactory implements Factory<MarkReadUseCase> {
  private final DomainModule module;

  /**
   * Read only inside get(), never at construction, so the repository is resolved when the use case
   * is first requested.
   */
  private final Provider<PostRepository> postRepositoryProvider;

  public DomainModule_ProvidesMarkReadUseCaseFactory(DomainModule module,
      Provider<PostRepository> postRepositoryProvider) {
    this.module = module;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public MarkReadUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesMarkReadUseCase(postRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarkReadUseCase> create(DomainModule module,
      Provider<PostRepository> postRepositoryProvider) {
    return new DomainModule_ProvidesMarkReadUseCaseFactory(module, postRepositoryProvider);
  }
}
