/*
 * Supplies RefreshAuthorizationUseCase instances for Dagger: get() constructs the use case around
 * an AuthorizationRepository taken from repositoryProvider, then hands it to the members injector
 * before returning it.
 */
package com.veldavio.android.domain.authorization;

import com.veldavio.android.domain.repository.AuthorizationRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RefreshAuthorizationUseCase_Factory
    implements Factory<RefreshAuthorizationUseCase> {
  /**
   * Applied to each instance after construction, so constructor code cannot rely on anything this
   * injector sets.
   */
  private final MembersInjector<RefreshAuthorizationUseCase>
      refreshAuthorizationUseCaseMembersInjector;

  private final Provider<AuthorizationRepository> repositoryProvider;

  public RefreshAuthorizationUseCase_Factory(
      MembersInjector<RefreshAuthorizationUseCase> refreshAuthorizationUseCaseMembersInjector,
      Provider<AuthorizationRepository> repositoryProvider) {
    this.refreshAuthorizationUseCaseMembersInjector = refreshAuthorizationUseCaseMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RefreshAuthorizationUseCase get() {
    // Each call yields a new object, and the repository is fetched from the provider per call
    // rather than once when the factory is created.
    return MembersInjectors.injectMembers(
        refreshAuthorizationUseCaseMembersInjector,
        new RefreshAuthorizationUseCase(repositoryProvider.get()));
  }

  public static Factory<RefreshAuthorizationUseCase> create(
      MembersInjector<RefreshAuthorizationUseCase> refreshAuthorizationUseCaseMembersInjector,
      Provider<AuthorizationRepository> repositoryProvider) {
    return new RefreshAuthorizationUseCase_Factory(
        refreshAuthorizationUseCaseMembersInjector, repositoryProvider);
  }
}
