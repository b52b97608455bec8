/*
 * Dagger member injection for ProfileActivity: injectMembers takes a value from the presenter
 * provider, then from the analytics provider, and writes them into the activity's non-private
 * fields. The two static methods set either field alone from a given provider.
 */
package com.veldavio.android.presentation.view.activity.comments.profile;

import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of ProfileActivity, one value from each provider per injection.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * Stored as passed; nothing is requested from either provider until injection.
   */
  private final Provider<ProfilePresenter> presenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public ProfileActivity_MembersInjector(
      Provider<ProfilePresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ProfilePresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    return new ProfileActivity_MembersInjector(
        presenterProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the presenter provider throws, analytics is left untouched, because the fields are filled
    // one after the other.
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * No null check here: a null instance still triggers provider.get() before the field write
   * throws.
   */
  public static void injectPresenter(
      ProfileActivity instance, Provider<ProfilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalytics(
      ProfileActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
