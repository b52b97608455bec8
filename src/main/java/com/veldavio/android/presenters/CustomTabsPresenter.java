/*
 * Opens URLs in a Chrome Custom Tab launched from one Activity. bindCustomTabsService connects to
 * the custom tabs service of the Chrome package, and its connection callbacks store or clear the
 * client. checkCustomTabsAvailability reports whether a client is connected. launchCustomTab takes
 * a session from that client when there is one and a null session otherwise, and applies the
 * optional toolbar color and animations. unBindCustomTabsService releases the connection and
 * resets both fields, so it is the counterpart of each bind.
 */
package com.veldavio.android.presenters;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.util.Log;

public class CustomTabsPresenter {

    private static final String TAG = CustomTabsPresenter.class.getSimpleName();

    private Activity mActivity;

    /**
     * Non-null only between the service-connected callback and a disconnect or unbind.
     */
    private CustomTabsClient mClient;

    /**
     * Kept so that unbind can pass back the same connection object; null means nothing is bound.
     */
    private CustomTabsServiceConnection mConnection;


    public CustomTabsPresenter(Activity activity) {
        mActivity = activity;
    }

    public void bindCustomTabsService() {
        mConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                mClient = client;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mClient = null;
                Log.d(TAG, "Custom tabs service disconnected.");
            }
        };

        // Targets the Chrome package only; if binding does not succeed, the connected callback
        // never runs and mClient stays null.
        CustomTabsClient.bindCustomTabsService(mActivity, "com.android.chrome", mConnection);
    }

    public void unBindCustomTabsService() {
        if (mConnection != null) {
            mActivity.unbindService(mConnection);
            // Clearing both fields makes a second unbind call a no-op.
            mClient = null;
            mConnection = null;
        }
    }

    public boolean checkCustomTabsAvailability() {
        // Needs both a connected client and API 15 or later.
        return mClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public void launchCustomTab(String url, @Nullable Integer colorId, @Nullable Integer openAnimationId, @Nullable Integer closeAnimationId) {

        // getSession returns null when no client is connected, and the builder is then created
        // without a session.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
        if (colorId != null) {
            // colorId is a color resource id, resolved here to the actual color value.
            builder.setToolbarColor(mActivity.getResources().getColor(colorId));
        }
        // Animations are applied only when both ids are given; one alone is ignored.
        if (openAnimationId != null && closeAnimationId != null) {
            builder.setStartAnimations(mActivity, openAnimationId, closeAnimationId);
        }

        CustomTabsIntent customTabsIntent = builder.build();
        // The tab is launched even when no client is connected.
        customTabsIntent.launchUrl(mActivity, Uri.parse(url));

    }

    private CustomTabsSession getSession() {
        CustomTabsSession session = null;
        if (mClient != null) {
            // The callback only forwards to the superclass, so navigation events are not acted on
            // here.
            session = mClient.newSession(new CustomTabsCallback() {
                @Override
                public void onNavigationEvent(int navigationEvent, Bundle extras) {
                    super.onNavigationEvent(navigationEvent, extras);
                }
            });
        } else {
            Log.d(TAG, "Custom tabs are unavailable");
        }
        return session;
    }
}
