/*
 * Dagger member injection for CongratulationActivity: the three providers are held from
 * construction, and injectMembers fills presenter, preferences and analytics from them in that
 * order. Each static inject method sets one of those fields from a provider passed in, with no
 * null check on the activity. The fields written here have to be non-private for this class to
 * reach them.
 */
package com.veldavio.android.presentation.view.activity.comments.congratulation;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of CongratulationActivity, one value from each provider per injection.
 */
public final class CongratulationActivity_MembersInjector implements MembersInjector<CongratulationActivity> {
  /**
   * Held but not queried: no value is requested until an injection runs.
   */
  private final Provider<CongratulationPresenter> presenterProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Null providers are accepted here and fail only when get() is called on them.
   */
  public CongratulationActivity_MembersInjector(
      Provider<CongratulationPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CongratulationActivity> create(
      Provider<CongratulationPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new CongratulationActivity_MembersInjector(
        presenterProvider,
        preferencesProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(CongratulationActivity instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is written first, so a throwing preferences or analytics provider leaves the
    // activity with a presenter but without the later fields.
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static void injectPresenter(
      CongratulationActivity instance, Provider<CongratulationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferences(
      CongratulationActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAnalytics(
      CongratulationActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
