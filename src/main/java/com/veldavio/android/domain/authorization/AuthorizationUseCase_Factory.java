/*
 * Provides AuthorizationUseCase objects to Dagger by constructing each one with a repository from
 * the stored provider and then running the members injector on it. create() and the public
 * constructor produce the same factory from the same arguments.
 */
package com.veldavio.android.domain.authorization;

import com.veldavio.android.domain.repository.AuthorizationRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AuthorizationUseCase_Factory implements Factory<AuthorizationUseCase> {
  private final MembersInjector<AuthorizationUseCase> authorizationUseCaseMembersInjector;

  /**
   * Queried once per get() call, so whether successive use cases share one AuthorizationRepository
   * depends on this provider's scope.
   */
  private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public AuthorizationUseCase_Factory(
      MembersInjector<AuthorizationUseCase> authorizationUseCaseMembersInjector,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    this.authorizationUseCaseMembersInjector = authorizationUseCaseMembersInjector;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
  }

  @Override
  public AuthorizationUseCase get() {
    // Returns a fresh, member-injected instance each time; the factory keeps no reference to it.
    return MembersInjectors.injectMembers(
        authorizationUseCaseMembersInjector,
        new AuthorizationUseCase(authorizationRepositoryProvider.get()));
  }

  public static Factory<AuthorizationUseCase> create(
      MembersInjector<AuthorizationUseCase> authorizationUseCaseMembersInjector,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    return new AuthorizationUseCase_Factory(
        authorizationUseCaseMembersInjector, authorizationRepositoryProvider);
  }
}
