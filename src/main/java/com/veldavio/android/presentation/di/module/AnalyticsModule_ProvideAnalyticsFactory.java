/*
 * A Dagger factory that builds an Analytics by handing the Context from its provider to
 * AnalyticsModule.provideAnalytics.
 */
package com.veldavio.android.presentation.di.module;

import android.content.Context;

import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideAnalyticsFactory(
      AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Analytics get() {
    // Each get reads the Context provider again and calls the module again, so this factory keeps
    // no instance. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAnalytics(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Analytics> create(
      AnalyticsModule module, Provider<Context> contextProvider) {
    // Gives the same object as the public constructor.
    return new AnalyticsModule_ProvideAnalyticsFactory(module, contextProvider);
  }
}
