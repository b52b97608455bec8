/*
 * A Dagger factory that supplies AuthorizationRepository by passing an AuthorizationDataRepository
 * from its provider through DataModule.provideAuthorizationRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.AuthorizationDataRepository;
import com.veldavio.android.domain.repository.AuthorizationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAuthorizationRepositoryFactory
    implements Factory<AuthorizationRepository> {
  private final DataModule module;

  /**
   * Supplies the AuthorizationDataRepository that becomes the returned AuthorizationRepository.
   */
  private final Provider<AuthorizationDataRepository> userDataRepositoryProvider;

  public DataModule_ProvideAuthorizationRepositoryFactory(
      DataModule module, Provider<AuthorizationDataRepository> userDataRepositoryProvider) {
    this.module = module;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public AuthorizationRepository get() {
    // The module returns its argument unchanged, so each get yields exactly what the provider
    // returns at that moment. A null fails with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideAuthorizationRepository(userDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthorizationRepository> create(
      DataModule module, Provider<AuthorizationDataRepository> userDataRepositoryProvider) {
    // Gives the same object as the public constructor.
    return new DataModule_ProvideAuthorizationRepositoryFactory(
        module, userDataRepositoryProvider);
  }
}
