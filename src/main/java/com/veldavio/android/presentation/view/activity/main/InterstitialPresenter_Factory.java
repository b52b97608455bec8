/*
 * Dagger factory for InterstitialPresenter, whose constructor takes a Preferences value and an
 * Analytics value in that order. get() queries the providers in that order, builds the presenter
 * and passes it through the members injector before returning it.
 */
package com.veldavio.android.presentation.view.activity.main;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds InterstitialPresenter from Preferences and Analytics.
 */
public final class InterstitialPresenter_Factory implements Factory<InterstitialPresenter> {
  /**
   * Used through MembersInjectors.injectMembers, which returns the presenter it was given.
   */
  private final MembersInjector<InterstitialPresenter> interstitialPresenterMembersInjector;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * None of the three arguments is checked; a null one fails on the first get().
   */
  public InterstitialPresenter_Factory(
      MembersInjector<InterstitialPresenter> interstitialPresenterMembersInjector,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.interstitialPresenterMembersInjector = interstitialPresenterMembersInjector;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * If a provider throws, the constructor is never reached, because both arguments are evaluated
   * before it runs.
   */
  @Override
  public InterstitialPresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        interstitialPresenterMembersInjector,
        new InterstitialPresenter(
            preferencesProvider.get(),
            analyticsProvider.get()));
  }

  public static Factory<InterstitialPresenter> create(
      MembersInjector<InterstitialPresenter> interstitialPresenterMembersInjector,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new InterstitialPresenter_Factory(
        interstitialPresenterMembersInjector,
        preferencesProvider,
        analyticsProvider);
  }
}
