/*
 * Injects SettingsFragment's four dependencies: the cache-size and clear-cache use cases,
 * preferences and analytics, each from its own Provider. The constructor and the static create
 * store the same four providers. injectMembers throws before touching any field if the fragment is
 * null. Otherwise it assigns each field in turn from a fresh get() on its provider.
 */
package com.veldavio.android.presentation.view.fragment.settings.view;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.settings.CacheSizeUseCase;
import com.veldavio.android.domain.settings.ClearCacheUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<CacheSizeUseCase> cacheSizeUseCaseProvider;

  private final Provider<ClearCacheUseCase> clearCacheUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public SettingsFragment_MembersInjector(
      Provider<CacheSizeUseCase> cacheSizeUseCaseProvider,
      Provider<ClearCacheUseCase> clearCacheUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.cacheSizeUseCaseProvider = cacheSizeUseCaseProvider;
    this.clearCacheUseCaseProvider = clearCacheUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<CacheSizeUseCase> cacheSizeUseCaseProvider,
      Provider<ClearCacheUseCase> clearCacheUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new SettingsFragment_MembersInjector(
        cacheSizeUseCaseProvider,
        clearCacheUseCaseProvider,
        preferencesProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in order. If a provider throws, the fields assigned before it keep
    // their new values and the later ones stay unset.
    instance.cacheSizeUseCase = cacheSizeUseCaseProvider.get();
    instance.clearCacheUseCase = clearCacheUseCaseProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
