/*
 * Dagger MembersInjector that writes the four @Inject fields of FeedFragment from providers stored
 * at construction. injectMembers asks each provider once, in field order, and assigns the results
 * straight to the package-private fields, which is why this class lives in FeedFragment's package.
 * The static inject methods each fill one field from a given provider and do not check for null.
 */
package com.veldavio.android.presentation.view.fragment.feed.view;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.presentation.view.fragment.feed.presenter.FeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of FeedFragment, one value from each provider per injection.
 */
public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  /**
   * Providers are only stored here; no value is fetched until an injection runs.
   */
  private final Provider<FeedPresenter> presenterProvider;

  private final Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Preferences> preferencesProvider;

  public FeedFragment_MembersInjector(
      Provider<FeedPresenter> presenterProvider,
      Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Preferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.networkStateChangeReceiverProvider = networkStateChangeReceiverProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<FeedPresenter> presenterProvider,
      Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Preferences> preferencesProvider) {
    return new FeedFragment_MembersInjector(
        presenterProvider,
        networkStateChangeReceiverProvider,
        analyticsProvider,
        preferencesProvider);
  }

  /**
   * Each call fetches new values, so whether two fragments share a presenter depends on the scope
   * of the provider.
   */
  @Override
  public void injectMembers(FeedFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in order, so a provider that throws leaves the fields after it unset.
    instance.presenter = presenterProvider.get();
    instance.networkStateChangeReceiver = networkStateChangeReceiverProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Unlike injectMembers, these methods have no null check, so a null instance ends in a
   * NullPointerException when the field is written.
   */
  public static void injectPresenter(
      FeedFragment instance, Provider<FeedPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectNetworkStateChangeReceiver(
      FeedFragment instance, Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider) {
    instance.networkStateChangeReceiver = networkStateChangeReceiverProvider.get();
  }

  public static void injectAnalytics(
      FeedFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectPreferences(
      FeedFragment instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
