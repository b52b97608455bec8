/*
 * Declares reports of a push being delivered or opened; both take a PushStatisticEntity and return
 * nothing.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.entity.PushStatisticEntity

interface PushStatsRepository {

    fun pushDelivered(request: PushStatisticEntity)

    fun pushOpened(request: PushStatisticEntity)
}
