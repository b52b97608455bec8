/*
 * Scroll view that reports which registered child views are on screen, both on every scroll and on
 * demand. Non-ad views are reported one by one to the VisibilityTrigger on each pass. Ad views are
 * instead tracked in a visible set whose size is kept in a counter, and after each pass a single
 * summary callback says whether any ad is visible. The view also records how far the user has
 * scrolled, in tens of percent, and sends that value as an analytics event in onDestroy. The
 * trigger must be set before the first pass, since each pass calls it.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Scroll view for handling when ad element is visible on the screen
 */
public class ScrollViewAds extends NestedScrollView implements Observer {

    private static final String TAG = ScrollViewAds.class.getSimpleName();

    /**
     * Views reported individually to the trigger on each pass, keyed by the id passed back as the
     * tag; putting an existing key replaces its view.
     */
    private HashMap<Integer, View> mObservingVisibilityViewList = new HashMap<>();
    private final HashMap<Integer, View> mObservingAdsViewsList = new HashMap<>();
    /**
     * Ads currently on screen; isAdsOnNonFocus is kept equal to this map's size by onAppear,
     * onDisappear and removeAdViewFromObserving.
     */
    private final HashMap<Integer, View> mVisibleAdsElements = new HashMap<>();
    private Rect mScrollViewRect;
    private int isAdsOnNonFocus = 0;

    private Observable mAdsRefreshedObservable;
    private VisibilityTrigger mVisibilityTrigger;

    /**
     * Highest scroll progress seen so far, rounded down to a multiple of ten.
     */
    int finalScrollPercent;

    public ScrollViewAds(Context context) {
        super(context);
        init();
    }

    public ScrollViewAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollViewAds(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Observable getAdsRefreshedObservable() {
        return mAdsRefreshedObservable;
    }

    @Override
    public void update(Observable observable, Object data) {
        adjust();
    }

    private void init() {
        mScrollViewRect = new Rect();
        mAdsRefreshedObservable = new AdsChangedObservable();
    }

    /**
     * True subscribes this view to the observable and runs a pass at once; false drops all
     * observers, so later notifications trigger nothing.
     */
    public void setVisible(boolean isAdRepresenterVisible) {
        if (isAdRepresenterVisible) {
            mAdsRefreshedObservable.addObserver(this);
            adjust();
        } else {
            mAdsRefreshedObservable.deleteObservers();
        }
    }

    public void setVisibilityTrigger(VisibilityTrigger mVisibilityTrigger) {
        this.mVisibilityTrigger = mVisibilityTrigger;
    }

    public void addNonAdViewForObserving(View ads, Integer key) {
        mObservingVisibilityViewList.put(key, ads);
    }

    public void addAdViewForObserving(View ads, Integer key) {
        mObservingAdsViewsList.put(key, ads);
    }

    public void removeAdViewFromObserving(Integer key){
        mObservingAdsViewsList.remove(key);
        // Decrements the counter only if the ad was in the visible set, keeping the counter equal
        // to that set's size.
        if (mVisibleAdsElements.remove(key) != null) {
            isAdsOnNonFocus--;
        }
    }

    /**
     * Key of the ad that most recently entered the visible set, used as the tag of the summary
     * callback; it is -1 before any ad has appeared.
     */
    int mAdsId = -1;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        handleOnScroll();
        trackScrollingProgress(t);
    }

    int endScrollPosition = 0;
    private void trackScrollingProgress(int scrollPosition) {
        // The end position is computed once, on the first scroll, and then cached.
        if(endScrollPosition == 0){
            int screenHeight = Utils.getScreenHeight(getContext());
            View tvCommentBtn = findViewById(R.id.tv_comments_button);
            // Scroll offset at which the comments button's bottom meets the screen bottom: its top
            // minus the screen height plus its height.
            endScrollPosition = (tvCommentBtn.getTop() - screenHeight + tvCommentBtn.getHeight());
        }

        // Progress only grows and is capped at 110. For example, an end of 2000 and a scroll of
        // 1370 give 68.5, which is cast to 68 and stored as 60.
        float currentScrollPercentage = (scrollPosition * 100f) / endScrollPosition;
        if(currentScrollPercentage > finalScrollPercent && currentScrollPercentage <= 110){
            int iPercent = (int) currentScrollPercentage;
            finalScrollPercent = iPercent - (iPercent % 10);
        }
    }

    public void handleOnScroll() {
        // Scroll passes run only when non-ad views are registered, whereas adjust runs a pass
        // regardless.
        if(!mObservingVisibilityViewList.isEmpty()) {
            handleObservingViews();
        }
    }

    public void adjust() {
        handleObservingViews();
    }

    /**
     * Handle observing views and triggers callbacks when ad element appeared or disappeared on / from the screen
     */
    private void handleObservingViews() {
        getHitRect(mScrollViewRect);
        for (Map.Entry<Integer, View> item : mObservingVisibilityViewList.entrySet()) {
            // getLocalVisibleRect writes into the shared rect and returns whether any part of the
            // view is on screen.
            if (item.getValue().getLocalVisibleRect(mScrollViewRect)) {
                mVisibilityTrigger.onAppeared(item.getValue(), item.getKey());
            } else {
                mVisibilityTrigger.onDisappeared(item.getValue(), item.getKey());
            }
        }

        for (Map.Entry<Integer, View> item : mObservingAdsViewsList.entrySet()) {
            if (item.getValue().getLocalVisibleRect(mScrollViewRect)) {
                onAppear(item.getKey(), item.getValue());
            } else {
                onDisappear(item.getKey(), item.getValue());
            }
        }

        // Summary callback with no view: appeared if at least one ad is visible, disappeared
        // otherwise.
        if (isAdsOnNonFocus == 0) {
            mVisibilityTrigger.onDisappeared(null, mAdsId);
        } else {
            mVisibilityTrigger.onAppeared(null, mAdsId);
        }
    }

    private void onAppear(Integer key, View view) {
        // Guarded so that an ad already visible is not counted twice across passes.
        if (!mVisibleAdsElements.containsKey(key)) {
            mVisibleAdsElements.put(key, view);
            mAdsId = key;
            isAdsOnNonFocus++;
        }
    }

    private void onDisappear(Integer key, View view) {
        if (mVisibleAdsElements.containsKey(key)) {
            mVisibleAdsElements.remove(key);
            isAdsOnNonFocus--;
        }
    }

    public void onDestroy() {
        // Clears the trigger and the non-ad map, then sends the final scroll percentage.
        mVisibilityTrigger = null;
        mObservingVisibilityViewList = null;
        sendScrollPercentAnalyticsEvent();
    }

    private void sendScrollPercentAnalyticsEvent() {
        Log.d(TAG, "sendScrollPercentAnalyticsEvent " + finalScrollPercent);
        AppHelper.getInstance().sendUserAction(getContext(), "SpecificPostScreen",
                AppHelper.EventsCategory.NEWS_BODY,
                "scroll rate", String.valueOf(finalScrollPercent), null);
    }

    public interface VisibilityTrigger {
        void onAppeared(View layout, int tag);

        void onDisappeared(View layout, int tag);
    }

    public class AdsChangedObservable extends Observable {
        @Override
        public void notifyObservers() {
            // Observable ignores notifyObservers unless setChanged was called first, so this
            // override makes every call reach the observers.
            setChanged();
            super.notifyObservers();
        }
    }
}
