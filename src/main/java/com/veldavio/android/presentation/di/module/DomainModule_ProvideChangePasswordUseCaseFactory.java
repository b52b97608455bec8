/*
 * Yields a NurChangePasswordUseCase by taking a NurCommentsDataRepository from its provider and
 * passing it to DomainModule.provideChangePasswordUseCase each time get runs.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurChangePasswordUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideChangePasswordUseCaseFactory implements Factory<NurChangePasswordUseCase> {
  private final DomainModule module;

  /**
   * Typed to the concrete data-layer NurCommentsDataRepository class rather than a domain
   * interface, so whatever binds it must supply that class or a subclass.
   */
  private final Provider<NurCommentsDataRepository> commentsDataRepositoryProvider;

  public DomainModule_ProvideChangePasswordUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    this.module = module;
    this.commentsDataRepositoryProvider = commentsDataRepositoryProvider;
  }

  @Override
  public NurChangePasswordUseCase get() {
    // Returns the module's result as is, failing with a NullPointerException and this message if
    // it is null.
    return Preconditions.checkNotNull(
        module.provideChangePasswordUseCase(commentsDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurChangePasswordUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    return new DomainModule_ProvideChangePasswordUseCaseFactory(module, commentsDataRepositoryProvider);
  }
}
