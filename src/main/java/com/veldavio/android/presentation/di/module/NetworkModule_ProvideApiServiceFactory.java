/*
 * Builds a ServerService by passing a RemoteConfigRepository, an OkHttpClient and a Gson, each
 * taken from its own provider, into NetworkModule.provideApiService. Nothing is cached here. Every
 * get() fetches all three dependencies again and asks the module again, so reuse rests on those
 * providers and the module.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.domain.repository.RemoteConfigRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideApiServiceFactory implements Factory<ServerService> {
  private final NetworkModule module;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideApiServiceFactory(NetworkModule module,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ServerService get() {
    // The three providers are read left to right, in the parameter order of provideApiService. A
    // null service from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideApiService(remoteConfigRepositoryProvider.get(), okHttpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerService> create(NetworkModule module,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideApiServiceFactory(module, remoteConfigRepositoryProvider, okHttpClientProvider, gsonProvider);
  }
}
