/*
 * Dagger member injection for GalleryActivity: injectMembers fills the presenter and then
 * analytics from the two stored providers, and the static methods set either field alone.
 */
package com.veldavio.android.presentation.view.activity.gallery;

import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of GalleryActivity, one value from each provider per injection.
 */
public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  /**
   * Not queried until injection, so building the injector creates no presenter.
   */
  private final Provider<GalleryPresenter> presenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public GalleryActivity_MembersInjector(
      Provider<GalleryPresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    // Stored unchecked; a null provider fails at injection time.
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<GalleryActivity> create(
      Provider<GalleryPresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    return new GalleryActivity_MembersInjector(
        presenterProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Presenter first: if its provider throws, analytics stays unset.
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Writes the field from the given provider with no null check on the activity.
   */
  public static void injectPresenter(
      GalleryActivity instance, Provider<GalleryPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalytics(
      GalleryActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
