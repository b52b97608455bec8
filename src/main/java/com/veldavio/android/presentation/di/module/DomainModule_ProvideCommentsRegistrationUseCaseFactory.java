/*
 * Returns a NurCommentsRegistrationUseCase built by
 * DomainModule.provideCommentsRegistrationUseCase from a NurCommentsDataRepository that the stored
 * provider is asked for on every get call.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurCommentsRegistrationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideCommentsRegistrationUseCaseFactory implements Factory<NurCommentsRegistrationUseCase> {
  private final DomainModule module;

  /**
   * Holds the provider, not a repository, so resolution is deferred to get and repeated each time;
   * whether calls share a repository depends on the provider.
   */
  private final Provider<NurCommentsDataRepository> commentsDataRepositoryProvider;

  public DomainModule_ProvideCommentsRegistrationUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    this.module = module;
    this.commentsDataRepositoryProvider = commentsDataRepositoryProvider;
  }

  @Override
  public NurCommentsRegistrationUseCase get() {
    // Fails with a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideCommentsRegistrationUseCase(commentsDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurCommentsRegistrationUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    return new DomainModule_ProvideCommentsRegistrationUseCaseFactory(module, commentsDataRepositoryProvider);
  }
}
