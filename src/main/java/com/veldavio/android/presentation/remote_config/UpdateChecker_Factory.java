/*
 * Dagger factory for UpdateChecker. get() asks each provider for its current ServerService and
 * Preferences and passes them, in that order, to the UpdateChecker constructor. Nothing is cached,
 * so every call returns a new checker.
 */
package com.veldavio.android.presentation.remote_config;

import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateChecker_Factory implements Factory<UpdateChecker> {
  private final Provider<ServerService> serverServiceProvider;
  private final Provider<Preferences> preferencesProvider;

  public UpdateChecker_Factory(
      Provider<ServerService> serverServiceProvider,
      Provider<Preferences> preferencesProvider) {
    this.serverServiceProvider = serverServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UpdateChecker get() {
    return new UpdateChecker(serverServiceProvider.get(), preferencesProvider.get());
  }

  /**
   * Only stores the two providers; nothing is resolved until get() is called.
   */
  public static Factory<UpdateChecker> create(
      Provider<ServerService> serverServiceProvider,
      Provider<Preferences> preferencesProvider) {
    return new UpdateChecker_Factory(serverServiceProvider, preferencesProvider);
  }
}
