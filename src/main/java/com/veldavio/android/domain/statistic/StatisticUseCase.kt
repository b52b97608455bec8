/*
 * Records one push statistic: a caller first assigns the shared entity, then calls execute, which
 * routes it to the delivered or opened repository call by its type.
 */
package com.veldavio.android.domain.statistic

import com.veldavio.android.data.entity.PushStatisticEntity
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PushStatsRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StatisticUseCase @Inject constructor(
        private val pushStatsRepository: PushStatsRepository
) :  KotlinUseCase<Unit>() {

    /**
     * Must be set before execute, or reading it throws; on this singleton it is shared by every
     * caller.
     */
    lateinit var entity: PushStatisticEntity

    /**
     * let captures the entity once, so the checks below all see that one value.
     */
    suspend override fun execute() = entity.let { current -> asyncAwait {

        // A type matching neither string records nothing.
        if (current.type == "type_push_delivered") {
            pushStatsRepository.pushDelivered(current)
        }
        if (current.type == "type_push_opened") {
            pushStatsRepository.pushOpened(current)
        }
    } }
}
