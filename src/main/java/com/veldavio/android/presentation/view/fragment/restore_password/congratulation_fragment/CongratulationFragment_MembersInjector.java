/*
 * Fills the fragment's two @Inject fields, presenter and preferences, from Dagger providers.
 * injectMembers sets both fields at once, while each static helper sets a single field. Every
 * assignment calls get() on its provider, so the binding's scope decides whether instances are
 * shared between fragments.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment;

import com.veldavio.android.data.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CongratulationFragment_MembersInjector implements MembersInjector<CongratulationFragment> {
    private final Provider<CongratulationPresenter> presenterProvider;
    private final Provider<Preferences> preferencesProvider;

    public CongratulationFragment_MembersInjector(
            Provider<CongratulationPresenter> presenterProvider,
            Provider<Preferences> preferencesProvider) {
        this.presenterProvider = presenterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<CongratulationFragment> create(
            Provider<CongratulationPresenter> presenterProvider,
            Provider<Preferences> preferencesProvider) {
        return new CongratulationFragment_MembersInjector(presenterProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(CongratulationFragment instance) {
        // A null instance fails at once with a NullPointerException, before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.preferences = preferencesProvider.get();
    }

    /**
     * Sets only the presenter and leaves preferences untouched; the next helper does the reverse.
     */
    public static void injectPresenter(CongratulationFragment instance, Provider<CongratulationPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectPreferences(CongratulationFragment instance, Provider<Preferences> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }
}
