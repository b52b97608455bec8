/*
 * Shows the subscription screen and handles its purchases. It reads the stored expiration date
 * from preferences to choose between a subscribed and an unsubscribed look, then replaces the
 * button prices with subscription details fetched in a main-thread coroutine. It also opens a
 * billing connection that clears the stored date when the store reports no subscription purchases.
 * Finished purchases arrive in onPurchasesUpdated, which stores the order id and a computed
 * expiration date, then turns every button gray and unclickable. Type links each button to its
 * sku, artwork, texts and length.
 */
package com.veldavio.android.presentation.view.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.veldavio.android.R
import com.veldavio.android.data.Utils
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.repository.RemoteConfigRepository
import com.veldavio.android.domain.subscription.GetSubscriptionDetailsUseCase
import com.veldavio.android.domain.subscription.GetSubscriptionsUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.CoreApplication
import com.veldavio.android.presentation.di.component.AppComponent
import com.veldavio.android.presentation.di.component.DaggerAppComponent
import com.veldavio.android.presentation.di.module.AppModule
import com.veldavio.android.presentation.di.module.RemoteConfigModule
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The activity is its own billing listener, so purchase results from the flow started in setButton
 * come back to onPurchasesUpdated.
 */
class SubscriptionsActivity : AppCompatActivity(), PurchasesUpdatedListener {

    @Inject lateinit var getSubscriptionsUseCase: GetSubscriptionsUseCase
    @Inject lateinit var getSubscriptionDetailsUseCase: GetSubscriptionDetailsUseCase
    @Inject lateinit var remoteConfigRepository: RemoteConfigRepository
    @Inject lateinit var preferences: Preferences
    @Inject lateinit var analytics: Analytics

    /**
     * The scope runs on Dispatchers.Main, so the launched block can set TextView texts directly.
     */
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Milliseconds since the epoch, or -1 when there is no subscription; setTexts formats it
     * through Date.
     */
    private var mExpiredDate: Long = 0
    private lateinit var mBillingClient: BillingClient

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        initToolbar()
        // Injection must come before updateUI and the analytics call, since both read lateinit
        // fields that would otherwise throw on access.
        createAppComponent().inject(this)
        updateUI()
        analytics.sendAnalyticsEvent("subscription", "subscriptions", "subscription_view", "")

        // Fetched prices replace the resource prices that updateUI has already set. A null result
        // leaves those prices unchanged, and details whose sku matches no Type are skipped.
        uiScope.launch {
            getSubscriptionDetailsUseCase.execute()?.forEach({ subscriptionDetail ->
                when (subscriptionDetail.sku) {
                    Type.MONTH_50.sku -> findViewById<View>(R.id.subscriptionButton50).findViewById<TextView>(R.id.subscriptionPrice).text = subscriptionDetail.price
                    Type.MONTH_75.sku -> findViewById<View>(R.id.subscriptionButton75).findViewById<TextView>(R.id.subscriptionPrice).text = subscriptionDetail.price
                    Type.MONTH_100.sku -> findViewById<View>(R.id.subscriptionButton100).findViewById<TextView>(R.id.subscriptionPrice).text = subscriptionDetail.price
                }
            })
        }

