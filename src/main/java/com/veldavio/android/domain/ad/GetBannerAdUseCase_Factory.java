/*
 * Supplies GetBannerAdUseCase instances to a Dagger object graph: each get() asks the stored
 * AdRepository provider for a repository and passes it to the use case constructor.
 */
package com.veldavio.android.domain.ad;

import com.veldavio.android.domain.repository.AdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBannerAdUseCase_Factory implements Factory<GetBannerAdUseCase> {
  private final Provider<AdRepository> adRepositoryProvider;

  public GetBannerAdUseCase_Factory(Provider<AdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public GetBannerAdUseCase get() {
    // A new use case is built on every call, and nothing is cached here.
    return new GetBannerAdUseCase(adRepositoryProvider.get());
  }

  public static Factory<GetBannerAdUseCase> create(Provider<AdRepository> adRepositoryProvider) {
    return new GetBannerAdUseCase_Factory(adRepositoryProvider);
  }
}
