package com.veldavio.android.data.repository.datasource.pushStats;

import com.veldavio.android.data.entity.PushStatisticEntity;
import com.veldavio.android.data.network.api.PushSystemsApi;
import com.veldavio.android.domain.repository.PushStatsRepository;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single shared instance that forwards push statistics to PushSystemsApi. Only the push id and
 * device type of each entity are sent.
 */
@Singleton
public class RestStatsStore implements PushStatsRepository {

    private final PushSystemsApi pushSystemsApi;

    @Inject
    public RestStatsStore(PushSystemsApi pushSystemsApi) {
        this.pushSystemsApi = pushSystemsApi;
    }

    @Override
    public void pushDelivered(PushStatisticEntity pushStats) {
        try {
            pushSystemsApi.sendPushDeliveredStatus(pushStats.getPushId(), pushStats.getDeviceType()).execute();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void pushOpened(PushStatisticEntity pushStats) {
        try {
            pushSystemsApi.sendPushPostOpen(pushStats.getPushId(), pushStats.getDeviceType()).execute();
        } catch (IOException ignored) {
        }
    }
}
