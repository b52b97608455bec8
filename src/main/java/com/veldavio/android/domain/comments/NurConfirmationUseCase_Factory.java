/*
 * Creates NurConfirmationUseCase objects. Each get() asks commentsRepositoryProvider for a
 * repository, constructs the use case around it, and passes the result through
 * nurConfirmationUseCaseMembersInjector before returning it.
 */
package com.veldavio.android.domain.comments;

import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurConfirmationUseCase_Factory
    implements Factory<NurConfirmationUseCase> {
  /**
   * Holds the member-injection step; it only runs once the constructor has finished.
   */
  private final MembersInjector<NurConfirmationUseCase>
      nurConfirmationUseCaseMembersInjector;

  private final Provider<NurCommentsRepository> commentsRepositoryProvider;

  public NurConfirmationUseCase_Factory(
      MembersInjector<NurConfirmationUseCase>
          nurConfirmationUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    this.nurConfirmationUseCaseMembersInjector =
        nurConfirmationUseCaseMembersInjector;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurConfirmationUseCase get() {
    // A new use case is created on every call; both providers are held for the factory's whole
    // lifetime.
    return MembersInjectors.injectMembers(
        nurConfirmationUseCaseMembersInjector,
        new NurConfirmationUseCase(commentsRepositoryProvider.get()));
  }

  /**
   * Defers all work until get(); creating the factory touches neither dependency.
   */
  public static Factory<NurConfirmationUseCase> create(
      MembersInjector<NurConfirmationUseCase>
          nurConfirmationUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    return new NurConfirmationUseCase_Factory(
        nurConfirmationUseCaseMembersInjector, commentsRepositoryProvider);
  }
}
