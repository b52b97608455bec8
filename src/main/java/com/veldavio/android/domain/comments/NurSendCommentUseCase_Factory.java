/*
 * Creates NurSendCommentUseCase objects for Dagger. Each get() takes a repository from
 * commentsRepositoryProvider, builds the use case with it, and passes it through
 * nurSendCommentUseCaseMembersInjector before returning it. Apart from its two injected
 * dependencies, the factory holds no state.
 */
package com.veldavio.android.domain.comments;

import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurSendCommentUseCase_Factory
    implements Factory<NurSendCommentUseCase> {
  private final MembersInjector<NurSendCommentUseCase>
      nurSendCommentUseCaseMembersInjector;

  /**
   * Called again on each get() rather than once in the constructor.
   */
  private final Provider<NurCommentsRepository> commentsRepositoryProvider;

  public NurSendCommentUseCase_Factory(
      MembersInjector<NurSendCommentUseCase> nurSendCommentUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    this.nurSendCommentUseCaseMembersInjector =
        nurSendCommentUseCaseMembersInjector;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurSendCommentUseCase get() {
    // injectMembers hands back its argument, so the freshly constructed use case is what the
    // caller gets.
    return MembersInjectors.injectMembers(
        nurSendCommentUseCaseMembersInjector,
        new NurSendCommentUseCase(commentsRepositoryProvider.get()));
  }

  /**
   * Static alternative to the constructor that takes the same two arguments.
   */
  public static Factory<NurSendCommentUseCase> create(
      MembersInjector<NurSendCommentUseCase> nurSendCommentUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    return new NurSendCommentUseCase_Factory(
        nurSendCommentUseCaseMembersInjector, commentsRepositoryProvider);
  }
}
