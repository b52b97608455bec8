/*
 * Sets the five injected fields of a PostFragment: its presenter, preferences, analytics,
 * analytics preferences and network state receiver. The fragment is constructed elsewhere and
 * receives these fields afterwards. injectMembers rejects a null target and then writes every
 * field in declaration order. The static inject methods each write a single field. All of them
 * assign the fields directly, so those fields must stay visible to this class in the same package.
 */
package com.veldavio.android.presentation.view.fragment.post.view;

import com.veldavio.android.data.preference.AnalyticsPreferences;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.presentation.view.fragment.post.presenter.PostPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of PostFragment, one value from each provider per injection.
 */
public final class PostFragment_MembersInjector implements MembersInjector<PostFragment> {
  private final Provider<PostPresenter> postPresenterProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  private final Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider;

  /**
   * Only keeps the providers. Nothing is requested from them until an injection runs.
   */
  public PostFragment_MembersInjector(
      Provider<PostPresenter> postPresenterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider) {
    this.postPresenterProvider = postPresenterProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
    this.networkStateChangeReceiverProvider = networkStateChangeReceiverProvider;
  }

  public static MembersInjector<PostFragment> create(
      Provider<PostPresenter> postPresenterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider) {
    return new PostFragment_MembersInjector(
        postPresenterProvider,
        preferencesProvider,
        analyticsProvider,
        analyticsPreferencesProvider,
        networkStateChangeReceiverProvider);
  }

  /**
   * Fields are written one at a time. If a provider throws partway through, the fields already
   * written keep their new values and the remaining ones keep their old values.
   */
  @Override
  public void injectMembers(PostFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() is made for every injection, so two fragments share a presenter only if the
    // provider returns the same object.
    instance.postPresenter = postPresenterProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.analyticsPreferences = analyticsPreferencesProvider.get();
    instance.networkStateChangeReceiver = networkStateChangeReceiverProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters skip the null check. A null instance fails with a
   * NullPointerException at the field write, after the provider has already been called.
   */
  public static void injectPostPresenter(
      PostFragment instance, Provider<PostPresenter> postPresenterProvider) {
    instance.postPresenter = postPresenterProvider.get();
  }

  public static void injectPreferences(
      PostFragment instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAnalytics(
      PostFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectAnalyticsPreferences(
      PostFragment instance, Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    instance.analyticsPreferences = analyticsPreferencesProvider.get();
  }

  public static void injectNetworkStateChangeReceiver(
      PostFragment instance, Provider<NetworkStateChangeReceiver> networkStateChangeReceiverProvider) {
    instance.networkStateChangeReceiver = networkStateChangeReceiverProvider.get();
  }
}
