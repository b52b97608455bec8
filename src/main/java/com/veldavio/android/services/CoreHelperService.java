/*
 * Runs periodic maintenance on an IntentService worker thread, once per start intent, in a fixed
 * order: it starts push registration when there is no registration id or an update is due, deletes
 * old non-favourite posts and cache files when a clear is due, and checks in-app subscriptions
 * when a check is due. PreferencesManager decides each step's timing, and the cache and
 * subscription steps record their own run time there. The subscription check continues
 * asynchronously through IabHelper callbacks, and onDestroy disposes the helper.
 */
package com.veldavio.android.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.billing.Subscriptions;
import com.veldavio.android.billing.util.Base64;
import com.veldavio.android.billing.util.Base64DecoderException;
import com.veldavio.android.billing.util.IabException;
import com.veldavio.android.billing.util.IabHelper;
import com.veldavio.android.billing.util.IabResult;
import com.veldavio.android.billing.util.Inventory;
import com.veldavio.android.billing.util.Purchase;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.gcm.RegistrationIntentService;
import com.veldavio.android.ui.activities.SubscriptionsActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CoreHelperService extends IntentService {

    private static final String TAG = CoreHelperService.class.getSimpleName();

    /**
     * FAVORITE value for posts not marked as favourite; the delete selection matches it along with
     * NULL.
     */
    private static final String NOT_FAVORITE = "0";

    // Two weeks
    private static final int TWO_WEEKS = 14;

    private IabHelper mHelper;

    public CoreHelperService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            // An empty id means first registration (flag false); an existing id is refreshed only
            // when PreferencesManager says it is due (flag true).
            if (TextUtils.isEmpty(PreferencesManager.getInstance().getRegistrationId(this)))
                handleRegId(false);
            else if (PreferencesManager.getInstance().isTimeToUpdateRegId(getApplicationContext()))
                handleRegId(true);

        } catch (IOException e) {
            // A failure here is only printed, so cache clearing and the subscription check still
            // run.
            e.printStackTrace();
        }

        clearCachedData();

        checkSubscription();
    }

    private void checkSubscription() {
        String key = null;

        try {
            // The decoded string becomes the IabHelper key; if decoding fails the key stays null
            // and is passed on as null.
            key = new String(Base64.decode("TUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUFwL3RYdk5OL3AwbVBYSTdGVE1Gc2E5WUg5MWZvYzlodTVXM3h1OE1DdnIybzYzMGZPdTdLTnlsbkZ4MHZjcUViOGFyQm5oWUZNYmZTbVBWN2lsYVBPTHJrUFVKc241cG9vbldxTGt1QmZFZnRqcUJ6YkJTdUN1R1VYdWN1cmdubUNyYlZQNWk5NytFOXBXSlluVU5vbzM2SGpObHpPVEdKYXZHTCt5ajNaOVhuQ0wvdFdSNDVtYUJJRjVCM0JpMks1czh3d29yWDRXWVNlL1d3K0VTa1dZL1VySmlNU2RnY092czNuUVVqWGUzVmxCMjRGOXZnam5EanBPSjVjNzQyMkd6Q2xBNGhYRXdnTnIvTWVBWi9OTi9iU1kwL3VhbkUvVjdLZmt2R2pvTTRweHFkQTJHNXJjbWpmRjVkaHF5SW5RbWxGYXZYWGg4NE9uV2xXMUdYa1FJREFRQUI="));
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }

        // The helper is only created when a check is due, so mHelper stays null on other runs.
        if (PreferencesManager.getInstance().isTimeToCheckSubscription(getApplicationContext())) {
            mHelper = new IabHelper(this, key);
            mHelper.enableDebugLogging(false);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        Log.w(TAG, "Problem setting up in-app billing: " + result);
                        return;
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null) return;

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    try {
                        // Queries the three monthly SKUs; an IabException here ends the callback
                        // without recording the check time.
                        Inventory inventory = mHelper.queryInventory(true, Arrays.asList(Subscriptions.Type.MONTH_100.getSku(),
                                Subscriptions.Type.MONTH_75.getSku(),
                                Subscriptions.Type.MONTH_50.getSku()));
                        Log.d(TAG, "Query inventory finished.");
                        // Is it a failure?
                        if (result.isFailure()) {
                            Log.w(TAG, "Failed to query inventory: " + result);
                            return;
                        }

                        Log.d(TAG, "Query inventory was successful.");

                        Subscriptions one = Subscriptions.getSubscription(getApplicationContext(), Subscriptions.Type.MONTH_100);
                        Subscriptions two = Subscriptions.getSubscription(getApplicationContext(), Subscriptions.Type.MONTH_75);
                        Subscriptions three = Subscriptions.getSubscription(getApplicationContext(), Subscriptions.Type.MONTH_50);

                        (new Subscriptions.Validator()).validate(CoreHelperService.this, inventory, new SubscriptionsActivity.SubscriptionChangedListener() {
                            @Override
                            public void onChanged(Inventory inventory) {
                            }

                            @Override
                            public void onPurchase(Purchase purchase) {

                                // Stays -1 when the purchase SKU matches no known type, and -1 is
                                // then what gets stored.
                                long expires = -1L;

                                for (Subscriptions.Type type : Subscriptions.Type.values()) {
                                    if (type.getSku().equals(purchase.getSku())) {
                                        // Expiry counts from now, not from the purchase; e.g. a
                                        // duration of 2,592,000,000 ms added to now
                                        // 1,000,000,000,000 gives 1,002,592,000,000.
                                        expires = new Date().getTime() + type.getSubscriptionDuration();
                                    }
                                }

                                PreferencesManager.getInstance().setSubscriptionExpirationDate(CoreHelperService.this, expires);
                            }
                        }, one, two, three);

                        Log.d(TAG, "Initial inventory query finished; enabling main UI.");


                        // Stamped only after setup and the inventory query both complete, so a
                        // failed attempt leaves the previous check time in place.
                        PreferencesManager.getInstance().setTimeCheckSubscription(CoreHelperService.this);
                    } catch (IabException e) {
                        e.printStackTrace();
                    }

                }
            }, false);

        }
    }

    private void handleRegId(boolean regster) throws IOException {
        Intent intent = new Intent(this, RegistrationIntentService.class);

        // Tells RegistrationIntentService whether this is an update (true) or a first registration
        // (false).
        intent.putExtra("UPDATE_LANGUAGE", regster);

        startService(intent);
    }

    private void clearCachedData() {

        if (PreferencesManager.getInstance().isTimeToClearCache(this)) {

            // Placeholders in order: the FAVORITE value, then the cutoff of now minus 14 days in
            // milliseconds; e.g. now 1,700,000,000,000 gives 1,698,790,400,000.
            String[] selection = new String[]{
                    NOT_FAVORITE,
                    String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(TWO_WEEKS))
            };

            // Deletes posts that are unfavourited or have no favourite flag and whose publish date
            // is at or before the cutoff; favourites are kept regardless of age.
            int deleted = getApplicationContext().getContentResolver().delete(NewsContract.NEWS_POST_URI,
                    " ( FAVORITE=? OR FAVORITE IS NULL ) AND PUBLISH_DATE<=?",
                    selection);

            Log.i(TAG, "Clear cached posts for last two weeks. Deleted " + deleted + " posts ");

            // The app cache directory is then emptied, and the directory itself is passed to
            // delete as well.
            clearCacheDir(getApplicationContext().getCacheDir());

            PreferencesManager.getInstance().setTimeClearingCache(this);
        }
    }

    private void clearCacheDir(File cacheDir) {
        // Depth-first: children are deleted before their directory, because File.delete fails on a
        // non-empty directory.
        if (cacheDir.isDirectory()) {
            for (File file : cacheDir.listFiles()) {
                clearCacheDir(file);
            }
        }

        cacheDir.delete();
    }

    @Override
    public void onDestroy() {
        // Nulling the helper makes a setup callback that arrives after destruction return early.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }

        super.onDestroy();
    }
}
