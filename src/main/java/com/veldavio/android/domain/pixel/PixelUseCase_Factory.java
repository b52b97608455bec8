/*
 * Dagger factory that builds a PixelUseCase on each get call. It takes a PixelRepository from its
 * provider and passes it to the constructor. The members injector then fills any injected fields.
 */
package com.veldavio.android.domain.pixel;

import com.veldavio.android.domain.repository.PixelRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PixelUseCase_Factory implements Factory<PixelUseCase> {
  private final MembersInjector<PixelUseCase> pixelUseCaseMembersInjector;

  private final Provider<PixelRepository> pixelRepositoryProvider;

  public PixelUseCase_Factory(
      MembersInjector<PixelUseCase> pixelUseCaseMembersInjector,
      Provider<PixelRepository> pixelRepositoryProvider) {
    this.pixelUseCaseMembersInjector = pixelUseCaseMembersInjector;
    this.pixelRepositoryProvider = pixelRepositoryProvider;
  }

  @Override
  public PixelUseCase get() {
    // A new PixelUseCase and a new repository lookup are made on every call. Nothing is cached
    // here, so any sharing depends on the provider's scope.
    return MembersInjectors.injectMembers(
        pixelUseCaseMembersInjector, new PixelUseCase(pixelRepositoryProvider.get()));
  }

  public static Factory<PixelUseCase> create(
      MembersInjector<PixelUseCase> pixelUseCaseMembersInjector,
      Provider<PixelRepository> pixelRepositoryProvider) {
    return new PixelUseCase_Factory(pixelUseCaseMembersInjector, pixelRepositoryProvider);
  }
}
