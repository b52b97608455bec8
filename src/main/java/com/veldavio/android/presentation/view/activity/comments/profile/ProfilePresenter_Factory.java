/*
 * Dagger factory for ProfilePresenter, whose constructor takes the Preferences value and the
 * profile use case value in that order. On each get() the providers are queried in that same
 * order, and the built presenter passes through its members injector before it is returned.
 */
package com.veldavio.android.presentation.view.activity.comments.profile;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.comments.NurGetUserProfileUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds ProfilePresenter from Preferences and the profile use case.
 */
public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  /**
   * Runs on the constructed presenter through MembersInjectors.injectMembers, which returns that
   * same object.
   */
  private final MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Supplies the constructor's second argument.
   */
  private final Provider<NurGetUserProfileUseCase> getUserProfileUseCaseProvider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<Preferences> preferencesProvider,
      Provider<NurGetUserProfileUseCase> getUserProfileUseCaseProvider) {
    this.profilePresenterMembersInjector = profilePresenterMembersInjector;
    this.preferencesProvider = preferencesProvider;
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
  }

  @Override
  public ProfilePresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        profilePresenterMembersInjector,
        new ProfilePresenter(
            preferencesProvider.get(),
            getUserProfileUseCaseProvider.get()));
  }

  /**
   * Returns the factory as the Factory interface and passes the arguments to the constructor
   * unchanged.
   */
  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<Preferences> preferencesProvider,
      Provider<NurGetUserProfileUseCase> getUserProfileUseCaseProvider) {
    return new ProfilePresenter_Factory(
        profilePresenterMembersInjector,
        preferencesProvider,
        getUserProfileUseCaseProvider);
  }
}
