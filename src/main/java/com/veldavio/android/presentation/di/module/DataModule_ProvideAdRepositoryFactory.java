/*
 * A Dagger factory that supplies AdRepository by passing an AdDataRepository from its provider to
 * DataModule.provideAdRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.AdDataRepository;
import com.veldavio.android.domain.repository.AdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAdRepositoryFactory implements Factory<AdRepository> {
  private final DataModule module;

  private final Provider<AdDataRepository> repositoryProvider;

  public DataModule_ProvideAdRepositoryFactory(
      DataModule module, Provider<AdDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AdRepository get() {
    // Every call reads the provider again. The module returns its argument, so the result is
    // whatever the provider gives, and a null there throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideAdRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdRepository> create(
      DataModule module, Provider<AdDataRepository> repositoryProvider) {
    // Gives the same object as the public constructor.
    return new DataModule_ProvideAdRepositoryFactory(module, repositoryProvider);
  }
}
