/*
 * Builds RestPostStore instances for dependency injection from three providers held in fields. The
 * constructor or the static create() only stores the providers, and each later get() call resolves
 * all three and passes them to a new store.
 */
package com.veldavio.android.data.repository.datasource.post;

import com.veldavio.android.data.entity.mapper.PostRequestMapper;
import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestPostStore_Factory implements Factory<RestPostStore> {
  private final Provider<ServerService> serverServiceProvider;

  private final Provider<PostRequestMapper> postRequestMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  public RestPostStore_Factory(Provider<ServerService> serverServiceProvider,
      Provider<PostRequestMapper> postRequestMapperProvider,
      Provider<Preferences> preferencesProvider) {
    this.serverServiceProvider = serverServiceProvider;
    this.postRequestMapperProvider = postRequestMapperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RestPostStore get() {
    // Arguments are resolved in constructor order (server service, request mapper, then
    // preferences), so every call makes a new store with freshly provided dependencies.
    return new RestPostStore(
        serverServiceProvider.get(), postRequestMapperProvider.get(), preferencesProvider.get());
  }

  public static Factory<RestPostStore> create(
      Provider<ServerService> serverServiceProvider,
      Provider<PostRequestMapper> postRequestMapperProvider,
      Provider<Preferences> preferencesProvider) {
    return new RestPostStore_Factory(
        serverServiceProvider, postRequestMapperProvider, preferencesProvider);
  }
}
