/*
 * Turns a SubscriptionDataRepository into the SubscriptionRepository binding. get first obtains
 * the concrete repository from its provider, then calls DataModule's provideSubscriptionRepository
 * and returns the result. The factory keeps no instance, so each get call repeats both steps.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.SubscriptionDataRepository;
import com.veldavio.android.domain.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  private final DataModule module;

  private final Provider<SubscriptionDataRepository> subscriptionDataRepositoryProvider;

  public DataModule_ProvideSubscriptionRepositoryFactory(DataModule module, Provider<SubscriptionDataRepository> subscriptionDataRepositoryProvider) {
    this.module = module;
    this.subscriptionDataRepositoryProvider = subscriptionDataRepositoryProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, so consumers such as the subscription use cases never get null.
    return Preconditions.checkNotNull(module.provideSubscriptionRepository(subscriptionDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator; the pair passed in is stored unchanged for later get calls.
   */
  public static Factory<SubscriptionRepository> create(DataModule module, Provider<SubscriptionDataRepository> subscriptionDataRepositoryProvider) {
    return new DataModule_ProvideSubscriptionRepositoryFactory(module, subscriptionDataRepositoryProvider);
  }
}
