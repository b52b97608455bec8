/*
 * Hands out a NurGetUserProfileUseCase built by DomainModule.provideGetUserProfileUseCase from the
 * NurCommentsDataRepository that its provider returns on each get call.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurGetUserProfileUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideGetUserProfileUseCaseFactory implements Factory<NurGetUserProfileUseCase> {
  private final DomainModule module;

  /**
   * Declared as the concrete data-layer repository class, so the binding that fills it must
   * provide NurCommentsDataRepository itself or a subclass.
   */
  private final Provider<NurCommentsDataRepository> commentsDataRepositoryProvider;

  public DomainModule_ProvideGetUserProfileUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    this.module = module;
    this.commentsDataRepositoryProvider = commentsDataRepositoryProvider;
  }

  @Override
  public NurGetUserProfileUseCase get() {
    // Repository first, then the module call; a null return is converted into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGetUserProfileUseCase(commentsDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurGetUserProfileUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    return new DomainModule_ProvideGetUserProfileUseCaseFactory(module, commentsDataRepositoryProvider);
  }
}
