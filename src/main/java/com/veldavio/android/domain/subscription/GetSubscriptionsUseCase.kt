/*
 * Returns the subscription purchases from SubscriptionRepository.getSubscriptions() unchanged,
 * with no Either wrapping around them.
 */
package com.veldavio.android.domain.subscription

import com.android.billingclient.api.Purchase
import com.veldavio.android.domain.core.SyncUseCase
import com.veldavio.android.domain.repository.SubscriptionRepository

import javax.inject.Inject

class GetSubscriptionsUseCase @Inject constructor(
        private val subscriptionRepository: SubscriptionRepository
) : SyncUseCase<List<Purchase>>() {

    suspend override fun execute() = subscriptionRepository.getSubscriptions()
}
