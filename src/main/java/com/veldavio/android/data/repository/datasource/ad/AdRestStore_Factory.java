/*
 * Hands Dagger new AdRestStore instances, each built from an Analytics object and a Context taken
 * from their providers at the moment get() runs.
 */
package com.veldavio.android.data.repository.datasource.ad;

import android.content.Context;

import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdRestStore_Factory implements Factory<AdRestStore> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Context> contextProvider;

  public AdRestStore_Factory(Provider<Analytics> analyticsProvider, Provider<Context> contextProvider) {
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdRestStore get() {
    // Analytics is passed before Context to match the AdRestStore constructor; because the two
    // provider types differ, swapping the arguments in create would fail to compile.
    return new AdRestStore(analyticsProvider.get(), contextProvider.get());
  }

  public static Factory<AdRestStore> create(Provider<Analytics> analyticsProvider,
      Provider<Context> contextProvider) {
    return new AdRestStore_Factory(analyticsProvider, contextProvider);
  }
}
