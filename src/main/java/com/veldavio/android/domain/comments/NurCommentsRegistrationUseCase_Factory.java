/*
 * Builds NurCommentsRegistrationUseCase instances for Dagger in two steps. It constructs the use
 * case with a repository taken from commentsRepositoryProvider, then applies the members injector
 * to that object. The same object is returned, and nothing is cached between calls.
 */
package com.veldavio.android.domain.comments;

import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurCommentsRegistrationUseCase_Factory
    implements Factory<NurCommentsRegistrationUseCase> {
  private final MembersInjector<NurCommentsRegistrationUseCase>
      nurCommentsRegistrationUseCaseMembersInjector;

  /**
   * Queried once per get(), so whether callers share one repository depends on how this provider
   * is scoped, not on this factory.
   */
  private final Provider<NurCommentsRepository> commentsRepositoryProvider;

  public NurCommentsRegistrationUseCase_Factory(
      MembersInjector<NurCommentsRegistrationUseCase>
          nurCommentsRegistrationUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    this.nurCommentsRegistrationUseCaseMembersInjector =
        nurCommentsRegistrationUseCaseMembersInjector;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurCommentsRegistrationUseCase get() {
    // injectMembers returns the instance it was given, so the caller receives the object created
    // on this line.
    return MembersInjectors.injectMembers(
        nurCommentsRegistrationUseCaseMembersInjector,
        new NurCommentsRegistrationUseCase(commentsRepositoryProvider.get()));
  }

  /**
   * Static shortcut that wraps both dependencies in a new factory without using them yet.
   */
  public static Factory<NurCommentsRegistrationUseCase> create(
      MembersInjector<NurCommentsRegistrationUseCase>
          nurCommentsRegistrationUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    return new NurCommentsRegistrationUseCase_Factory(
        nurCommentsRegistrationUseCaseMembersInjector,
        commentsRepositoryProvider);
  }
}
