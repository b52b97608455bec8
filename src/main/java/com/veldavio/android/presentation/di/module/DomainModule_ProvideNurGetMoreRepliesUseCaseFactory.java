/*
 * Builds a NurGetMoreRepliesUseCase for injection. get() takes a NurCommentsDataRepository from
 * the stored provider, hands it to DomainModule.provideNurGetMoreRepliesUseCase and returns that
 * method's result. The factory keeps no instance of its own, so any reuse of the use case or the
 * repository depends only on the module method and the provider. create() only wraps the
 * constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurGetMoreRepliesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NurGetMoreRepliesUseCase through DomainModule.provideNurGetMoreRepliesUseCase.
 */
public final class DomainModule_ProvideNurGetMoreRepliesUseCaseFactory implements Factory<NurGetMoreRepliesUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no repository is requested until get() runs.
   */
  private final Provider<NurCommentsDataRepository> commentsRepositoryProvider;

  public DomainModule_ProvideNurGetMoreRepliesUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> commentsRepositoryProvider) {
    this.module = module;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurGetMoreRepliesUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideNurGetMoreRepliesUseCase(commentsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurGetMoreRepliesUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> commentsRepositoryProvider) {
    return new DomainModule_ProvideNurGetMoreRepliesUseCaseFactory(module, commentsRepositoryProvider);
  }
}
