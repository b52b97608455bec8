/*
 * Supplies a GetSubscriptionDetailsUseCase by fetching a SubscriptionRepository from its provider
 * and handing it to DomainModule.provideGetSubscriptionDetailsUseCase whenever get is called.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.repository.SubscriptionRepository;
import com.veldavio.android.domain.subscription.GetSubscriptionDetailsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideGetSubscriptionDetailsUseCaseFactory implements Factory<GetSubscriptionDetailsUseCase> {
  private final DomainModule module;

  /**
   * Supplies SubscriptionRepository instances only, as its type parameter fixes; it is asked once
   * per get call.
   */
  private final Provider<SubscriptionRepository> repositoryProvider;

  public DomainModule_ProvideGetSubscriptionDetailsUseCaseFactory(DomainModule module,
      Provider<SubscriptionRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSubscriptionDetailsUseCase get() {
    // The module result is returned unchanged when non-null and otherwise raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGetSubscriptionDetailsUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor.
   */
  public static Factory<GetSubscriptionDetailsUseCase> create(DomainModule module,
      Provider<SubscriptionRepository> repositoryProvider) {
    return new DomainModule_ProvideGetSubscriptionDetailsUseCaseFactory(module, repositoryProvider);
  }
}
