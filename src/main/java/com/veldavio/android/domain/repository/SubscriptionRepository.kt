/*
 * Suspending reads of billing Purchase records and SkuDetails. Neither call wraps its errors in an
 * Either.
 */
package com.veldavio.android.domain.repository

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

interface SubscriptionRepository {

    suspend fun getSubscriptions(): List<Purchase>

    suspend fun getSubscriptionsDetails(): List<SkuDetails>
}
