/*
 * Hands out the YouTubeApi returned by NetworkModule.provideYoutubeApi; it has no other input and
 * calls the module again on every get().
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.network.api.YouTubeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideYoutubeApiFactory implements Factory<YouTubeApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideYoutubeApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public YouTubeApi get() {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideYoutubeApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YouTubeApi> create(NetworkModule module) {
    return new NetworkModule_ProvideYoutubeApiFactory(module);
  }
}
