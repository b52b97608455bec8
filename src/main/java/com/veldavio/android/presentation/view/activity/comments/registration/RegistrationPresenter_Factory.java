/*
 * Builds a RegistrationPresenter on each get() call. It takes a registration use case and an
 * analytics object from their providers and passes them to the constructor, then runs the members
 * injector on the new object before returning it. create() is a static shortcut to the constructor
 * that stores the three dependencies unchanged.
 */
package com.veldavio.android.presentation.view.activity.comments.registration;

import com.veldavio.android.domain.comments.NurCommentsRegistrationUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegistrationPresenter_Factory implements Factory<RegistrationPresenter> {
  private final MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector;

  private final Provider<NurCommentsRegistrationUseCase> registrationUseCaseProvider;

  private final Provider<Analytics> analyticsProvider;

  public RegistrationPresenter_Factory(
      MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector,
      Provider<NurCommentsRegistrationUseCase> registrationUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    this.registrationPresenterMembersInjector = registrationPresenterMembersInjector;
    this.registrationUseCaseProvider = registrationUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RegistrationPresenter get() {
    // The constructor runs before member injection, so fields filled by the members injector are
    // still unset while the constructor executes and must not be used there.
    return MembersInjectors.injectMembers(
        registrationPresenterMembersInjector,
        new RegistrationPresenter(
            registrationUseCaseProvider.get(), analyticsProvider.get()));
  }

  public static Factory<RegistrationPresenter> create(
      MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector,
      Provider<NurCommentsRegistrationUseCase> registrationUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    return new RegistrationPresenter_Factory(
        registrationPresenterMembersInjector, registrationUseCaseProvider, analyticsProvider);
  }
}
