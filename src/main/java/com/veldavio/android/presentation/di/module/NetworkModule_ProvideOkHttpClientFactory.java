/*
 * Yields the OkHttpClient that NetworkModule.provideOkHttpClient builds from a
 * RemoteConfigRepository. That client is one of the three inputs
 * NetworkModule_ProvideApiServiceFactory takes. The repository is fetched from its provider on
 * every get(), and the module is called again each time.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.repository.RemoteConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.module = module;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null client from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(remoteConfigRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, remoteConfigRepositoryProvider);
  }
}
