/*
 * Supplies MainPresenter instances. It holds a members injector and four providers, and each get()
 * asks every provider for one value. It passes the four values to the MainPresenter constructor in
 * the order device, preferences, refresh-authorization use case, statistic use case, and then runs
 * the members injector on the new object. Nothing is cached here, so whether two presenters share
 * a value depends only on what each provider returns.
 */
package com.veldavio.android.presentation.view.activity.main;

import com.veldavio.android.data.Device;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.authorization.RefreshAuthorizationUseCase;
import com.veldavio.android.domain.statistic.StatisticUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds MainPresenter; the constructor takes the four providers in this order.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  /**
   * Applied to each presenter after its constructor has run, so the presenter's injected fields
   * are still unset inside the MainPresenter constructor.
   */
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;

  /**
   * Each of the four providers is asked once per get() call, so once per presenter.
   */
  private final Provider<Device> deviceProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<RefreshAuthorizationUseCase> refreshAuthorizationUseCaseProvider;

  private final Provider<StatisticUseCase> statisticUseCaseProvider;

  /**
   * Only stores the references; no provider is called here, only in get().
   */
  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<Device> deviceProvider,
      Provider<Preferences> preferencesProvider,
      Provider<RefreshAuthorizationUseCase> refreshAuthorizationUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.deviceProvider = deviceProvider;
    this.preferencesProvider = preferencesProvider;
    this.refreshAuthorizationUseCaseProvider = refreshAuthorizationUseCaseProvider;
    this.statisticUseCaseProvider = statisticUseCaseProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the device provider is asked first and the
   * statistic provider last. A provider that throws stops the build before any presenter exists.
   */
  @Override
  public MainPresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector,
        new MainPresenter(
            deviceProvider.get(),
            preferencesProvider.get(),
            refreshAuthorizationUseCaseProvider.get(),
            statisticUseCaseProvider.get()));
  }

  /**
   * Static counterpart of the constructor, taking the same five arguments in the same order.
   */
  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<Device> deviceProvider,
      Provider<Preferences> preferencesProvider,
      Provider<RefreshAuthorizationUseCase> refreshAuthorizationUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider) {
    return new MainPresenter_Factory(
        mainPresenterMembersInjector,
        deviceProvider,
        preferencesProvider,
        refreshAuthorizationUseCaseProvider,
        statisticUseCaseProvider);
  }
}
