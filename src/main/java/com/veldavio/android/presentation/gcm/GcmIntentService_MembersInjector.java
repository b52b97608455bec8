/*
 * Connects a GcmIntentService to its dependencies through Dagger. The class keeps four providers,
 * and injectMembers takes one value from each and writes it into the matching field on the
 * service. The static create method only wraps the constructor, so either one gives the same
 * injector.
 */
package com.veldavio.android.presentation.gcm;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.posts.GetVisitedIdsUseCase;
import com.veldavio.android.domain.statistic.StatisticUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmIntentService_MembersInjector implements MembersInjector<GcmIntentService> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<StatisticUseCase> statisticUseCaseProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<GetVisitedIdsUseCase> getVisitedIdsUseCaseProvider;

  /**
   * Stores the providers but calls none of them. Values are resolved only when injectMembers runs,
   * so every injection reads the providers afresh.
   */
  public GcmIntentService_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider,
      Provider<Analytics> analyticsProvider,
      Provider<GetVisitedIdsUseCase> getVisitedIdsUseCaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.statisticUseCaseProvider = statisticUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.getVisitedIdsUseCaseProvider = getVisitedIdsUseCaseProvider;
  }

  public static MembersInjector<GcmIntentService> create(
      Provider<Preferences> preferencesProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider,
      Provider<Analytics> analyticsProvider,
      Provider<GetVisitedIdsUseCase> getVisitedIdsUseCaseProvider) {
    return new GcmIntentService_MembersInjector(
        preferencesProvider,
        statisticUseCaseProvider,
        analyticsProvider,
        getVisitedIdsUseCaseProvider);
  }

  @Override
  public void injectMembers(GcmIntentService instance) {
    // A null service fails here, before any provider is asked for a value, so a bad call has no
    // side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs on every injection. Whether two injected services share an instance depends
    // on how the binding behind the provider is scoped, not on this class.
    instance.preferences = preferencesProvider.get();
    instance.statisticUseCase = statisticUseCaseProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.getVisitedIdsUseCase = getVisitedIdsUseCaseProvider.get();
  }
}
