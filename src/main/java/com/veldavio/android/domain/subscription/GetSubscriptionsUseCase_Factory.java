/*
 * Creates GetSubscriptionsUseCase objects over a SubscriptionRepository. Each get() call asks the
 * repository provider for an instance, constructs a new use case with it, and runs the members
 * injector on the result before handing it out. Only create() and the constructor set the two
 * final fields.
 */
package com.veldavio.android.domain.subscription;

import com.veldavio.android.domain.repository.SubscriptionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetSubscriptionsUseCase_Factory implements Factory<GetSubscriptionsUseCase> {
  private final MembersInjector<GetSubscriptionsUseCase> getSubscriptionsUseCaseMembersInjector;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public GetSubscriptionsUseCase_Factory(
      MembersInjector<GetSubscriptionsUseCase> getSubscriptionsUseCaseMembersInjector,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.getSubscriptionsUseCaseMembersInjector = getSubscriptionsUseCaseMembersInjector;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public GetSubscriptionsUseCase get() {
    // No instance is kept between calls. Two get() calls yield two distinct use cases, which may
    // or may not share a repository, depending on the provider.
    return MembersInjectors.injectMembers(
        getSubscriptionsUseCaseMembersInjector,
        new GetSubscriptionsUseCase(subscriptionRepositoryProvider.get()));
  }

  public static Factory<GetSubscriptionsUseCase> create(
      MembersInjector<GetSubscriptionsUseCase> getSubscriptionsUseCaseMembersInjector,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new GetSubscriptionsUseCase_Factory(
        getSubscriptionsUseCaseMembersInjector, subscriptionRepositoryProvider);
  }
}
