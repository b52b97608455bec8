/*
 * Builds GetNativeAdUseCase for Dagger in two steps: the constructor receives an AdRepository from
 * the provider, then the members injector is applied to the new object. Both dependencies are
 * fixed when the factory is created and are used again on each get().
 */
package com.veldavio.android.domain.ad;

import com.veldavio.android.domain.repository.AdRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetNativeAdUseCase_Factory implements Factory<GetNativeAdUseCase> {
  private final MembersInjector<GetNativeAdUseCase> getNativeAdUseCaseMembersInjector;

  private final Provider<AdRepository> adRepositoryProvider;

  public GetNativeAdUseCase_Factory(
      MembersInjector<GetNativeAdUseCase> getNativeAdUseCaseMembersInjector,
      Provider<AdRepository> adRepositoryProvider) {
    this.getNativeAdUseCaseMembersInjector = getNativeAdUseCaseMembersInjector;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public GetNativeAdUseCase get() {
    // Member injection runs only after the constructor returns, so injected members are not yet
    // set while the constructor executes; the same instance is then returned.
    return MembersInjectors.injectMembers(
        getNativeAdUseCaseMembersInjector, new GetNativeAdUseCase(adRepositoryProvider.get()));
  }

  public static Factory<GetNativeAdUseCase> create(
      MembersInjector<GetNativeAdUseCase> getNativeAdUseCaseMembersInjector,
      Provider<AdRepository> adRepositoryProvider) {
    return new GetNativeAdUseCase_Factory(getNativeAdUseCaseMembersInjector, adRepositoryProvider);
  }
}
