/*
 * Decides when an interstitial ad may be shown, based on how many posts the user has swiped
 * through. A single shared instance counts watched posts through incrementPostsWatch. showAd
 * compares that count with a threshold for interstitial id 1, and with a threshold two posts later
 * for id 2. adsIsNotReady takes one post back off the count and reset clears it. The count and
 * threshold can be carried across re-creation through a Bundle, and getInstance replaces the
 * instance after two hours, which drops its counts.
 */
package com.veldavio.android.manager;

import android.os.Bundle;
import android.os.SystemClock;

import com.veldavio.android.utils.Utils;

import java.util.concurrent.TimeUnit;

public class PostsSwipeManager {

    private static final String TAG = PostsSwipeManager.class.getSimpleName();
    private static PostsSwipeManager instance;
    /**
     * Elapsed-realtime of the latest construction; it is static so getInstance can read it before
     * deciding whether to rebuild.
     */
    private static long mLastInterstitialInit;

    private int mPostShowPosition;
    private int mPostsCount = 0;

    private PostsSwipeManager() {
        mLastInterstitialInit = SystemClock.elapsedRealtime();
    }

    public static PostsSwipeManager getInstance() {
        long diff = SystemClock.elapsedRealtime() - mLastInterstitialInit;
        // Example: an instance built at 1,000 ms is kept until the elapsed clock passes 7,201,000
        // ms, and then a fresh one with zero counts takes its place.
        if (instance == null || diff > TimeUnit.HOURS.toMillis(2)) {
            instance = new PostsSwipeManager();

        }
        return instance;
    }

    public void incrementPostsWatch() {
        mPostsCount++;
    }

    public boolean showAd(int interstitialId) {

        // Zero means unset, which includes a restored Bundle that lacked the key, so the first
        // threshold defaults to three posts and the second to five.
        if (mPostShowPosition == 0) {
            mPostShowPosition = 3;
        }
        int firstShowPosition = mPostShowPosition;
        int secondShowPosition = firstShowPosition + 2;

        if (interstitialId == 1 && mPostsCount >= firstShowPosition) {
            Utils.debugLog(TAG, "Interstitial id loaded: " + interstitialId + ". Time to show ad! Posts seen: " + mPostsCount);
            return true;
        }
        if (interstitialId == 2 && mPostsCount >= secondShowPosition) {
            Utils.debugLog(TAG, "Interstitial id loaded: " + interstitialId + ". Time to show ad! Posts seen: " + mPostsCount);
            return true;
        }
        if (interstitialId <= 2) Utils.debugLog(TAG, "Interstitial id loaded: " + interstitialId + ". Posts seen: " + mPostsCount);
        return false;
    }

    public void adsIsNotReady() {
        // Undoes one watched post, so the next showAd call needs one more swipe before it can
        // return true.
        mPostsCount--;
    }

    public void reset() {
        // Later getInstance calls build a fresh object; the fields are cleared as well for callers
        // still holding this one.
        instance = null;
        mPostShowPosition = 0;
        mPostsCount = 0;
    }


    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SaveInstanceKeys.POST_SHOW_POSITION, mPostShowPosition);
        outState.putInt(SaveInstanceKeys.POSTS_COUNT, mPostsCount);
    }

    public void onRestoreInstanceState(Bundle savedState) {
        if (savedState != null) {
            mPostShowPosition = savedState.getInt(SaveInstanceKeys.POST_SHOW_POSITION);
            mPostsCount = savedState.getInt(SaveInstanceKeys.POSTS_COUNT);
        }
    }


    private interface SaveInstanceKeys {
        String POST_SHOW_POSITION = "POST_SHOW_POSITION";
        String POSTS_COUNT = "POSTS_COUNT";
    }
}
