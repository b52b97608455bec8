/*
 * Supplies ConfigUseCase objects. get() builds one from a ConfigRepository taken from its
 * provider, applies the members injector, and returns it; every call yields a new instance.
 */
package com.veldavio.android.domain.config;

import com.veldavio.android.domain.repository.ConfigRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfigUseCase_Factory implements Factory<ConfigUseCase> {
  private final MembersInjector<ConfigUseCase> configUseCaseMembersInjector;

  /**
   * Resolved on each get(), so the repository comes from this provider's own scope.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  public ConfigUseCase_Factory(
      MembersInjector<ConfigUseCase> configUseCaseMembersInjector,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.configUseCaseMembersInjector = configUseCaseMembersInjector;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ConfigUseCase get() {
    // Construction precedes member injection so the repository is set before members are injected.
    return MembersInjectors.injectMembers(
        configUseCaseMembersInjector,
        new ConfigUseCase(configRepositoryProvider.get()));
  }

  /**
   * Builds the factory without resolving either dependency.
   */
  public static Factory<ConfigUseCase> create(
      MembersInjector<ConfigUseCase> configUseCaseMembersInjector,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new ConfigUseCase_Factory(
        configUseCaseMembersInjector, configRepositoryProvider);
  }
}
