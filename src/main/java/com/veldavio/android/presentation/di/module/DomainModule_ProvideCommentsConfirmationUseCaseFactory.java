/*
 * Creates a NurConfirmationUseCase, obtaining a NurCommentsDataRepository from the held provider
 * on each get call and passing it to DomainModule.provideCommentsConfirmationUseCase.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurConfirmationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideCommentsConfirmationUseCaseFactory implements Factory<NurConfirmationUseCase> {
  private final DomainModule module;

  private final Provider<NurCommentsDataRepository> commentsDataRepositoryProvider;

  public DomainModule_ProvideCommentsConfirmationUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    this.module = module;
    this.commentsDataRepositoryProvider = commentsDataRepositoryProvider;
  }

  @Override
  public NurConfirmationUseCase get() {
    // The repository is fetched before the module method runs; a null return from the module
    // becomes a NullPointerException with this message instead of a null use case.
    return Preconditions.checkNotNull(
        module.provideCommentsConfirmationUseCase(commentsDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as the constructor, with arguments in the same order.
   */
  public static Factory<NurConfirmationUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    return new DomainModule_ProvideCommentsConfirmationUseCaseFactory(module, commentsDataRepositoryProvider);
  }
}
