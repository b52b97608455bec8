/*
 * Wraps DomainModule's privideGetSubscriptionsUseCase as the GetSubscriptionsUseCase factory. get
 * resolves a SubscriptionRepository from its provider, constructs the use case through the module
 * and returns it. Because the module method is unscoped and nothing is cached here, each get call
 * yields a new use case.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.repository.SubscriptionRepository;
import com.veldavio.android.domain.subscription.GetSubscriptionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_PrivideGetSubscriptionsUseCaseFactory implements Factory<GetSubscriptionsUseCase> {
  private final DomainModule module;

  private final Provider<SubscriptionRepository> repositoryProvider;

  public DomainModule_PrivideGetSubscriptionsUseCaseFactory(DomainModule module, Provider<SubscriptionRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSubscriptionsUseCase get() {
    // If the module returned null, checkNotNull would throw NullPointerException with this message
    // rather than hand null to a caller.
    return Preconditions.checkNotNull(module.privideGetSubscriptionsUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator storing the module and repository provider.
   */
  public static Factory<GetSubscriptionsUseCase> create(DomainModule module, Provider<SubscriptionRepository> repositoryProvider) {
    return new DomainModule_PrivideGetSubscriptionsUseCaseFactory(module, repositoryProvider);
  }
}
