/*
 * Supplies a GetNextUseCase, built by DomainModule.provideNextGalleryUseCase from the
 * PostRepository that its provider returns, and repeats that lookup on each get call.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.posts.GetNextUseCase;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Bound to GetNextUseCase; the gallery wording appears only in the factory and module method
 * names.
 */
public final class DomainModule_ProvideNextGalleryUseCaseFactory implements Factory<GetNextUseCase> {
  private final DomainModule module;

  private final Provider<PostRepository> receivePostRepositoryProvider;

  public DomainModule_ProvideNextGalleryUseCaseFactory(DomainModule module,
      Provider<PostRepository> receivePostRepositoryProvider) {
    this.module = module;
    this.receivePostRepositoryProvider = receivePostRepositoryProvider;
  }

  @Override
  public GetNextUseCase get() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideNextGalleryUseCase(receivePostRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<GetNextUseCase> create(DomainModule module,
      Provider<PostRepository> receivePostRepositoryProvider) {
    return new DomainModule_ProvideNextGalleryUseCaseFactory(module, receivePostRepositoryProvider);
  }
}
