/*
 * Checks how the owned subscriptions read at program start set the stored expiration date, order
 * id and status title on the subscriptions screen. BillingClient.setPurchasesForTest supplies the
 * owned purchases and is reset to an empty list after each test. With no purchases the expiration
 * settles at -1, and tapping a purchase button changes neither the date nor the "subscribe" title.
 * With one purchase, the expiration becomes its purchase time plus the MONTH_50 duration, and the
 * title thanks the user.
 */
package com.veldavio.android.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * A wrapper over the test application's preferences; the tests read the stored subscription
     * values through it after the splash has written them.
     */
    private final Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());

    @After
    public void clearPurchases() {
        // Runs after each test so purchases set by one test never reach the next.
        BillingClient.setPurchasesForTest(Collections.emptyList());
    }

    /** Starts the program from its splash, which reads the owned subscriptions. */
    private void startProgram(long awaitedExpiration) throws InterruptedException {
        // Resets the expiration to 0 first, so the loop below waits for the splash's own write
        // rather than seeing a leftover value. The loop polls up to 100 times at 100 ms, about 10
        // s. It returns quietly if the awaited value never appears, and the caller's assertions
        // then fail.
        preferences.setSubscriptionExpirationDate(0L);
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 100 && preferences.getSubscriptionExpirationDate() != awaitedExpiration; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private String statusTitle(SubscriptionsActivity activity) {
        return ((TextView) activity.findViewById(R.id.subscriptionStatusTitle)).getText().toString();
    }

    @Test
    public void unpaidPurchaseFlowLeavesAdsOn() throws InterruptedException {
        startProgram(-1L);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.subscribe), statusTitle(activity));
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(activity.findViewById(R.id.subscriptionButton50).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // No paid purchase came back from the flow, so the expiration written at start, -1, is
        // unchanged.
        assertEquals(-1L, preferences.getSubscriptionExpirationDate());
        assertEquals(activity.getString(R.string.subscribe), statusTitle(activity));
    }

    @Test
    public void testSetPurchaseTurnsAdsOff() throws InterruptedException, JSONException {
        long bought = System.currentTimeMillis();
        // The purchase JSON carries the product id, the purchase time in milliseconds and the
        // order id; the signature argument is empty.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productId\":\"1_month_may2018\",\"purchaseTime\":" + bought + ",\"orderId\":\"GPA.1\"}", "")));
        // For example, a purchase time of 1,000 and a duration of 500 would give an awaited
        // expiration of 1,500.
        long expiration = bought + SubscriptionsActivity.Type.MONTH_50.getSubscriptionDuration();
        startProgram(expiration);
        assertEquals(expiration, preferences.getSubscriptionExpirationDate());
        assertEquals("GPA.1", preferences.getOrderId());
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.subscription_thank_you), statusTitle(activity));
        // Opening the subscriptions screen must not rewrite the date that start stored.
        assertEquals(expiration, preferences.getSubscriptionExpirationDate());
    }
}
