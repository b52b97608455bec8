/*
 * Hands out the InstaApi that NetworkModule.provideInstaApiService returns; it needs no other
 * dependency and calls that method again on every get().
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.network.api.InstaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideInstaApiServiceFactory implements Factory<InstaApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideInstaApiServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public InstaApi get() {
    // A null from the module is rejected here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideInstaApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstaApi> create(NetworkModule module) {
    return new NetworkModule_ProvideInstaApiServiceFactory(module);
  }
}
