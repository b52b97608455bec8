/*
 * Builds RestCategoryStore instances for Dagger from a ServerService and the Preferences object,
 * both resolved from providers each time get() runs. The create method wraps the providers without
 * resolving them.
 */
package com.veldavio.android.data.repository.datasource.category;

import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestCategoryStore_Factory implements Factory<RestCategoryStore> {
  private final Provider<ServerService> serverServiceProvider;

  private final Provider<Preferences> preferencesProvider;

  public RestCategoryStore_Factory(Provider<ServerService> serverServiceProvider,
      Provider<Preferences> preferencesProvider) {
    this.serverServiceProvider = serverServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RestCategoryStore get() {
    // ServerService comes first and Preferences second to match the constructor; each call creates
    // a fresh store instead of reusing one.
    return new RestCategoryStore(serverServiceProvider.get(), preferencesProvider.get());
  }

  public static Factory<RestCategoryStore> create(
      Provider<ServerService> serverServiceProvider, Provider<Preferences> preferencesProvider) {
    return new RestCategoryStore_Factory(serverServiceProvider, preferencesProvider);
  }
}
