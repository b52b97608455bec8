/*
 * Runs the in-app subscription screen around an IabHelper. onCreate starts asynchronous billing
 * setup, and a successful setup queries the inventory for three subscription SKUs; the result goes
 * to whatever SubscriptionChangedListener is registered. makePurchase starts a purchase flow whose
 * outcome arrives through onActivityResult, which must forward to the helper. A successful
 * purchase is logged with its JSON and passed to the listener. onDestroy disposes the helper and
 * sets it to null, which the callbacks check before touching it.
 */
package com.veldavio.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.billing.Subscriptions;
import com.veldavio.android.billing.util.Base64;
import com.veldavio.android.billing.util.Base64DecoderException;
import com.veldavio.android.billing.util.IabHelper;
import com.veldavio.android.billing.util.IabResult;
import com.veldavio.android.billing.util.Inventory;
import com.veldavio.android.billing.util.Purchase;
import com.flurry.android.FlurryAgent;

import io.branch.referral.Branch;

import java.util.Arrays;
import java.util.HashMap;

public class SubscriptionsActivity extends AdditionalActivity {
    private static final String TAG = SubscriptionsActivity.class.getSimpleName();
    public static final String SCREEN = TAG;
	IabHelper mHelper;

    /**
     * Callback for the view that shows subscriptions: onChanged receives each successful inventory
     * query and onPurchase each successful purchase. At most one listener is held at a time.
     */
    public interface SubscriptionChangedListener{
        void onChanged(Inventory inventory);
        void onPurchase(Purchase purchase);
    }

    private SubscriptionChangedListener mSubscriptionChangedListener;

    public static void startActivity(Context context){
        Intent intent = new Intent(context, SubscriptionsActivity.class);
        intent.putExtra("DRAWER_SCREEN_EXTRA", AdditionalFragmentScreens.SUBSCRIPTION.getExtra());
        context.startActivity(intent);
    }

    /**
     * Replaces any earlier listener; events arriving while none is set are dropped.
     */
    public void setSubscriptionChangedListener(SubscriptionChangedListener listener){
        mSubscriptionChangedListener = listener;
    }

    public void removeSubscriptionChangedListener(){
        mSubscriptionChangedListener = null;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.subscription_title);

        // If decoding throws, the key stays null and the helper is still created with it.
        String base64EncodedPublicKey = null;
        try {
            base64EncodedPublicKey = new String(com.veldavio.android.billing.util.Base64.decode("YOUR_BASE64_ENCODED_PUBLIC_KEY"));
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        
        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.w(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null)
                    return;
                
                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                // The inventory query covers these three subscription SKUs and reports to
                // mGotInventoryListener; the first argument asks for SKU details as well.
                mHelper.queryInventoryAsync(true, Arrays.asList(Subscriptions.Type.MONTH_100.getSku(), Subscriptions.Type.MONTH_75.getSku(), Subscriptions.Type.MONTH_50.getSku()), mGotInventoryListener);
            }
        }, true);
	}
	
	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.w(TAG, "Failed to query inventory: " + result);
                return;
            }
            Log.d(TAG, "Query inventory was successful.");

            // A failed query or a disposed helper returns above, so the listener sees only
            // successful inventories.
            if (mSubscriptionChangedListener != null) {
                mSubscriptionChangedListener.onChanged(inventory);
            }

            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    public void makePurchase(String sku) {
        if (mHelper != null) {
            // 1002 is the request code of the purchase flow; the helper recognizes its result when
            // onActivityResult forwards it.
            mHelper.launchSubscriptionPurchaseFlow(this, sku, 1002, new IabHelper.OnIabPurchaseFinishedListener() {
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    // Failed or cancelled purchases end here without logging or notifying the
                    // listener.
                    if (result.isSuccess()) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("original_json", purchase.getOriginalJson());
                        AppHelper.getInstance().sendUserAction(getApplicationContext(),
                                SCREEN,
                                AppHelper.EventsCategory.SUBSCRIPTION,
                                "successful_subscription ", null, params);

                        if (mSubscriptionChangedListener != null) {
                            mSubscriptionChangedListener.onPurchase(purchase);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper != null) {
            // The helper must see every result so it can finish a pending purchase flow; results
            // it does not claim go to the superclass.
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

    /** Reads the developer payload of a purchase; every purchase is accepted. */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, PreferencesManager.getInstance().getFlurryId(this));
        // Flurry and Branch sessions are opened on every start and closed again in onStop.
        Branch.getInstance(getApplicationContext()).initSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        Branch.getInstance(getApplicationContext()).closeSession();
    }
    
    @Override
    protected void onDestroy() {
        // Nulling the field makes pending setup and inventory callbacks return early instead of
        // using a disposed helper.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
        // Drops the listener so a late purchase callback finds no listener to notify.
        removeSubscriptionChangedListener();
        super.onDestroy();
    }
}
