/*
 * Dagger members injector for SplashActivity. Four providers are captured at construction, and
 * injectMembers asks each once and writes the results into the activity's fields. The static
 * inject methods set one field from a provider given per call and use no injector state. It
 * follows the same pattern as the main screen's injector, with a smaller set of fields.
 */
package com.veldavio.android.presentation.view.activity;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.subscription.GetSubscriptionsUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.session.SessionTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of SplashActivity, one value from each provider per injection.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<SessionTracker> sessionTrackerProvider;

  private final Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the providers only; nothing is resolved until injection.
   */
  public SplashActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<SessionTracker> sessionTrackerProvider,
      Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.sessionTrackerProvider = sessionTrackerProvider;
    this.getSubscriptionsUseCaseProvider = getSubscriptionsUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<SessionTracker> sessionTrackerProvider,
      Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    return new SplashActivity_MembersInjector(
        preferencesProvider,
        sessionTrackerProvider,
        getSubscriptionsUseCaseProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Preferences come first and analytics last. A provider that throws leaves the later fields
    // unset, and a second call overwrites all four with whatever the providers then return.
    instance.preferences = preferencesProvider.get();
    instance.sessionTracker = sessionTrackerProvider.get();
    instance.getSubscriptionsUseCase = getSubscriptionsUseCaseProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Unlike injectMembers, there is no null check: with a null instance the provider is still asked
   * before the assignment throws NullPointerException.
   */
  public static void injectPreferences(
      SplashActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectSessionTracker(
      SplashActivity instance, Provider<SessionTracker> sessionTrackerProvider) {
    instance.sessionTracker = sessionTrackerProvider.get();
  }

  /**
   * Sets only the subscriptions use case; the other three fields keep their values.
   */
  public static void injectGetSubscriptionsUseCase(
      SplashActivity instance, Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider) {
    instance.getSubscriptionsUseCase = getSubscriptionsUseCaseProvider.get();
  }

  /**
   * Like the other static setters, it touches one field and works without any injector instance.
   */
  public static void injectAnalytics(
      SplashActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
