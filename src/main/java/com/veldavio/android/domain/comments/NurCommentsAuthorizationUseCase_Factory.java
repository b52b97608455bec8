/*
 * Supplies NurCommentsAuthorizationUseCase objects to Dagger. get() takes a NurCommentsRepository
 * from its provider, passes it to the use case constructor, then runs the members injector on the
 * new object and returns it. Each call builds a fresh instance; any sharing has to come from the
 * scope around this factory.
 */
package com.veldavio.android.domain.comments;

import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurCommentsAuthorizationUseCase_Factory
    implements Factory<NurCommentsAuthorizationUseCase> {
  /**
   * Applied after construction on every get(), so injected fields and methods see a fully
   * constructed object.
   */
  private final MembersInjector<NurCommentsAuthorizationUseCase>
      nurCommentsAuthorizationUseCaseMembersInjector;

  private final Provider<NurCommentsRepository> repositoryProvider;

  public NurCommentsAuthorizationUseCase_Factory(
      MembersInjector<NurCommentsAuthorizationUseCase>
          nurCommentsAuthorizationUseCaseMembersInjector,
      Provider<NurCommentsRepository> repositoryProvider) {
    this.nurCommentsAuthorizationUseCaseMembersInjector =
        nurCommentsAuthorizationUseCaseMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NurCommentsAuthorizationUseCase get() {
    // The repository is fetched anew on each call, and constructor injection runs before member
    // injection.
    return MembersInjectors.injectMembers(
        nurCommentsAuthorizationUseCaseMembersInjector,
        new NurCommentsAuthorizationUseCase(repositoryProvider.get()));
  }

  /**
   * Gives the same result as calling the constructor with these two arguments.
   */
  public static Factory<NurCommentsAuthorizationUseCase> create(
      MembersInjector<NurCommentsAuthorizationUseCase>
          nurCommentsAuthorizationUseCaseMembersInjector,
      Provider<NurCommentsRepository> repositoryProvider) {
    return new NurCommentsAuthorizationUseCase_Factory(
        nurCommentsAuthorizationUseCaseMembersInjector, repositoryProvider);
  }
}
