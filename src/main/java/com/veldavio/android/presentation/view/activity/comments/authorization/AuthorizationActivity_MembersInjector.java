/*
 * Fills the three injected fields of an AuthorizationActivity from providers given at
 * construction. injectMembers calls get() once on each provider and writes presenter, preferences
 * and analytics in that order, while the static inject methods set a single field each. The fields
 * are package-private, so this class, in the same package, can assign them directly.
 */
package com.veldavio.android.presentation.view.activity.comments.authorization;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizationActivity_MembersInjector implements MembersInjector<AuthorizationActivity> {
  private final Provider<AuthorizationPresenter> presenterProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public AuthorizationActivity_MembersInjector(
      Provider<AuthorizationPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AuthorizationActivity> create(
      Provider<AuthorizationPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new AuthorizationActivity_MembersInjector(
        presenterProvider, preferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(AuthorizationActivity instance) {
    // A null activity fails at once with an explicit message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Sets only the presenter and leaves the other two fields as they were; the two methods below
   * work the same way for their own fields.
   */
  public static void injectPresenter(
      AuthorizationActivity instance, Provider<AuthorizationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferences(
      AuthorizationActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAnalytics(
      AuthorizationActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
