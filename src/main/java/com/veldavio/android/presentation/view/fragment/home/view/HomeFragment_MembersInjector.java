/*
 * Dagger MembersInjector for HomeFragment. It holds providers for the presenter, Analytics and
 * RemoteConfigDataRepository; injectMembers fetches one value from each and writes them to the
 * fragment's package-private fields in that order. The static inject methods each set one field
 * from a given provider.
 */
package com.veldavio.android.presentation.view.fragment.home.view;

import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.view.fragment.home.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of HomeFragment, one value from each provider per injection.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Stored only; it is asked for a new value at each injection.
   */
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider;

  public HomeFragment_MembersInjector(
      Provider<HomePresenter> presenterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigDataRepositoryProvider = remoteConfigDataRepositoryProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> presenterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider) {
    return new HomeFragment_MembersInjector(
        presenterProvider,
        analyticsProvider,
        remoteConfigDataRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in field order, so a provider that throws leaves the fields after it unset.
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.remoteConfigDataRepository = remoteConfigDataRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, these methods do not check instance for null.
   */
  public static void injectPresenter(
      HomeFragment instance, Provider<HomePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalytics(
      HomeFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectRemoteConfigDataRepository(
      HomeFragment instance, Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider) {
    instance.remoteConfigDataRepository = remoteConfigDataRepositoryProvider.get();
  }
}
