/*
 * Builds a NurGetUserUseCase for injection. get() takes a NurCommentsDataRepository from the
 * stored provider, hands it to DomainModule.provideResetPasswordUseCase and returns that method's
 * result. The factory keeps no instance of its own, so any reuse of the use case or the repository
 * depends only on the module method and the provider. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurGetUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NurGetUserUseCase through DomainModule.provideResetPasswordUseCase.
 */
public final class DomainModule_ProvideResetPasswordUseCaseFactory implements Factory<NurGetUserUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no repository is requested until get() runs.
   */
  private final Provider<NurCommentsDataRepository> repositoryProvider;

  public DomainModule_ProvideResetPasswordUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NurGetUserUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideResetPasswordUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurGetUserUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> repositoryProvider) {
    return new DomainModule_ProvideResetPasswordUseCaseFactory(module, repositoryProvider);
  }
}
