/*
 * Builds MainActivityPresenter instances for dagger. Each get() pulls a fresh Preferences,
 * RefreshAuthorizationUseCase and Device from the stored providers and passes them to the
 * constructor. It then runs the members injector on the new object before returning it. The static
 * create method just wraps the four arguments in a new factory.
 */
package com.veldavio.android.presentation.view.activity.presenter;

import com.veldavio.android.data.Device;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.authorization.RefreshAuthorizationUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  private final MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<RefreshAuthorizationUseCase> refreshAuthorizationUseCaseProvider;

  private final Provider<Device> deviceProvider;

  public MainActivityPresenter_Factory(
      MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector,
      Provider<Preferences> preferencesProvider,
      Provider<RefreshAuthorizationUseCase> refreshAuthorizationUseCaseProvider,
      Provider<Device> deviceProvider) {
    this.mainActivityPresenterMembersInjector = mainActivityPresenterMembersInjector;
    this.preferencesProvider = preferencesProvider;
    this.refreshAuthorizationUseCaseProvider = refreshAuthorizationUseCaseProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public MainActivityPresenter get() {
    // Constructor arguments are resolved on every call, in declaration order. Field injection
    // happens only after the constructor has returned, so the constructor cannot use injected
    // members.
    return MembersInjectors.injectMembers(
        mainActivityPresenterMembersInjector,
        new MainActivityPresenter(
            preferencesProvider.get(),
            refreshAuthorizationUseCaseProvider.get(),
            deviceProvider.get()));
  }

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public static Factory<MainActivityPresenter> create(
      MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector,
      Provider<Preferences> preferencesProvider,
      Provider<RefreshAuthorizationUseCase> refreshAuthorizationUseCaseProvider,
      Provider<Device> deviceProvider) {
    return new MainActivityPresenter_Factory(
        mainActivityPresenterMembersInjector,
        preferencesProvider,
        refreshAuthorizationUseCaseProvider,
        deviceProvider);
  }
}
