/*
 * Builds InputPhoneNumberPresenter for Dagger. Each get() takes a NurGetUserUseCase from its
 * provider, passes it to the constructor, then runs the members injector on the new presenter and
 * returns it. Every call yields a new presenter, while whether the use case is shared depends on
 * its provider's binding.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number;

import com.veldavio.android.domain.comments.NurGetUserUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InputPhoneNumberPresenter_Factory implements Factory<InputPhoneNumberPresenter> {
    private final MembersInjector<InputPhoneNumberPresenter> inputPhoneNumberPresenterMembersInjector;
    private final Provider<NurGetUserUseCase> getUserUseCaseProvider;

    public InputPhoneNumberPresenter_Factory(
            MembersInjector<InputPhoneNumberPresenter> inputPhoneNumberPresenterMembersInjector,
            Provider<NurGetUserUseCase> getUserUseCaseProvider) {
        this.inputPhoneNumberPresenterMembersInjector = inputPhoneNumberPresenterMembersInjector;
        this.getUserUseCaseProvider = getUserUseCaseProvider;
    }

    @Override
    public InputPhoneNumberPresenter get() {
        // Constructor injection happens first and member injection afterwards, so the constructor
        // cannot rely on any injected fields.
        return MembersInjectors.injectMembers(
                inputPhoneNumberPresenterMembersInjector, new InputPhoneNumberPresenter(
                        getUserUseCaseProvider.get()));
    }

    public static Factory<InputPhoneNumberPresenter> create(
            MembersInjector<InputPhoneNumberPresenter> inputPhoneNumberPresenterMembersInjector,
            Provider<NurGetUserUseCase> getUserUseCaseProvider) {
        return new InputPhoneNumberPresenter_Factory(
                inputPhoneNumberPresenterMembersInjector, getUserUseCaseProvider);
    }
}
