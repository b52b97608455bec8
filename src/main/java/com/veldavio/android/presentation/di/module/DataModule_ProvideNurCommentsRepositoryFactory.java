/*
 * A Dagger factory that supplies NurCommentsRepository by passing a NurCommentsDataRepository from
 * its provider through DataModule.provideNurCommentsRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideNurCommentsRepositoryFactory
    implements Factory<NurCommentsRepository> {
  private final DataModule module;

  private final Provider<NurCommentsDataRepository> nurCommentsDataRepositoryProvider;

  public DataModule_ProvideNurCommentsRepositoryFactory(
      DataModule module,
      Provider<NurCommentsDataRepository> nurCommentsDataRepositoryProvider) {
    this.module = module;
    this.nurCommentsDataRepositoryProvider = nurCommentsDataRepositoryProvider;
  }

  @Override
  public NurCommentsRepository get() {
    // The module method is @Singleton, yet this factory calls it on every get. Keeping a single
    // instance relies on the component caching this factory's result, as Dagger does for scoped
    // bindings. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideNurCommentsRepository(nurCommentsDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurCommentsRepository> create(
      DataModule module,
      Provider<NurCommentsDataRepository> nurCommentsDataRepositoryProvider) {
    // Gives the same object as the public constructor.
    return new DataModule_ProvideNurCommentsRepositoryFactory(
        module, nurCommentsDataRepositoryProvider);
  }
}
