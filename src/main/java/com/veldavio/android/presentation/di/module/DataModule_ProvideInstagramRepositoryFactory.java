/*
 * A Dagger factory that supplies InstagramRepository by passing an InstagramDataRepository from
 * its provider through DataModule.provideInstagramRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.InstagramDataRepository;
import com.veldavio.android.domain.repository.InstagramRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideInstagramRepositoryFactory
    implements Factory<InstagramRepository> {
  private final DataModule module;

  private final Provider<InstagramDataRepository> repositoryProvider;

  public DataModule_ProvideInstagramRepositoryFactory(
      DataModule module, Provider<InstagramDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InstagramRepository get() {
    // Every get reads the provider again, and the module returns the same object it received. A
    // null result fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideInstagramRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstagramRepository> create(
      DataModule module, Provider<InstagramDataRepository> repositoryProvider) {
    // Gives the same object as the public constructor.
    return new DataModule_ProvideInstagramRepositoryFactory(module, repositoryProvider);
  }
}
