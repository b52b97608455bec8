/*
 * Hands out the MailFireApi returned by NetworkModule.provideMailFire; it has no other input and
 * calls the module again on every get().
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.network.api.MailFireApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMailFireFactory implements Factory<MailFireApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideMailFireFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public MailFireApi get() {
    // If the module returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(
        module.provideMailFire(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MailFireApi> create(NetworkModule module) {
    return new NetworkModule_ProvideMailFireFactory(module);
  }
}
