/*
 * Checks the main screen's interstitial rule: an ad loads once, from the first post shown, and
 * never while a subscription is owned. Each test runs start, which resets the stored subscription
 * expiration, builds the splash and polls until the expiration equals the value the test expects,
 * then opens the main screen from the splash's next intent. openPosts calls showInterstitial
 * repeatedly and counts load attempts in interstitialEvents. The logger installed before each test
 * fills that list, and the list is never cleared, so every count is a running total for the test.
 */
package com.veldavio.android.presentation.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.mopub.common.logging.MoPubLog;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each post whose content shows calls MainActivity.showInterstitial; the interstitial library's own
 * log tells which interstitial calls the presenter made.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialRuleTest {

    /**
     * Start writes and polls the subscription expiration through these preferences on the
     * Robolectric application.
     */
    private final Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
    private final List<String> interstitialEvents = new ArrayList<>();

    @Before
    public void listen() {
        // Only messages logged for the interstitial class are kept, so other ad formats' load
        // attempts do not raise the counts.
        MoPubLog.addLogger((className, methodName, identifier, message) -> {
            if ("com.mopub.mobileads.MoPubInterstitial".equals(className)) {
                interstitialEvents.add(message);
            }
        }, MoPubLog.LogLevel.DEBUG);
    }

    @After
    public void clearPurchases() {
        // Resets the billing stub after each test so the purchase set by one test cannot give the
        // next one a subscription.
        BillingClient.setPurchasesForTest(Collections.emptyList());
    }

    /** Starts at the splash, which reads the owned subscriptions, then opens the main screen. */
    private MainActivity start(long awaitedExpiration) throws InterruptedException {
        // Starting from 0 makes the loop below wait for a freshly written value instead of
        // stopping on one left by an earlier test.
        preferences.setSubscriptionExpirationDate(0L);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls at most 100 times with 100 ms sleeps, about 10 seconds, and then goes on even if
        // the value never matched. Idling the looper runs posted callbacks, and the sleep lets
        // background work finish.
        for (int i = 0; i < 100 && preferences.getSubscriptionExpirationDate() != awaitedExpiration; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The main screen is built from the intent the splash started, as it is when the program
        // launches normally.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** How many interstitial loads have started once count more posts have shown their content. */
    private int openPosts(MainActivity main, int count) {
        for (int i = 0; i < count; i++) {
            main.showInterstitial();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Counts every matching message since the test began, not only those caused by this call.
        return Collections.frequency(interstitialEvents, "Ad attempting to load");
    }

    @Test
    public void loadedOnceFromTheFirstPostOpened() throws InterruptedException {
        // With no purchase set, the test waits for an expiration of -1.
        MainActivity main = start(-1L);
        // The counts are cumulative: 0 before any post, 1 after the first post, and still 1 after
        // three more posts (four in all).
        assertEquals(0, openPosts(main, 0));
        assertEquals(1, openPosts(main, 1));
        assertEquals(1, openPosts(main, 3));
    }

    @Test
    public void neverLoadedWithSubscription() throws Exception {
        long bought = System.currentTimeMillis();
        // A purchase made at the current time, with an empty signature, is what the billing stub
        // reports as owned.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productId\":\"1_month_may2018\",\"purchaseTime\":" + bought + ",\"orderId\":\"GPA.1\"}", "")));
        // The awaited expiration is the purchase time plus the duration of the MONTH_50
        // subscription type.
        MainActivity main = start(bought + com.veldavio.android.presentation.view.activity.SubscriptionsActivity.Type.MONTH_50.getSubscriptionDuration());
        assertEquals(0, openPosts(main, 3));
    }
}
