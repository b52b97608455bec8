/*
 * Builds Analytics objects from four providers: Firebase analytics, a Facebook event logger, the
 * AppsFlyer library and a Context. create() only stores them. Every get() call reads each provider
 * once and constructs a new Analytics, with no member-injection step.
 */
package com.veldavio.android.presentation.anlytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<Analytics> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<AppEventsLogger> loggerProvider;

  private final Provider<AppsFlyerLib> appsFlyerLibProvider;

  private final Provider<Context> contextProvider;

  public Analytics_Factory(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<AppEventsLogger> loggerProvider,
      Provider<AppsFlyerLib> appsFlyerLibProvider,
      Provider<Context> contextProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.loggerProvider = loggerProvider;
    this.appsFlyerLibProvider = appsFlyerLibProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Analytics get() {
    // Arguments follow the Analytics constructor's order: Firebase, logger, AppsFlyer, then
    // context. Reordering the providers here would hand the wrong object type to the constructor,
    // which the types would reject at compile time.
    return new Analytics(
        firebaseAnalyticsProvider.get(),
        loggerProvider.get(),
        appsFlyerLibProvider.get(),
        contextProvider.get());
  }

  /**
   * Takes the same four providers as the constructor and returns the factory as its Factory
   * interface.
   */
  public static Factory<Analytics> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<AppEventsLogger> loggerProvider,
      Provider<AppsFlyerLib> appsFlyerLibProvider,
      Provider<Context> contextProvider) {
    return new Analytics_Factory(
        firebaseAnalyticsProvider, loggerProvider, appsFlyerLibProvider, contextProvider);
  }
}
