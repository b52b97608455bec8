/*
 * A Dagger factory that supplies PixelRepository by passing a PixelDataRepository from its
 * provider through DataModule.providePixelRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.PixelDataRepository;
import com.veldavio.android.domain.repository.PixelRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePixelRepositoryFactory implements Factory<PixelRepository> {
  private final DataModule module;

  private final Provider<PixelDataRepository> pixelDataRepositoryProvider;

  public DataModule_ProvidePixelRepositoryFactory(
      DataModule module, Provider<PixelDataRepository> pixelDataRepositoryProvider) {
    this.module = module;
    this.pixelDataRepositoryProvider = pixelDataRepositoryProvider;
  }

  @Override
  public PixelRepository get() {
    // The provider is read on each call, and the module returns its argument unchanged, so the
    // result is the provided PixelDataRepository. A null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.providePixelRepository(pixelDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PixelRepository> create(
      DataModule module, Provider<PixelDataRepository> pixelDataRepositoryProvider) {
    // Gives the same object as the public constructor.
    return new DataModule_ProvidePixelRepositoryFactory(module, pixelDataRepositoryProvider);
  }
}
