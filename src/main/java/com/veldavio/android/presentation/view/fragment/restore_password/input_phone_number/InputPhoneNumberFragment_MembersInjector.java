/*
 * Fills the phone fragment's two @Inject fields, presenter and preferences, from Dagger providers.
 * injectMembers sets both fields, while each static helper sets one. Every assignment calls get()
 * on its provider, so the binding's scope decides whether the fragment receives a shared instance
 * or a new one.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number;

import com.veldavio.android.data.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputPhoneNumberFragment_MembersInjector implements MembersInjector<InputPhoneNumberFragment> {
    private final Provider<InputPhoneNumberPresenter> presenterProvider;
    private final Provider<Preferences> preferencesProvider;

    public InputPhoneNumberFragment_MembersInjector(
            Provider<InputPhoneNumberPresenter> presenterProvider,
            Provider<Preferences> preferencesProvider) {
        this.presenterProvider = presenterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<InputPhoneNumberFragment> create(
            Provider<InputPhoneNumberPresenter> presenterProvider,
            Provider<Preferences> preferencesProvider) {
        return new InputPhoneNumberFragment_MembersInjector(presenterProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(InputPhoneNumberFragment instance) {
        // A null instance fails at once with a NullPointerException, before either field is
        // written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.preferences = preferencesProvider.get();
    }

    /**
     * Sets only the presenter and leaves preferences as they were; the next helper does the
     * reverse for preferences.
     */
    public static void injectPresenter(InputPhoneNumberFragment instance, Provider<InputPhoneNumberPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectPreferences(InputPhoneNumberFragment instance, Provider<Preferences> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }
}
