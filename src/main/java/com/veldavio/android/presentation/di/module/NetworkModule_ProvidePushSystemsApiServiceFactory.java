/*
 * Hands out the PushSystemsApi built by NetworkModule.providePushSystemsApiService; it takes no
 * other dependency and calls the module again on every get() request.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.network.api.PushSystemsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidePushSystemsApiServiceFactory implements Factory<PushSystemsApi> {
  private final NetworkModule module;

  public NetworkModule_ProvidePushSystemsApiServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public PushSystemsApi get() {
    // If the module yields null, a NullPointerException with this message is thrown instead of
    // returning it.
    return Preconditions.checkNotNull(
        module.providePushSystemsApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushSystemsApi> create(NetworkModule module) {
    return new NetworkModule_ProvidePushSystemsApiServiceFactory(module);
  }
}
