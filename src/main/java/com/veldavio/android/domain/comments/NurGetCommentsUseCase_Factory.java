/*
 * Produces NurGetCommentsUseCase instances for Dagger. get() constructs the use case from a
 * repository supplied by commentsRepositoryProvider and then applies
 * nurGetCommentsUseCaseMembersInjector. The result is a fresh object on every call, never a cached
 * one.
 */
package com.veldavio.android.domain.comments;

import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurGetCommentsUseCase_Factory
    implements Factory<NurGetCommentsUseCase> {
  private final MembersInjector<NurGetCommentsUseCase>
      nurGetCommentsUseCaseMembersInjector;

  /**
   * Asked for a repository on every get(); this factory never stores the repository itself.
   */
  private final Provider<NurCommentsRepository> commentsRepositoryProvider;

  public NurGetCommentsUseCase_Factory(
      MembersInjector<NurGetCommentsUseCase>
          nurGetCommentsUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    this.nurGetCommentsUseCaseMembersInjector =
        nurGetCommentsUseCaseMembersInjector;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurGetCommentsUseCase get() {
    // The returned object is the one built here, after the members injector has run on it.
    return MembersInjectors.injectMembers(
        nurGetCommentsUseCaseMembersInjector,
        new NurGetCommentsUseCase(commentsRepositoryProvider.get()));
  }

  /**
   * Static construction helper; it performs no injection itself.
   */
  public static Factory<NurGetCommentsUseCase> create(
      MembersInjector<NurGetCommentsUseCase>
          nurGetCommentsUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    return new NurGetCommentsUseCase_Factory(
        nurGetCommentsUseCaseMembersInjector, commentsRepositoryProvider);
  }
}
