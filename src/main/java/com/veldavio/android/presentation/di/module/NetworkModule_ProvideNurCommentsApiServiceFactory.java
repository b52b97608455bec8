/*
 * Builds a NurCommentsService by passing a RemoteConfigRepository and a Preferences object, each
 * pulled from its own provider, into NetworkModule.provideNurCommentsApiService. The remote config
 * dependency can come from RemoteConfigModule_ProvideRemoteConfigRepositoryFactory when that
 * factory is passed in. Nothing is stored except the module and the two providers, so each get()
 * resolves both inputs again and calls the module again.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.network.api.NurCommentsService;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.repository.RemoteConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideNurCommentsApiServiceFactory implements Factory<NurCommentsService> {
  private final NetworkModule module;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public NetworkModule_ProvideNurCommentsApiServiceFactory(NetworkModule module,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NurCommentsService get() {
    // The repository is fetched before the preferences, matching the module method's parameter
    // order. A null service from the module is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideNurCommentsApiService(remoteConfigRepositoryProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NurCommentsService> create(NetworkModule module,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new NetworkModule_ProvideNurCommentsApiServiceFactory(module, remoteConfigRepositoryProvider, preferencesProvider);
  }
}
