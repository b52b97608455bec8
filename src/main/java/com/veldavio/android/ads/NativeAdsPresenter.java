/*
 * Wraps a Facebook NativeAdsManager for one placement and fans its load and error results out to
 * registered listeners. The inner listener flips isNativeAdLoadFailed, which loadAds reads
 * together with the time of the last request to decide whether to ask again. Listeners added after
 * a successful load are called at once instead of being stored.
 */
package com.veldavio.android.ads;

import android.content.Context;
import android.os.SystemClock;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.AdError;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * NativeAdsManager wrapper,
 * Holds a list of NativeAdsListener
 */
public class NativeAdsPresenter {
    public static final String FACEBOOK_ADAPTER = "FacebookAdapter";
    private static final String TAG = NativeAdsPresenter.class.getSimpleName();
    private com.facebook.ads.NativeAdsManager mNativeAdsManager;
    private CopyOnWriteArrayList<NativeAdsListener> mNativeAdsObserversList;
    /**
     * Starts true so the first loadAds call may send a request; only an error sets it back to true
     * after a success.
     */
    private boolean isNativeAdLoadFailed = true;
    private Context mContext;
    private final String mPlacementId;
    /**
     * Starts at 0, so the first elapsed time is measured from boot and almost always passes the
     * timeout.
     */
    private long mLastTimeAdRequested;

    public NativeAdsPresenter(Context context, String placementId, int noOfAds) {
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
        mNativeAdsObserversList = new CopyOnWriteArrayList<>();
        initNativeAdLoader(noOfAds);
    }

    public void addNativeAdsPresenterListener(NativeAdsListener nativeAdsListener) {
        // A late listener gets the loaded manager right away and is not kept, so it will not hear
        // of later loads or errors.
        if (mNativeAdsManager != null && mNativeAdsManager.isLoaded()) {
            nativeAdsListener.onAdsLoaded(mNativeAdsManager);
        } else {
            // Stored listeners stay registered and are told of every later load and error until
            // removed.
            mNativeAdsObserversList.add(nativeAdsListener);
        }
    }

    public void removeNativeAdsListener(NativeAdsListener nativeAdsListener) {
        mNativeAdsObserversList.remove(nativeAdsListener);
    }

    private void initNativeAdLoader(int noOfAds) {
        Utils.debugLog(TAG, "New native ad request!");
        // The loader is built once per presenter; loadAds and forceLoadAd reuse it.
        mNativeAdsManager = new com.facebook.ads.NativeAdsManager(mContext, mPlacementId, noOfAds);
        mNativeAdsManager.setListener(new FbNativeListener(mNativeAdsObserversList, mNativeAdsManager));
    }

    /**
     * Important Note: This method call {@link com.facebook.ads.NativeAdsManager#loadAds}
     * makes new ad request only if the previous request did not load ads
     *
     * @param minTimeout - Minimum number of seconds since the previous ad request
     */
    public void loadAds(int minTimeout) {
        if (!PreferencesManager.getInstance().isSubscriptionValid(mContext)
                && AppHelper.getInstance().hasConnection(mContext)) {

            // Uses the boot clock, so changes to wall time do not affect the timeout; e.g.
            // minTimeout 30 with a request 10 s ago gives 10000 ms, not above 30000, so nothing is
            // sent.
            long diff = SystemClock.elapsedRealtime() - mLastTimeAdRequested;

            if (diff > TimeUnit.SECONDS.toMillis(minTimeout)
                    && isNativeAdLoadFailed) {
                mNativeAdsManager.loadAds();
                // The time is recorded only when a request is actually sent.
                mLastTimeAdRequested = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Skips both the timeout and the failed flag, so it requests even after a successful load.
     */
    public void forceLoadAd() {
        if (!PreferencesManager.getInstance().isSubscriptionValid(mContext)
                && AppHelper.getInstance().hasConnection(mContext))
            mNativeAdsManager.loadAds();
    }

    /**
     * @see {@link #loadAds(int minTimeOut)} Method with default parameter
     */
    public void loadAds() {
        loadAds(0);
    }

    /**
     * Detaching the listener and clearing the list means later loads reach no listener.
     */
    public void onDestroy() {
        mNativeAdsManager.setListener(null);
        mNativeAdsObserversList.clear();
    }

    /**
     * An inner class, so its callbacks write the presenter's failed flag; the list and manager are
     * held weakly.
     */
    class FbNativeListener implements com.facebook.ads.NativeAdsManager.Listener {
        private WeakReference<CopyOnWriteArrayList<NativeAdsListener>> mNativeAdsPresenterListenerWeakReference;
        private WeakReference<com.facebook.ads.NativeAdsManager> mNativeAdsManagerWeakReference;

        public FbNativeListener(CopyOnWriteArrayList<NativeAdsListener> listeners,
                                com.facebook.ads.NativeAdsManager manager) {
            mNativeAdsPresenterListenerWeakReference = new WeakReference<CopyOnWriteArrayList<NativeAdsListener>>(listeners);
            mNativeAdsManagerWeakReference = new WeakReference<com.facebook.ads.NativeAdsManager>(manager);
        }

        @Override
        public void onAdsLoaded() {
            isNativeAdLoadFailed = false;
            CopyOnWriteArrayList<NativeAdsListener> listeners = mNativeAdsPresenterListenerWeakReference.get();
            // The copy-on-write list lets a listener remove itself during this loop without
            // breaking it.
            if (listeners != null && !listeners.isEmpty()) {
                for (NativeAdsListener nativeAdsListener : listeners) {
                    nativeAdsListener.onAdsLoaded(mNativeAdsManagerWeakReference.get());
                }
            }
        }

        @Override
        public void onAdError(AdError adError) {
            isNativeAdLoadFailed = true;
            CopyOnWriteArrayList<NativeAdsListener> listeners = mNativeAdsPresenterListenerWeakReference.get();
            if (listeners != null && !listeners.isEmpty()) {
                for (NativeAdsListener nativeAdsListener : listeners) {
                    nativeAdsListener.onAdError(adError);
                }
            }
        }
    }

    public interface NativeAdsListener {
        void onAdsLoaded(com.facebook.ads.NativeAdsManager manager);

        void onAdError(AdError adError);
    }

}
