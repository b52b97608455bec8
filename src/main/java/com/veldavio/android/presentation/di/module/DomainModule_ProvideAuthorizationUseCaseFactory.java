/*
 * Supplies an AuthorizationUseCase by fetching an AuthorizationRepository from its provider and
 * passing it to DomainModule.provideAuthorizationUseCase; the module and provider are fixed at
 * construction and every get call repeats that lookup.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.authorization.AuthorizationUseCase;
import com.veldavio.android.domain.repository.AuthorizationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideAuthorizationUseCaseFactory implements Factory<AuthorizationUseCase> {
  private final DomainModule module;

  private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public DomainModule_ProvideAuthorizationUseCaseFactory(DomainModule module,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    this.module = module;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
  }

  @Override
  public AuthorizationUseCase get() {
    // The repository provider is queried on each call, so whether calls share a repository depends
    // on that provider's scope; a null result from the module raises a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideAuthorizationUseCase(authorizationRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthorizationUseCase> create(DomainModule module,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    return new DomainModule_ProvideAuthorizationUseCaseFactory(module, authorizationRepositoryProvider);
  }
}
