/*
 * A Dagger factory that supplies ConfigRepository by passing a ConfigDataRepository from its
 * provider through DataModule.provideConfigRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.ConfigDataRepository;
import com.veldavio.android.domain.repository.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideConfigRepositoryFactory implements Factory<ConfigRepository> {
  private final DataModule module;

  private final Provider<ConfigDataRepository> configRepositoryProvider;

  public DataModule_ProvideConfigRepositoryFactory(
      DataModule module, Provider<ConfigDataRepository> configRepositoryProvider) {
    this.module = module;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ConfigRepository get() {
    // The provider is read on each call, and the module returns its argument, so the result is
    // exactly the provided ConfigDataRepository. A null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideConfigRepository(configRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigRepository> create(
      DataModule module, Provider<ConfigDataRepository> configRepositoryProvider) {
    // Gives the same object as the public constructor.
    return new DataModule_ProvideConfigRepositoryFactory(module, configRepositoryProvider);
  }
}
