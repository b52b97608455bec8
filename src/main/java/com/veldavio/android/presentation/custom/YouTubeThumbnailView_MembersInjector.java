/*
 * A Dagger members injector that fills the youTubeApi field of a YouTubeThumbnailView from a
 * provider. create wraps the provider, and every injectMembers call takes a value from
 * provider.get() and assigns it.
 */
package com.veldavio.android.presentation.custom;

import com.veldavio.android.data.network.api.YouTubeApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YouTubeThumbnailView_MembersInjector
    implements MembersInjector<YouTubeThumbnailView> {
  private final Provider<YouTubeApi> youTubeApiProvider;

  public YouTubeThumbnailView_MembersInjector(Provider<YouTubeApi> youTubeApiProvider) {
    this.youTubeApiProvider = youTubeApiProvider;
  }

  public static MembersInjector<YouTubeThumbnailView> create(
      Provider<YouTubeApi> youTubeApiProvider) {
    return new YouTubeThumbnailView_MembersInjector(youTubeApiProvider);
  }

  @Override
  public void injectMembers(YouTubeThumbnailView instance) {
    // A null instance fails here, before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is set directly, so YouTubeThumbnailView.youTubeApi must not be private.
    instance.youTubeApi = youTubeApiProvider.get();
  }
}
