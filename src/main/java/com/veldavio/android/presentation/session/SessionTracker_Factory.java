/*
 * Dagger factory for SessionTracker. create() wraps a Preferences provider, and each get() call
 * resolves that provider and constructs a new tracker.
 */
package com.veldavio.android.presentation.session;

import com.veldavio.android.data.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionTracker_Factory implements Factory<SessionTracker> {
  private final Provider<Preferences> preferencesProvider;

  public SessionTracker_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionTracker get() {
    // The tracker holds no count of its own and reads and writes it only through Preferences.
    return new SessionTracker(preferencesProvider.get());
  }

  public static Factory<SessionTracker> create(Provider<Preferences> preferencesProvider) {
    return new SessionTracker_Factory(preferencesProvider);
  }
}
