/*
 * Creates a NurGetSmsCodeUseCase by passing the NurCommentsDataRepository obtained from its
 * provider to DomainModule.provideGetSmsCodeUseCase; both collaborators are fixed when the factory
 * is built.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurGetSmsCodeUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideGetSmsCodeUseCaseFactory implements Factory<NurGetSmsCodeUseCase> {
  private final DomainModule module;

  /**
   * Consulted only inside get, so repository lookup waits until a use case is requested and recurs
   * on every request.
   */
  private final Provider<NurCommentsDataRepository> commentsDataRepositoryProvider;

  public DomainModule_ProvideGetSmsCodeUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    this.module = module;
    this.commentsDataRepositoryProvider = commentsDataRepositoryProvider;
  }

  @Override
  public NurGetSmsCodeUseCase get() {
    // Rejects a null module result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideGetSmsCodeUseCase(commentsDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurGetSmsCodeUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    return new DomainModule_ProvideGetSmsCodeUseCaseFactory(module, commentsDataRepositoryProvider);
  }
}
