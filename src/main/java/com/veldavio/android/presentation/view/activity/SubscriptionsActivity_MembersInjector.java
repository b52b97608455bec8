/*
 * Dagger member injection for SubscriptionsActivity: the five providers are fixed at construction,
 * and injectMembers asks each one for a value and writes it into the activity's matching field.
 * The static inject methods do the same for a single field when a caller holds only that one
 * provider. The injector keeps no state besides its providers, and everything it produces lands on
 * the activity instance.
 */
package com.veldavio.android.presentation.view.activity;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.repository.RemoteConfigRepository;
import com.veldavio.android.domain.subscription.GetSubscriptionDetailsUseCase;
import com.veldavio.android.domain.subscription.GetSubscriptionsUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of SubscriptionsActivity, one value from each provider per injection.
 */
public final class SubscriptionsActivity_MembersInjector implements MembersInjector<SubscriptionsActivity> {
  /**
   * Providers are stored as given and not queried here; the first get() on any of them happens
   * inside injectMembers.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider;

  private final Provider<GetSubscriptionDetailsUseCase> getSubscriptionDetailsUseCaseProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  /**
   * No provider is checked for null; a null one shows up as a NullPointerException only when
   * injectMembers reaches its get() call.
   */
  public SubscriptionsActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider,
      Provider<GetSubscriptionDetailsUseCase> getSubscriptionDetailsUseCaseProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.getSubscriptionsUseCaseProvider = getSubscriptionsUseCaseProvider;
    this.getSubscriptionDetailsUseCaseProvider = getSubscriptionDetailsUseCaseProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  /**
   * Takes the same parameter order as the constructor and returns the MembersInjector interface,
   * so callers see only injectMembers.
   */
  public static MembersInjector<SubscriptionsActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider,
      Provider<GetSubscriptionDetailsUseCase> getSubscriptionDetailsUseCaseProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new SubscriptionsActivity_MembersInjector(
        preferencesProvider,
        analyticsProvider,
        getSubscriptionsUseCaseProvider,
        getSubscriptionDetailsUseCaseProvider,
        remoteConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(SubscriptionsActivity instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, from preferences to the remote config repository; if
    // a provider throws, the fields before it are already set and the rest keep their old values.
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.getSubscriptionsUseCase = getSubscriptionsUseCaseProvider.get();
    instance.getSubscriptionDetailsUseCase = getSubscriptionDetailsUseCaseProvider.get();
    instance.remoteConfigRepository = remoteConfigRepositoryProvider.get();
  }

  /**
   * The single-field setters have no null check: Java evaluates provider.get() before it rejects a
   * null instance, so the provider still runs and then the field write throws.
   */
  public static void injectPreferences(
      SubscriptionsActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAnalytics(
      SubscriptionsActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectGetSubscriptionsUseCase(
      SubscriptionsActivity instance, Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider) {
    instance.getSubscriptionsUseCase = getSubscriptionsUseCaseProvider.get();
  }

  public static void injectGetSubscriptionDetailsUseCase(
      SubscriptionsActivity instance, Provider<GetSubscriptionDetailsUseCase> getSubscriptionDetailsUseCaseProvider) {
    instance.getSubscriptionDetailsUseCase = getSubscriptionDetailsUseCaseProvider.get();
  }

  public static void injectRemoteConfigRepository(
      SubscriptionsActivity instance, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    instance.remoteConfigRepository = remoteConfigRepositoryProvider.get();
  }
}
