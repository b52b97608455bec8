/*
 * Returns the subscription SKU details directly from SubscriptionRepository; the override narrows
 * the declared nullable list to a non-null one.
 */
package com.veldavio.android.domain.subscription

import com.android.billingclient.api.SkuDetails
import com.veldavio.android.domain.core.SyncUseCase
import com.veldavio.android.domain.repository.SubscriptionRepository

import javax.inject.Inject

class GetSubscriptionDetailsUseCase @Inject constructor(
        private val subscriptionRepository: SubscriptionRepository
) : SyncUseCase<List<SkuDetails>?>() {

    suspend override fun execute(): List<SkuDetails> = subscriptionRepository.getSubscriptionsDetails()
}
