/*
 * The component passes the two providers to create once. Each injectMembers call then writes both
 * @Inject fields of the application from them.
 */
package com.veldavio.android.presentation.core;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.remote_config.UpdateChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of CoreApplication, one value from each provider per injection.
 */
public final class CoreApplication_MembersInjector implements MembersInjector<CoreApplication> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<UpdateChecker> updateCheckerProvider;

  public CoreApplication_MembersInjector(
      Provider<Preferences> preferencesProvider, Provider<UpdateChecker> updateCheckerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.updateCheckerProvider = updateCheckerProvider;
  }

  public static MembersInjector<CoreApplication> create(
      Provider<Preferences> preferencesProvider, Provider<UpdateChecker> updateCheckerProvider) {
    return new CoreApplication_MembersInjector(
        preferencesProvider, updateCheckerProvider);
  }

  @Override
  public void injectMembers(CoreApplication instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // preferences receives one value now. updateChecker receives the provider itself, so each
    // get() in CoreApplication asks the provider again at the moment of the call.
    instance.preferences = preferencesProvider.get();
    instance.updateChecker = updateCheckerProvider;
  }

  /**
   * Sets preferences only and leaves updateChecker as it was.
   */
  public static void injectPreferences(
      CoreApplication instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
