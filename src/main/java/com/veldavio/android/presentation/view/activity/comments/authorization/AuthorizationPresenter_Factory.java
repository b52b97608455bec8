/*
 * Produces AuthorizationPresenter instances: get() asks each provider for a value, passes the
 * three to the constructor, then runs the members injector on the new object. Every get() builds a
 * new presenter, and the factory itself keeps no instance between calls.
 */
package com.veldavio.android.presentation.view.activity.comments.authorization;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.comments.NurCommentsAuthorizationUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AuthorizationPresenter_Factory implements Factory<AuthorizationPresenter> {
  private final MembersInjector<AuthorizationPresenter> authorizationPresenterMembersInjector;

  private final Provider<NurCommentsAuthorizationUseCase> authorizationUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public AuthorizationPresenter_Factory(
      MembersInjector<AuthorizationPresenter> authorizationPresenterMembersInjector,
      Provider<NurCommentsAuthorizationUseCase> authorizationUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.authorizationPresenterMembersInjector = authorizationPresenterMembersInjector;
    this.authorizationUseCaseProvider = authorizationUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AuthorizationPresenter get() {
    // Constructor arguments are fetched in the order use case, preferences, analytics, and the
    // injector runs last, so any fields it sets are written after the constructor has finished.
    return MembersInjectors.injectMembers(
        authorizationPresenterMembersInjector,
        new AuthorizationPresenter(
            authorizationUseCaseProvider.get(), preferencesProvider.get(), analyticsProvider.get()));
  }

  /**
   * Static entry point equal to calling the constructor, so callers can build the factory without
   * using new.
   */
  public static Factory<AuthorizationPresenter> create(
      MembersInjector<AuthorizationPresenter> authorizationPresenterMembersInjector,
      Provider<NurCommentsAuthorizationUseCase> authorizationUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new AuthorizationPresenter_Factory(
        authorizationPresenterMembersInjector,
        authorizationUseCaseProvider,
        preferencesProvider,
        analyticsProvider);
  }
}
