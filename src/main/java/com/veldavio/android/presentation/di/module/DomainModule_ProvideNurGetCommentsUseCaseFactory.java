/*
 * Builds a NurGetCommentsUseCase for injection. get() resolves a NurCommentsDataRepository from
 * its provider, passes it to DomainModule.provideNurGetCommentsUseCase and returns the result.
 * Nothing is cached in the factory, so sharing of the use case or the repository is decided by the
 * module method and the provider alone. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurGetCommentsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NurGetCommentsUseCase through DomainModule.provideNurGetCommentsUseCase.
 */
public final class DomainModule_ProvideNurGetCommentsUseCaseFactory implements Factory<NurGetCommentsUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no repository is requested until get() runs.
   */
  private final Provider<NurCommentsDataRepository> commentsRepositoryProvider;

  public DomainModule_ProvideNurGetCommentsUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> commentsRepositoryProvider) {
    this.module = module;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurGetCommentsUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideNurGetCommentsUseCase(commentsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurGetCommentsUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> commentsRepositoryProvider) {
    return new DomainModule_ProvideNurGetCommentsUseCaseFactory(module, commentsRepositoryProvider);
  }
}
