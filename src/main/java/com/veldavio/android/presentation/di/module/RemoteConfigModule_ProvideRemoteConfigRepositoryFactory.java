/*
 * Supplies the RemoteConfigRepository by pulling a FirebaseRemoteConfig from configProvider and
 * handing it to RemoteConfigModule.provideRemoteConfigRepository. The repository it yields is an
 * input to the ServerService, OkHttpClient and NurCommentsService factories. The config is fetched
 * again on every get().
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.repository.RemoteConfigRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteConfigModule_ProvideRemoteConfigRepositoryFactory implements Factory<RemoteConfigRepository> {
  private final RemoteConfigModule module;

  private final Provider<FirebaseRemoteConfig> configProvider;

  public RemoteConfigModule_ProvideRemoteConfigRepositoryFactory(RemoteConfigModule module,
      Provider<FirebaseRemoteConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public RemoteConfigRepository get() {
    // The config is read from its provider before the module runs. A null repository becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRemoteConfigRepository(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigRepository> create(RemoteConfigModule module,
      Provider<FirebaseRemoteConfig> configProvider) {
    return new RemoteConfigModule_ProvideRemoteConfigRepositoryFactory(module, configProvider);
  }
}
