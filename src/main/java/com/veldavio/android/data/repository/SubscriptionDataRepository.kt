/*
 * Queries Google Play Billing for subscription purchases and for subscription product details,
 * turning the callback-based connection flow into suspend functions. Each call starts a connection
 * on the one BillingClient held by this singleton and runs its query only once setup reports OK.
 * getSubscriptions also works out an expiration time and an order ID from purchases with known
 * SKUs. It stores both in Preferences before it resumes with the purchase list.
 */
package com.veldavio.android.data.repository

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.repository.SubscriptionRepository
import com.veldavio.android.presentation.view.activity.SubscriptionsActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume

@Singleton
class SubscriptionDataRepository @Inject constructor(private val context: Context, val preferences: Preferences) : SubscriptionRepository {

    /**
     * The purchase-update listener does nothing, so this client is used only for the queries made
     * below.
     */
    private val billingClient: BillingClient =
            BillingClient.newBuilder(context)
                    .setListener { _, _ -> }
                    .build()

    /**
     * Resumes with the locally cached subscription purchases only when setup returns OK and the
     * purchase list is non-null.
     */
    override suspend fun getSubscriptions(): List<Purchase> = suspendCancellableCoroutine {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    // These are the values stored when no purchase matches a known SKU: -1 for the
                    // expiration and an empty order ID.
                    var invoiceExpirationDate = -1L
                    var orderId = ""
                    val purchasesList = result.purchasesList
                    if (purchasesList != null) {
                        // Each match overwrites both values, so when several known SKUs are
                        // present, the last one in list order wins. For example, a 1_month_may2018
                        // purchase made at time T stores T plus the subscriptionDuration of
                        // MONTH_50, in whatever unit purchaseTime uses.
                        purchasesList.forEach { purchase ->
                            when (purchase.sku) {
                                "1_month_may2018" -> {
                                    invoiceExpirationDate = purchase.purchaseTime + SubscriptionsActivity.Type.MONTH_50.subscriptionDuration
                                    orderId = purchase.orderId
                                }
                                "6_months_may2018" -> {
                                    invoiceExpirationDate = purchase.purchaseTime + SubscriptionsActivity.Type.MONTH_75.subscriptionDuration
                                    orderId = purchase.orderId
                                }
                                "1_year_may2018" -> {
                                    invoiceExpirationDate = purchase.purchaseTime + SubscriptionsActivity.Type.MONTH_100.subscriptionDuration
                                    orderId = purchase.orderId
                                }
                            }
                        }
                        // This runs even when nothing matched, so an empty or unrecognised list
                        // replaces earlier stored values with -1 and an empty ID.
                        preferences.setSubscriptionExpirationDate(invoiceExpirationDate)
                        preferences.setOrderId(orderId)

                        if (it.isActive) {
                            it.resume(purchasesList)
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    override suspend fun getSubscriptionsDetails(): List<SkuDetails> = suspendCancellableCoroutine {
        // These are the same three SKU strings matched in getSubscriptions. A product added in one
        // place must be added in the other for its details to be fetched and its expiration to be
        // stored.
        val skuList = ArrayList<String>()
        skuList.add("1_month_may2018")
        skuList.add("6_months_may2018")
        skuList.add("1_year_may2018")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // The lambda's responseCode shadows the setup one. Here it is the result of
                    // the SKU details query, and resuming also requires a non-null details list.
                    billingClient.querySkuDetailsAsync(params.build(), { responseCode, skuDetails ->
                        if (responseCode == BillingClient.BillingResponse.OK && skuDetails != null) {
                            if (it.isActive) {
                                it.resume(skuDetails)
                            }
                        }
                    })
                }
            }

            override fun onBillingServiceDisconnected() {}
        })

    }
}
