/*
 * Builds StatisticUseCase objects, each backed by a PushStatsRepository taken from the stored
 * provider. A use case is constructed first and then passed through the members injector, which
 * returns the same instance. No object is reused across get() calls.
 */
package com.veldavio.android.domain.statistic;

import com.veldavio.android.domain.repository.PushStatsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatisticUseCase_Factory implements Factory<StatisticUseCase> {
    private final MembersInjector<StatisticUseCase> statisticUseCaseMembersInjector;

    private final Provider<PushStatsRepository> pushStatsRepositoryProvider;

    public StatisticUseCase_Factory(
            MembersInjector<StatisticUseCase> statisticUseCaseMembersInjector,
            Provider<PushStatsRepository> pushStatsRepositoryProvider) {
        this.statisticUseCaseMembersInjector = statisticUseCaseMembersInjector;
        this.pushStatsRepositoryProvider = pushStatsRepositoryProvider;
    }

    @Override
    public StatisticUseCase get() {
        // Because injectMembers runs after the constructor, injected fields are not yet set while
        // the constructor runs. Only the repository argument is available at that point.
        return MembersInjectors.injectMembers(
                statisticUseCaseMembersInjector, new StatisticUseCase(pushStatsRepositoryProvider.get()));
    }

    public static Factory<StatisticUseCase> create(
            MembersInjector<StatisticUseCase> statisticUseCaseMembersInjector,
            Provider<PushStatsRepository> pushStatsRepositoryProvider) {
        return new StatisticUseCase_Factory(statisticUseCaseMembersInjector, pushStatsRepositoryProvider);
    }
}
