/*
 * Singleton that implements the domain PushStatsRepository by passing push-delivered and
 * push-opened statistics straight to the injected RestStatsStore. Nothing is checked or changed on
 * the way.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.entity.PushStatisticEntity;
import com.veldavio.android.data.repository.datasource.pushStats.RestStatsStore;
import com.veldavio.android.domain.repository.PushStatsRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PushStatsDataRepository implements PushStatsRepository {

    private final RestStatsStore statsStore;

    @Inject
    public PushStatsDataRepository(RestStatsStore statsStore) {

        this.statsStore = statsStore;
    }

    @Override
    public void pushDelivered(PushStatisticEntity pushStatisticEntity) {

        statsStore.pushDelivered(pushStatisticEntity);
    }

    @Override
    public void pushOpened(PushStatisticEntity pushStatisticEntity) {

        statsStore.pushOpened(pushStatisticEntity);
    }
}
