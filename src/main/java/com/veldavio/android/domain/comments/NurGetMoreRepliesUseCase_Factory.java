/*
 * Supplies NurGetMoreRepliesUseCase objects to Dagger. Every get() obtains a repository from
 * commentsRepositoryProvider, passes it to the use case constructor, runs
 * nurGetMoreRepliesUseCaseMembersInjector on the new instance, and returns it. No instance is
 * reused between calls.
 */
package com.veldavio.android.domain.comments;

import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurGetMoreRepliesUseCase_Factory
    implements Factory<NurGetMoreRepliesUseCase> {
  private final MembersInjector<NurGetMoreRepliesUseCase>
      nurGetMoreRepliesUseCaseMembersInjector;

  /**
   * Consulted once per get(); its scoping decides whether repositories are shared between use
   * cases.
   */
  private final Provider<NurCommentsRepository> commentsRepositoryProvider;

  public NurGetMoreRepliesUseCase_Factory(
      MembersInjector<NurGetMoreRepliesUseCase>
          nurGetMoreRepliesUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    this.nurGetMoreRepliesUseCaseMembersInjector =
        nurGetMoreRepliesUseCaseMembersInjector;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurGetMoreRepliesUseCase get() {
    // Member injection must follow construction, because there is no object to inject into until
    // the constructor returns.
    return MembersInjectors.injectMembers(
        nurGetMoreRepliesUseCaseMembersInjector,
        new NurGetMoreRepliesUseCase(commentsRepositoryProvider.get()));
  }

  /**
   * Wraps the given injector and provider in a new factory.
   */
  public static Factory<NurGetMoreRepliesUseCase> create(
      MembersInjector<NurGetMoreRepliesUseCase>
          nurGetMoreRepliesUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    return new NurGetMoreRepliesUseCase_Factory(
        nurGetMoreRepliesUseCaseMembersInjector, commentsRepositoryProvider);
  }
}
