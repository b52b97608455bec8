/*
 * Supplies the FirebaseRemoteConfig that RemoteConfigModule.provideRemoteConfig configures with
 * its defaults and settings. The module method runs again on each get() call.
 */
package com.veldavio.android.presentation.di.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigModule_ProvideRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final RemoteConfigModule module;

  public RemoteConfigModule_ProvideRemoteConfigFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    // A null from the module is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseRemoteConfig> create(RemoteConfigModule module) {
    return new RemoteConfigModule_ProvideRemoteConfigFactory(module);
  }
}
