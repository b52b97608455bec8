/*
 * Builds a RefreshAuthorizationUseCase for injection. get() takes an AuthorizationRepository from
 * the stored provider, hands it to DomainModule.provideRefreshAuthorizationUseCase and returns
 * that method's result. The factory keeps no instance of its own, so any reuse of the use case or
 * the repository depends only on the module method and the provider. create() only wraps the
 * constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.authorization.RefreshAuthorizationUseCase;
import com.veldavio.android.domain.repository.AuthorizationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RefreshAuthorizationUseCase through DomainModule.provideRefreshAuthorizationUseCase.
 */
public final class DomainModule_ProvideRefreshAuthorizationUseCaseFactory implements Factory<RefreshAuthorizationUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no AuthorizationRepository is requested until get() runs.
   */
  private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public DomainModule_ProvideRefreshAuthorizationUseCaseFactory(DomainModule module,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    this.module = module;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
  }

  @Override
  public RefreshAuthorizationUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRefreshAuthorizationUseCase(authorizationRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefreshAuthorizationUseCase> create(DomainModule module,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    return new DomainModule_ProvideRefreshAuthorizationUseCaseFactory(module, authorizationRepositoryProvider);
  }
}
