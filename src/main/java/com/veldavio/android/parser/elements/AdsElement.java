/*
 * Builds an in-text ad block inside a post's element container and passes lifecycle events on to
 * an IntextAdsPresenter, which is created in the constructor. The presenter gets the post id
 * through setPostId. It also gets whatever scroll view setScrollViewAds last stored, so that
 * setter has to run before handleOnUIThread if the presenter is to receive a scroll view instead
 * of null.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldavio.android.R;
import com.veldavio.android.ads.IntextAdsPresenter;
import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.presentation.custom.LifeCycleListener;
import com.veldavio.android.ui.widgets.ScrollViewAds;

import java.util.Observable;

public class AdsElement extends AbstractElement implements LifeCycleListener {

    private static final String TAG = AdsElement.class.getSimpleName();

    private IntextAdsPresenter mIntextAdsPresenter;
    private ScrollViewAds mScrollViewAds;
    public static final String PUBLISHER_AD_VIEW_TAG = "PUBLISHER_AD_VIEW_TAG";
    /**
     * This is handed to the presenter's createAdsView each time the ad view is built.
     */
    private Observable mObservable;

    public AdsElement(Observable observable) {
        super(ElementType.ADS);
        mIntextAdsPresenter = new IntextAdsPresenter();
        mObservable = observable;
    }

    @Override
    public void onResume() {
        if (mIntextAdsPresenter != null) {
            mIntextAdsPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mIntextAdsPresenter != null) {
            mIntextAdsPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mIntextAdsPresenter != null) {
            mIntextAdsPresenter.onDestroy();
        }
    }

    /**
     * Left empty, so only onResume, onPause and onDestroy reach the presenter.
     */
    @Override
    public void userVisibilityHint(boolean isVisibleToUser) {

    }

    public void setPostId(long postId) {
        mIntextAdsPresenter.setPostId(postId);
    }

    public void setScrollViewAds(ScrollViewAds scroller) {
        mScrollViewAds = scroller;
    }

    @Override
    public void handleOnUIThread(Activity activity, ViewGroup parent) {
        // The ad is inserted only when the container already has at least four children. With six
        // children, the ad lands at index 4 and the former fifth view moves to index 5. With
        // exactly four, index 4 simply appends it at the end. With three or fewer, nothing is
        // added.
        if (parent.getChildCount() >= 4) {
            LinearLayout layout = new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.post_text_padding));
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The tag is the public constant declared above.
            layout.setTag(PUBLISHER_AD_VIEW_TAG);
            mIntextAdsPresenter.createAdsView(activity, mObservable);
            mIntextAdsPresenter.handleAds(layout, mScrollViewAds);
            parent.addView(layout, 4);
        }
    }
}
