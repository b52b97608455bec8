/*
 * Gives Dagger a ConfirmCodePresenter built from the NurConfirmationUseCase provider and then
 * passed through a MembersInjector, so both constructor and field dependencies are filled. create
 * only wraps the two arguments; get does the work each time it is called.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment;

import com.veldavio.android.domain.comments.NurConfirmationUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds ConfirmCodePresenter from the confirmation use case.
 */
public final class ConfirmCodePresenter_Factory implements Factory<ConfirmCodePresenter> {
  /**
   * Runs after the constructor, so fields it fills are still unset while the constructor executes.
   */
  private final MembersInjector<ConfirmCodePresenter> confirmCodePresenterMembersInjector;

  /**
   * Asked once per get(), so each presenter receives whatever use case the provider returns at
   * that moment.
   */
  private final Provider<NurConfirmationUseCase> confirmationUseCaseProvider;

  public ConfirmCodePresenter_Factory(
      MembersInjector<ConfirmCodePresenter> confirmCodePresenterMembersInjector,
      Provider<NurConfirmationUseCase> confirmationUseCaseProvider) {
    this.confirmCodePresenterMembersInjector = confirmCodePresenterMembersInjector;
    this.confirmationUseCaseProvider = confirmationUseCaseProvider;
  }

  @Override
  public ConfirmCodePresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        confirmCodePresenterMembersInjector,
        new ConfirmCodePresenter(
            confirmationUseCaseProvider.get()));
  }

  public static Factory<ConfirmCodePresenter> create(
      MembersInjector<ConfirmCodePresenter> confirmCodePresenterMembersInjector,
      Provider<NurConfirmationUseCase> confirmationUseCaseProvider) {
    return new ConfirmCodePresenter_Factory(
        confirmCodePresenterMembersInjector,
        confirmationUseCaseProvider);
  }
}
