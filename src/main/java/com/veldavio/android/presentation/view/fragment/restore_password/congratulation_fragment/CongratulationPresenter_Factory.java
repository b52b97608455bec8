/*
 * Creates CongratulationPresenter instances for Dagger. Each get() builds a new presenter with the
 * no-argument constructor, then passes it through the members injector before returning it, so any
 * injected members are set before callers see the object.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CongratulationPresenter_Factory implements Factory<CongratulationPresenter> {
    private final MembersInjector<CongratulationPresenter> congratulationPresenterMembersInjector;

    public CongratulationPresenter_Factory(
            MembersInjector<CongratulationPresenter> congratulationPresenterMembersInjector) {
        this.congratulationPresenterMembersInjector = congratulationPresenterMembersInjector;
    }

    @Override
    public CongratulationPresenter get() {
        // MembersInjectors.injectMembers runs the injector on the given instance and returns that
        // same instance.
        return MembersInjectors.injectMembers(
                congratulationPresenterMembersInjector, new CongratulationPresenter());
    }

    public static Factory<CongratulationPresenter> create(
            MembersInjector<CongratulationPresenter> congratulationPresenterMembersInjector) {
        return new CongratulationPresenter_Factory(congratulationPresenterMembersInjector);
    }
}
