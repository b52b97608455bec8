/*
 * Factory whose get() calls the InstaApi provider and wraps the result in a new repository
 * instance each time; create() is a static form of the constructor.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.network.api.InstaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstagramDataRepository_Factory implements Factory<InstagramDataRepository> {
  private final Provider<InstaApi> instaApiProvider;

  public InstagramDataRepository_Factory(Provider<InstaApi> instaApiProvider) {
    this.instaApiProvider = instaApiProvider;
  }

  @Override
  public InstagramDataRepository get() {
    return new InstagramDataRepository(instaApiProvider.get());
  }

  public static Factory<InstagramDataRepository> create(Provider<InstaApi> instaApiProvider) {
    return new InstagramDataRepository_Factory(instaApiProvider);
  }
}
