/*
 * Supplies NewPasswordPresenter instances. Each get() builds a presenter through its constructor
 * with a change-password use case taken from the provider, then runs the members injector on it
 * before returning. The static create wraps the same two inputs in a new factory.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment;

import com.veldavio.android.domain.comments.NurChangePasswordUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NewPasswordPresenter_Factory implements Factory<NewPasswordPresenter> {
  private final MembersInjector<NewPasswordPresenter> newPasswordPresenterMembersInjector;

  private final Provider<NurChangePasswordUseCase> changePasswordUseCaseProvider;

  public NewPasswordPresenter_Factory(
      MembersInjector<NewPasswordPresenter> newPasswordPresenterMembersInjector,
      Provider<NurChangePasswordUseCase> changePasswordUseCaseProvider) {
    this.newPasswordPresenterMembersInjector = newPasswordPresenterMembersInjector;
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
  }

  @Override
  public NewPasswordPresenter get() {
    // Constructor injection happens first and member injection second, so injected fields are not
    // yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        newPasswordPresenterMembersInjector,
        new NewPasswordPresenter(changePasswordUseCaseProvider.get()));
  }

  public static Factory<NewPasswordPresenter> create(
      MembersInjector<NewPasswordPresenter> newPasswordPresenterMembersInjector,
      Provider<NurChangePasswordUseCase> changePasswordUseCaseProvider) {
    return new NewPasswordPresenter_Factory(
        newPasswordPresenterMembersInjector, changePasswordUseCaseProvider);
  }
}
