/*
 * Feeds the ConfigRepository from its provider into DomainModule.provideConfigUseCase and returns
 * the resulting ConfigUseCase, repeating both steps on each get call.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.config.ConfigUseCase;
import com.veldavio.android.domain.repository.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideConfigUseCaseFactory implements Factory<ConfigUseCase> {
  /**
   * The module's provide method does the actual construction; this factory adds only the
   * repository lookup and the null check.
   */
  private final DomainModule module;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public DomainModule_ProvideConfigUseCaseFactory(DomainModule module,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ConfigUseCase get() {
    // Module output passes through unchanged unless it is null, which raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideConfigUseCase(configRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigUseCase> create(DomainModule module,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new DomainModule_ProvideConfigUseCaseFactory(module, configRepositoryProvider);
  }
}
