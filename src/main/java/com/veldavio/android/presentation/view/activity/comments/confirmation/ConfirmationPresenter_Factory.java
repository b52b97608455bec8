/*
 * Builds confirmation presenters by constructor injection followed by field injection. Each get
 * call asks all four providers for a value and passes them to the constructor in a fixed order:
 * preferences, confirmation use case, authorization use case, analytics. It then runs the members
 * injector over the new presenter before returning it. The static create method only wraps its
 * five arguments in a new factory, so nothing is resolved until get is called.
 */
package com.veldavio.android.presentation.view.activity.comments.confirmation;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.comments.NurCommentsAuthorizationUseCase;
import com.veldavio.android.domain.comments.NurConfirmationUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfirmationPresenter_Factory implements Factory<ConfirmationPresenter> {
  private final MembersInjector<ConfirmationPresenter> confirmationPresenterMembersInjector;

  /**
   * There is one provider per constructor parameter. Keeping them as providers means a value is
   * requested on each get rather than once when the factory is built.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<NurConfirmationUseCase> confirmationUseCaseProvider;

  private final Provider<NurCommentsAuthorizationUseCase> authorizationUseCaseProvider;

  private final Provider<Analytics> analyticsProvider;

  public ConfirmationPresenter_Factory(
      MembersInjector<ConfirmationPresenter> confirmationPresenterMembersInjector,
      Provider<Preferences> preferencesProvider,
      Provider<NurConfirmationUseCase> confirmationUseCaseProvider,
      Provider<NurCommentsAuthorizationUseCase> authorizationUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    this.confirmationPresenterMembersInjector = confirmationPresenterMembersInjector;
    this.preferencesProvider = preferencesProvider;
    this.confirmationUseCaseProvider = confirmationUseCaseProvider;
    this.authorizationUseCaseProvider = authorizationUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ConfirmationPresenter get() {
    // The four dependencies are resolved in argument order, and then the injector fills the
    // presenter's injected fields, so those fields are still unset while the constructor runs.
    return MembersInjectors.injectMembers(
        confirmationPresenterMembersInjector,
        new ConfirmationPresenter(
            preferencesProvider.get(),
            confirmationUseCaseProvider.get(),
            authorizationUseCaseProvider.get(),
            analyticsProvider.get()));
  }

  public static Factory<ConfirmationPresenter> create(
      MembersInjector<ConfirmationPresenter> confirmationPresenterMembersInjector,
      Provider<Preferences> preferencesProvider,
      Provider<NurConfirmationUseCase> confirmationUseCaseProvider,
      Provider<NurCommentsAuthorizationUseCase> authorizationUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    // Only stores the arguments; no provider is called until get.
    return new ConfirmationPresenter_Factory(
        confirmationPresenterMembersInjector,
        preferencesProvider,
        confirmationUseCaseProvider,
        authorizationUseCaseProvider,
        analyticsProvider);
  }
}
