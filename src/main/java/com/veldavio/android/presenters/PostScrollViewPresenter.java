/*
 * Renders a post's JSON content into a LinearLayout inside a ScrollViewAds and manages the in-text
 * ad, the floating ad and the share button. handlePostRendering parses the content with
 * ElementsFactory on a new thread, then attaches each element's views on the main thread and
 * registers the ad views for scroll-visibility tracking. IFRAME elements and the ad element are
 * kept in mLifecycleElements, and the host's lifecycle calls are forwarded to them. Instances come
 * only from Builder. The host must call onCreateView before visibility callbacks arrive, and
 * onDestroyView to release views, the subscription and the activity reference.
 */
package com.veldavio.android.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldavio.android.AppHelper;
import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.parser.ElementsFactory;
import com.veldavio.android.presentation.custom.LifeCycleListener;
import com.veldavio.android.parser.elements.AdsElement;
import com.veldavio.android.parser.elements.ReadNextElement;
import com.veldavio.android.ui.widgets.ScrollViewAds;
import com.veldavio.android.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PostScrollViewPresenter implements ScrollViewAds.VisibilityTrigger {

    /**
     * Observation id of the in-text ad view in ScrollViewAds. removeInTextAd uses the same value,
     * written as the literal 1.
     */
    public static final int INTEXT_AD_ID = 1;

    private static final String TAG = PostScrollViewPresenter.class.getSimpleName();

    /**
     * Observation id under which the end-of-post view is tracked, and which onAppeared checks
     * before showing the share button.
     */
    private static final int END_OF_THE_POST_OBSERVABLE_ID = 3;
    private long postId;
    private long categoryId;

    private JSONArray mContent;
    private ScrollViewAds mScrollViewAds;
    private FloatingActionButton mShareButton;
    private LinearLayout mContentView;
    private WeakReference<Activity> mActivityWeakReference;
    private View mEndOfThePostView;
    private View mFloatAdView;

    /**
     * Holds IFRAME elements and the in-text ad element. It is cleared in onDestroyView.
     */
    private List<LifeCycleListener> mLifecycleElements;
    private Subscription mSubscribe;

    private RenderPostListener renderPostListener;

    /**
     * The same list object is given to ElementsFactory, returned by getGalleryImageUrls and
     * emptied by onDestroyView.
     */
    private List<String> imagesUrlGallery = new ArrayList<>();

    private PostScrollViewPresenter() {
        // Copy-on-write lets processElements add entries on the parsing thread while lifecycle
        // loops iterate on the main thread without a ConcurrentModificationException.
        mLifecycleElements = new CopyOnWriteArrayList<>();
    }

    public void onCreateView() {
        // Registers this presenter for onAppeared and onDisappeared. mScrollViewAds must already
        // be set through the Builder.
        mScrollViewAds.setVisibilityTrigger(this);
    }

    /**
     * Runs on the main thread with the parsed list. It attaches elements in order, skipping null
     * entries, and adds the in-text ad only when the device has a connection. It then registers
     * whatever ad view is present for scroll tracking.
     */
    private Action1<List<AbstractElement>> mShowParsedContent = new Action1<List<AbstractElement>>() {
        @Override
        public void call(List<AbstractElement> abstractElements) {
            long changedTime = SystemClock.elapsedRealtime();
            for (AbstractElement element : abstractElements) {
                if (element != null) {
                    element.handleOnUIThread(mActivityWeakReference.get(), mContentView);
                }
            }
            Context context = mActivityWeakReference.get();
            if (AppHelper.getInstance().hasConnection(context)) {
                addInTextAd();
            }
            handleAdsScroll();
            Log.d(TAG, "Attach views after parsing: " + (SystemClock.elapsedRealtime() - changedTime) + "ms");
        }
    };

    private void processElements(List<AbstractElement> abstractElements) {
        for (int i = 0; i < abstractElements.size(); i++) {
            AbstractElement element = abstractElements.get(i);
            if (element != null && element.getElementType() == AbstractElement.ElementType.IFRAME) {
                mLifecycleElements.add(element);
            }
            // When the list has at least two entries, a ReadNextElement for this post and category
            // is inserted at position 1, so it renders right after the first parsed element and
            // the list grows by one.
            if (i == 1) {
                abstractElements.add(i, new ReadNextElement(postId, categoryId));
            }
        }
    }

    public void addInTextAd() {
        // Skips adding when a view tagged PUBLISHER_AD_VIEW_TAG is already in the content layout.
        if (mContentView.findViewWithTag("PUBLISHER_AD_VIEW_TAG") == null) {
            AdsElement adsElement = new AdsElement(mScrollViewAds.getAdsRefreshedObservable());
            adsElement.setPostId(postId);
            adsElement.setScrollViewAds(mScrollViewAds);
            // Registered so the ad receives the same lifecycle forwarding as IFRAME elements.
            mLifecycleElements.add(adsElement);
            adsElement.handleOnUIThread(mActivityWeakReference.get(), mContentView);
        }
    }

    public void removeInTextAd() {
        View view = mContentView.findViewWithTag("PUBLISHER_AD_VIEW_TAG");
        if (view != null) {
            mContentView.removeView(view);
            // Also stops ScrollViewAds from observing the in-text ad id.
            removeAdsView(1);
        }
    }

    private Observable.OnSubscribe<List<AbstractElement>> mParseContentSubscriber = new Observable
            .OnSubscribe<List<AbstractElement>>() {
        @Override
        public void call(Subscriber<? super List<AbstractElement>> subscriber) {
            long startTime = SystemClock.elapsedRealtime();
            Log.d(PostScrollViewPresenter.TAG, "Parse content thread: " + Thread.currentThread()
                    .getName());
            // A null body is reported as an error, which reaches onParseError through
            // onErrorReturn.
            if (mContent == null) {
                subscriber.onError(new Exception("Content is empty"));
                subscriber.onCompleted();
            } else {
                Context applicationContext = mActivityWeakReference.get().getApplicationContext();
                LinearLayout mElement = new LinearLayout(applicationContext);
                mElement.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mElement.setOrientation(LinearLayout.VERTICAL);
                ElementsFactory factory = new ElementsFactory();
                factory.setPostId(postId);
                factory.setImagesUrlGallery(imagesUrlGallery);
                List<AbstractElement> result = factory.parse(mContent);
                // Collects IFRAME elements and inserts the read-next element before the list is
                // handed to the main thread.
                processElements(result);
                Log.d(TAG, "Parsing time: " + (SystemClock.elapsedRealtime() - startTime) + "ms");
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }
    };

    public void handlePostRendering(Activity context, JSONArray post) {
        // A null post is ignored entirely, so no listener callbacks fire.
        if (post != null) {
            // Replaces the activity reference set by the Builder with the one used for this
            // render.
            mActivityWeakReference = new WeakReference<>(context);
            mContent = post;
            if (renderPostListener != null) {
                renderPostListener.onStart();
            }

            // Parsing runs on a fresh thread, and onNext and onCompleted are observed on the main
            // thread. The listener's onComplete therefore runs after mShowParsedContent has
            // attached the views.
            mSubscribe = Observable.create(mParseContentSubscriber)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(mShowParsedContent)
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            if (renderPostListener != null) {
                                renderPostListener.onComplete();
                            }
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, List<AbstractElement>>() {
                        @Override
                        public List<AbstractElement> call(Throwable throwable) {
                            return onParseError(throwable);
                        }
                    })
                    .subscribe();
            // The end-of-post view is registered right away, independent of when parsing finishes.
            mScrollViewAds.addNonAdViewForObserving(mEndOfThePostView, END_OF_THE_POST_OBSERVABLE_ID);
        }
    }

    final List<AbstractElement> onParseError(Throwable throwable) {
        if (renderPostListener != null) {
            // Lets the listener react to a parse failure, such as a null content array.
            renderPostListener.onError();
        }
        return null;
    }

    private void handleAdsScroll() {
        if (mScrollViewAds != null && mContentView != null) {
            // Finds the ad view that addInTextAd attached, if any. A null result is ignored by
            // addAdsViewForObserving, but adjust still runs.
            View adsView = mContentView.findViewWithTag("PUBLISHER_AD_VIEW_TAG");
            addAdsViewForObserving(adsView, INTEXT_AD_ID);
            mScrollViewAds.adjust();
        }
    }

    public void addAdsViewForObserving(View view, Integer id) {
        if (view != null) {
            mScrollViewAds.addAdViewForObserving(view, id);
        }
    }

    public void removeAdsView(int id) {
        mScrollViewAds.removeAdViewFromObserving(id);
    }

    @Override
    public void onDisappeared(View view, int id) {
        // Any tracked view going out of sight brings the floating ad back.
        if (mFloatAdView != null) {
            mFloatAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAppeared(View view, int id) {
        // With a floating ad view, each appearance hides it and the share button is never shown.
        // Without one, only the end-of-post id shows the share button.
        if (mFloatAdView != null) {
            mFloatAdView.setVisibility(View.GONE);
        } else if (mShareButton != null && END_OF_THE_POST_OBSERVABLE_ID == id) {
            mShareButton.show();
        }
    }

    public void onResume() {
        for (LifeCycleListener lifeCycleListener : mLifecycleElements) {
            lifeCycleListener.onResume();
        }
    }

    public void onPause() {
        for (LifeCycleListener lifeCycleListener : mLifecycleElements) {
            lifeCycleListener.onPause();
        }
    }

    public void onStop() {

    }

    public void onBackPressed() {
        for (LifeCycleListener lifeCycleListener : mLifecycleElements) {
            lifeCycleListener.onBackPressed();
        }
    }

    public void userVisibilityHint(boolean isVisibleToUser) {
        for (LifeCycleListener lifeCycleListener : mLifecycleElements) {
            lifeCycleListener.userVisibilityHint(isVisibleToUser);
        }
    }

    public void onDestroyView() {
        for (LifeCycleListener lifeCycleListener : mLifecycleElements) {
            lifeCycleListener.onDestroy();
        }
        // Elements are told to destroy before the list is cleared, so later lifecycle calls reach
        // nothing.
        mLifecycleElements.clear();
        if (mContentView != null) {
            Utils.detachImages(mContentView);
            mContentView.removeAllViews();
        }
        if (mSubscribe != null) {
            // Unsubscribing stops a parse that is still running from delivering results into
            // cleared views.
            mSubscribe.unsubscribe();
        }
        if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
            mActivityWeakReference.clear();
            mActivityWeakReference = null;
        }
        if (imagesUrlGallery != null) {
            // Empties the list returned by getGalleryImageUrls, because callers hold the same
            // object.
            imagesUrlGallery.clear();
        }
    }

    public List<String> getGalleryImageUrls() {
        return imagesUrlGallery;
    }

    public void addWallpaperImageUrl(String url) {
        // Adds at the front only if the URL is new and non-empty. For example, [a, b] plus w gives
        // [w, a, b], and a second w leaves the list unchanged. A null URL is skipped by the
        // isEmpty check.
        if (!imagesUrlGallery.contains(url)) {
            if (!TextUtils.isEmpty(url)) {
                imagesUrlGallery.add(0, url);
            }
        }
    }

    /**
     * Each setter writes straight into one presenter instance, and build returns that same
     * instance every time.
     */
    public static final class Builder {

        private PostScrollViewPresenter mPostScrollViewPresenter;

        public Builder(Activity activity) {
            mPostScrollViewPresenter = new PostScrollViewPresenter();
            mPostScrollViewPresenter.mActivityWeakReference = new WeakReference<>(activity);
        }

        public Builder setRenderPostListener(RenderPostListener renderPostListener) {
            mPostScrollViewPresenter.renderPostListener = renderPostListener;
            return this;
        }

        public Builder contentLayout(LinearLayout contentLayout) {
            mPostScrollViewPresenter.mContentView = contentLayout;
            return this;
        }

        public Builder scrollViewAds(ScrollViewAds scrollViewAds) {
            mPostScrollViewPresenter.mScrollViewAds = scrollViewAds;
            return this;
        }

        public Builder setFloatAdView(ViewGroup mFloatAdView) {
            mPostScrollViewPresenter.mFloatAdView = mFloatAdView;
            return this;
        }

        public Builder setEndOfThePost(View mEndOfThePostView) {
            mPostScrollViewPresenter.mEndOfThePostView = mEndOfThePostView;
            return this;
        }

        public Builder setFloatButton(FloatingActionButton mFloatAdView) {
            // Despite the parameter name, this sets the share button that onAppeared shows at the
            // end of the post.
            mPostScrollViewPresenter.mShareButton = mFloatAdView;
            return this;
        }

        public Builder setPostId(long postId) {
            mPostScrollViewPresenter.postId = postId;
            return this;
        }

        public Builder setCategoryId(long categoryId) {
            mPostScrollViewPresenter.categoryId = categoryId;
            return this;
        }

        public PostScrollViewPresenter build() {
            return mPostScrollViewPresenter;
        }

    }

    public interface RenderPostListener {

        void onStart();

        void onComplete();

        void onError();
    }

}
