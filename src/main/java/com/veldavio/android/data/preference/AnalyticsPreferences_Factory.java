/*
 * A Dagger Factory that builds an AnalyticsPreferences from a Provider of Context. get creates a
 * new instance on every call and caches nothing itself. create is a static shortcut for the
 * constructor.
 */
package com.veldavio.android.data.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsPreferences_Factory implements Factory<AnalyticsPreferences> {
  private final Provider<Context> contextProvider;

  public AnalyticsPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsPreferences get() {
    return new AnalyticsPreferences(contextProvider.get());
  }

  public static Factory<AnalyticsPreferences> create(Provider<Context> contextProvider) {
    return new AnalyticsPreferences_Factory(contextProvider);
  }
}
