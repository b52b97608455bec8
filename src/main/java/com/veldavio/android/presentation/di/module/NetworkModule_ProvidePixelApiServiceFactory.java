/*
 * Hands out the PixelApi from NetworkModule.providePixelApiService; it needs only the module and
 * calls that method again on every get().
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.network.api.PixelApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidePixelApiServiceFactory implements Factory<PixelApi> {
  private final NetworkModule module;

  public NetworkModule_ProvidePixelApiServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public PixelApi get() {
    // A null from the module becomes a NullPointerException carrying this message instead of a
    // returned value.
    return Preconditions.checkNotNull(
        module.providePixelApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PixelApi> create(NetworkModule module) {
    return new NetworkModule_ProvidePixelApiServiceFactory(module);
  }
}
