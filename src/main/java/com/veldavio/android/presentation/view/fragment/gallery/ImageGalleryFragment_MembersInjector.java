/*
 * Dagger MembersInjector for ImageGalleryFragment: it keeps the Preferences and Analytics
 * providers and, in injectMembers, fetches one value from each and writes it to the fragment's
 * package-private fields.
 */
package com.veldavio.android.presentation.view.fragment.gallery;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of ImageGalleryFragment, one value from each provider per injection.
 */
public final class ImageGalleryFragment_MembersInjector implements MembersInjector<ImageGalleryFragment> {
  /**
   * Stored without being called; values are fetched only when an injection runs.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public ImageGalleryFragment_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ImageGalleryFragment> create(
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new ImageGalleryFragment_MembersInjector(
        preferencesProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(ImageGalleryFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Preferences is assigned before Analytics, and each call asks the providers again, so a
    // provider that throws leaves analytics unset.
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check on instance.
   */
  public static void injectPreferences(
      ImageGalleryFragment instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAnalytics(
      ImageGalleryFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