        // Passing this as the listener sends every purchase update to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build()
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResponseCode: Int) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // Only the stored value changes here; the screen already drawn by updateUI
                    // stays as it is. A non-empty list leaves the stored date untouched.
                    val purchaseResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    if (purchaseResult.purchasesList.size == 0) preferences.subscriptionExpirationDate = -1
                }
            }

            // Nothing is retried after a disconnect.
            override fun onBillingServiceDisconnected() {

            }
        })
    }

    /**
     * Only -1 counts as unsubscribed. For example, -1 gives the "subscribe" title and colored,
     * clickable buttons, while any other value, even 0, gives the thank-you title with that date
     * and gray buttons.
     */
    private fun updateUI() {
        mExpiredDate = preferences.subscriptionExpirationDate
        setTexts(mExpiredDate != -1L)
        setButtons(mExpiredDate != -1L)
    }

    private fun setTexts(subscribed: Boolean) {
        findViewById<TextView>(R.id.subscriptionStatusTitle).setText(if (subscribed) R.string.subscription_thank_you else R.string.subscribe)
        findViewById<TextView>(R.id.subscriptionStatusBody).text = if (subscribed) getString(R.string.subscription_valid_until, Utils.getDateHumanReadableExplicitly(Date(mExpiredDate))) else getString(R.string.subscription_welcome_text)
        findViewById<ImageView>(R.id.subscriptionCompleteIcon).visibility = if (subscribed) View.VISIBLE else View.GONE
    }

    /**
     * The subscribed flag is passed as disabled, so all three buttons switch between colored and
     * gray together.
     */
    private fun setButtons(subscribed: Boolean) {
        setButton(findViewById<View>(R.id.subscriptionButton100), Type.MONTH_100, subscribed, "1 month")
        setButton(findViewById<View>(R.id.subscriptionButton75), Type.MONTH_75, subscribed, "3 month")
        setButton(findViewById<View>(R.id.subscriptionButton50), Type.MONTH_50, subscribed, "1 year")
    }

    private fun setButton(
            button: View,
            type: Type,
            disabled: Boolean,
            duration: String) {

        // A disabled button shows the shared gray drawable in place of its type's own background.
        button.setBackgroundResource(if (disabled) R.drawable.ic_subscription_gray else type.backgroundResId)

        button.findViewById<TextView>(R.id.subscriptionTimeTv).setText(type.subscriptionDurationResId)
        button.findViewById<TextView>(R.id.subscriptionTimeTv).setTextAppearance(this, if (disabled) R.style.DisabledSubscriptionButtonDuration else R.style.ActiveSubscriptionButtonDuration)

        button.findViewById<TextView>(R.id.subscriptionPrice).setText(type.subscriptionPriceResId)
        button.findViewById<TextView>(R.id.subscriptionPrice).setTextAppearance(this, if (disabled) R.style.DisabledSubscriptionButtonPrice else R.style.ActiveSubscriptionButtonPrice)

        // A savingValue of -1 hides the label with INVISIBLE, which keeps its space in the layout.
        // The text is still formatted, so MONTH_75 puts "28" into the saving string.
        button.findViewById<TextView>(R.id.subscriptionSaving).visibility = if (type.savingValue == -1) View.INVISIBLE else View.VISIBLE
        button.findViewById<TextView>(R.id.subscriptionSaving).text = getString(R.string.subscriptions_saving, type.savingValue.toString())
        button.findViewById<TextView>(R.id.subscriptionSaving).setTextAppearance(this, if (disabled) R.style.DisabledSubscriptionSaving else R.style.ActiveSubscriptionSaving)

        // A click listener is attached only to active buttons. Each click starts a subscription
        // purchase for that button's sku, and the result arrives in onPurchasesUpdated.
        if (!disabled)
            button.setOnClickListener {
                val flowParams = BillingFlowParams.newBuilder().setSku(type.sku).setType(BillingClient.SkuType.SUBS).build()
                mBillingClient.launchBillingFlow(this@SubscriptionsActivity, flowParams)
            }
    }

    /**
     * A new component is built for this activity each time. The cast throws ClassCastException if
     * the application is not a CoreApplication.
     */
    private fun createAppComponent(): AppComponent {
        return DaggerAppComponent.builder()
                .appModule(AppModule(application as CoreApplication))
                .remoteConfigModule(RemoteConfigModule())
                .build()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_back)
            setTitle(R.string.subscription_title)
        }
    }

    /**
     * The toolbar's home arrow has the id android.R.id.home and is routed through onBackPressed,
     * which finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * The client is built in onCreate, so it is always initialized by the time the connection is
     * ended here.
     */
    override fun onDestroy() {
        mBillingClient.endConnection()
        super.onDestroy()
    }

    /**
     * Only an OK response with a non-null list is handled; every other result is ignored. Each
     * purchase writes to preferences in turn, so the last purchase in the list sets the stored
     * values. For example, the MONTH_75 sku bought at time T stores T + 182 × 86,400,000 = T +
     * 15,724,800,000 ms. The status texts are not redrawn here.
     */
    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            // A purchase whose sku matches no Type keeps the previous value, which is -1 if it
            // comes first in the list.
            var expirationDate = -1L
            for (purchase in purchases) {
                when (purchase.sku) {
                    Type.MONTH_50.sku -> expirationDate = Type.MONTH_50.subscriptionDuration + purchase.purchaseTime
                    Type.MONTH_75.sku -> expirationDate = Type.MONTH_75.subscriptionDuration + purchase.purchaseTime
                    Type.MONTH_100.sku -> expirationDate = Type.MONTH_100.subscriptionDuration + purchase.purchaseTime
                }
                preferences.orderId = purchase.orderId
                preferences.subscriptionExpirationDate = expirationDate
                findViewById<View>(R.id.subscriptionButton50).setOnClickListener(null)
                findViewById<View>(R.id.subscriptionButton75).setOnClickListener(null)
                findViewById<View>(R.id.subscriptionButton100).setOnClickListener(null)
                findViewById<View>(R.id.subscriptionButton50).setBackgroundResource(R.drawable.ic_subscription_gray)
                findViewById<View>(R.id.subscriptionButton75).setBackgroundResource(R.drawable.ic_subscription_gray)
                findViewById<View>(R.id.subscriptionButton100).setBackgroundResource(R.drawable.ic_subscription_gray)
            }
        }
    }

    /**
     * Each constant holds a button's drawable, its duration and price string resources, a saving
     * figure (-1 for none), its store sku and a day count. The day count is used only to build
     * subscriptionDuration.
     */
    enum class Type(var backgroundResId: Int, var subscriptionDurationResId: Int, var subscriptionPriceResId: Int, var savingValue: Int, var sku: String, daysDuration: Int) {
        MONTH_50(R.drawable.ic_subscription_orange_50, R.string.subscriptions_months_50, R.string.subscription_price_50, -1, "1_month_may2018", 92),
        MONTH_75(R.drawable.ic_subscription_orange_75, R.string.subscriptions_months_75, R.string.subscription_price_75, 28, "6_months_may2018", 182),
        MONTH_100(R.drawable.ic_subscription_orange_100, R.string.subscriptions_months_100, R.string.subscription_price_100, 45, "1_year_may2018", 368);

        // Duration in milliseconds
        var subscriptionDuration: Long = daysDuration * 86400000L
    }
}
