/*
 * Builds NurGetSmsCodeUseCase instances on demand. get() first constructs the use case with a
 * repository from commentsRepositoryProvider, then hands it to the members injector, and returns
 * the same object. Repeated calls produce separate instances.
 */
package com.veldavio.android.domain.comments;

import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurGetSmsCodeUseCase_Factory
    implements Factory<NurGetSmsCodeUseCase> {
  private final MembersInjector<NurGetSmsCodeUseCase>
      nurGetSmsCodeUseCaseMembersInjector;

  /**
   * Dereferenced only in get(), so the repository is resolved at the time each instance is
   * created.
   */
  private final Provider<NurCommentsRepository> commentsRepositoryProvider;

  public NurGetSmsCodeUseCase_Factory(
      MembersInjector<NurGetSmsCodeUseCase> nurGetSmsCodeUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    this.nurGetSmsCodeUseCaseMembersInjector =
        nurGetSmsCodeUseCaseMembersInjector;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurGetSmsCodeUseCase get() {
    // The constructor receives the repository, and member injection runs afterwards on that
    // instance.
    return MembersInjectors.injectMembers(
        nurGetSmsCodeUseCaseMembersInjector,
        new NurGetSmsCodeUseCase(commentsRepositoryProvider.get()));
  }

  /**
   * Same result as the constructor; no dependency is resolved at this point.
   */
  public static Factory<NurGetSmsCodeUseCase> create(
      MembersInjector<NurGetSmsCodeUseCase> nurGetSmsCodeUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    return new NurGetSmsCodeUseCase_Factory(
        nurGetSmsCodeUseCaseMembersInjector, commentsRepositoryProvider);
  }
}
