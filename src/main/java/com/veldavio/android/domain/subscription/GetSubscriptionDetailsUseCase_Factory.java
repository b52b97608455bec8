/*
 * Supplies GetSubscriptionDetailsUseCase objects built over a SubscriptionRepository. The factory
 * holds a repository provider and a members injector. On each get() it constructs a new use case
 * with the provided repository, then applies member injection and returns the result.
 */
package com.veldavio.android.domain.subscription;

import com.veldavio.android.domain.repository.SubscriptionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetSubscriptionDetailsUseCase_Factory
    implements Factory<GetSubscriptionDetailsUseCase> {
  private final MembersInjector<GetSubscriptionDetailsUseCase>
      getSubscriptionDetailsUseCaseMembersInjector;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public GetSubscriptionDetailsUseCase_Factory(
      MembersInjector<GetSubscriptionDetailsUseCase> getSubscriptionDetailsUseCaseMembersInjector,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.getSubscriptionDetailsUseCaseMembersInjector =
        getSubscriptionDetailsUseCaseMembersInjector;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public GetSubscriptionDetailsUseCase get() {
    // The order is construct, then inject. Any injectable members of the use case are filled only
    // after its constructor has run with the repository.
    return MembersInjectors.injectMembers(
        getSubscriptionDetailsUseCaseMembersInjector,
        new GetSubscriptionDetailsUseCase(subscriptionRepositoryProvider.get()));
  }

  /**
   * The static entry point returns the factory through its Factory interface. It takes the same
   * two dependencies the constructor stores.
   */
  public static Factory<GetSubscriptionDetailsUseCase> create(
      MembersInjector<GetSubscriptionDetailsUseCase> getSubscriptionDetailsUseCaseMembersInjector,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new GetSubscriptionDetailsUseCase_Factory(
        getSubscriptionDetailsUseCaseMembersInjector, subscriptionRepositoryProvider);
  }
}
