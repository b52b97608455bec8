/*
 * Produces RestNurCommentsStore instances for Dagger from a single NurCommentsService provider
 * that feeds both constructor arguments.
 */
package com.veldavio.android.data.repository.datasource.comments;

import com.veldavio.android.data.network.api.NurCommentsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestNurCommentsStore_Factory implements Factory<RestNurCommentsStore> {
  private final Provider<NurCommentsService> nurCommentsServiceProvider;

  public RestNurCommentsStore_Factory(Provider<NurCommentsService> nurCommentsServiceProvider) {
    this.nurCommentsServiceProvider = nurCommentsServiceProvider;
  }

  @Override
  public RestNurCommentsStore get() {
    // The provider is asked twice, once per argument. If its binding is unscoped the two arguments
    // may be separate service objects; if it is scoped they are the same one.
    return new RestNurCommentsStore(nurCommentsServiceProvider.get(), nurCommentsServiceProvider.get());
  }

  public static Factory<RestNurCommentsStore> create(
      Provider<NurCommentsService> nurCommentsServiceProvider) {
    return new RestNurCommentsStore_Factory(nurCommentsServiceProvider);
  }
}
