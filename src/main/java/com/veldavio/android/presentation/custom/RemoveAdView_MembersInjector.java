package com.veldavio.android.presentation.custom;

import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of RemoveAdView, one value from each provider per injection.
 */
public final class RemoveAdView_MembersInjector implements MembersInjector<RemoveAdView> {
  private final Provider<Analytics> analyticsProvider;

  public RemoveAdView_MembersInjector(
      Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RemoveAdView> create(
      Provider<Analytics> analyticsProvider) {
    return new RemoveAdView_MembersInjector(
        analyticsProvider);
  }

  @Override
  public void injectMembers(RemoveAdView instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }

  public static void injectAnalytics(
      RemoveAdView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
