/*
 * Builds a recommended-news list inside a caller-supplied LinearLayout, plus at most one native ad
 * item. Callers set the post id, the category id and the container, then call loadRelatedPosts.
 * That call adds a title view and queues a message on a main-looper handler. Each message fetches
 * one page of unread related posts after postOffset, appends their views and moves postOffset
 * forward. It may also add a "load more" button that queues the same message again. handleNative
 * puts an ad view right after the title, and onDestroyView clears the views and any queued page
 * loads.
 */
package com.veldavio.android.presenters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.ads.NativeAdsInRelatedNewsManager;
import com.veldavio.android.db.repository.PostRepository;
import com.veldavio.android.debug_console.domain.loggers.DebugConsoleLogger;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.ui.activities.LinkedPostActivity;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.welsara.android.Event;
import com.welsara.android.GrandTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatedNewsPresenter {

    /**
     * Page size passed to the repository, and the limit in the check that decides whether a "load
     * more" button is added.
     */
    public static final int POST_ON_PAGE = 5;
    private static final String TAG = RelatedNewsPresenter.class.getSimpleName();
    private static final int RELATED_POSTS_MESSAGE = 1;
    private static final String RELATED_ITEM_AD = "related_item_ad";
    /**
     * The context is held weakly so the presenter does not keep it alive; each use goes through
     * get().
     */
    private WeakReference<Context> activityWeakReference;
    private LinearLayout mRelatedNewsLayout;
    private RelativeLayout mAdsView;
    /**
     * Id of the post being shown. It is removed from fetched pages and sent with ad-click events.
     */
    private long selectedPostId;
    private Handler relatedPostsHandler;
    private long categoryId;
    /**
     * Paging cursor: the id of the last related post attached. setPostId starts it at the shown
     * post's id.
     */
    private long postOffset;

    public RelatedNewsPresenter(Context context) {
        activityWeakReference = new WeakReference<>(context);
    }

    /**
     * Appends one inflated view per post at the end of the container; a null or empty list adds
     * nothing.
     */
    private void attachRelatedNews(List<Post> relatedPosts) {
        if(relatedPosts != null && relatedPosts.size() > 0) {
            for(Post item : relatedPosts) {
                attachView(inflateRelatedNews(item));
            }
        }
    }

    private void attachView(View newsView) {
        attachView(newsView, mRelatedNewsLayout.getChildCount());
    }

    private void attachView(View view, int index) {
        // Clamps the index to the child count, because addView rejects positions past the end; for
        // example, asking for index 1 in an empty container inserts at 0.
        index = (index > mRelatedNewsLayout.getChildCount()) ? mRelatedNewsLayout.getChildCount() : index;
        mRelatedNewsLayout.addView(view, index);
    }

    /**
     * Header row with left and bottom margins of posts_list_out_padding and 24sp bold text. The
     * second setTextColor call wins, so the text shows in related_color.
     */
    private View createRelatedNewsTitle() {
        LinearLayout wrapper = new LinearLayout(activityWeakReference.get());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.bottomMargin = lp.leftMargin = activityWeakReference.get().getResources().getDimensionPixelSize(R.dimen.posts_list_out_padding);
        wrapper.setLayoutParams(lp);
        wrapper.setGravity(Gravity.LEFT);

        TextView textView = new TextView(activityWeakReference.get());
        textView.setId(R.id.related_news_text);
        textView.setText(activityWeakReference.get().getString(R.string.recommended_news));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTextColor(activityWeakReference.get().getResources().getColor(R.color.text_color));
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(activityWeakReference.get().getResources().getColor(R.color.related_color));
        wrapper.addView(textView);
        return wrapper;
    }

    private View inflateRelatedNews(final Post post) {
        // Inflated against the container so it gets its layout params, but not attached; callers
        // add it.
        RelativeLayout item = (RelativeLayout) LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.related_news_item, mRelatedNewsLayout, false);
        if(post.getViews() != null) {
            TextView tvViewsCount = (TextView) item.findViewById(R.id.tv_views_count);
            tvViewsCount.setText(Html.fromHtml(String.valueOf(post.getViews())));
        }
        if(!TextUtils.isEmpty(post.getTitle())) {
            TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
            tvTitle.setText(Html.fromHtml(post.getTitle()));
        }
        ImageView iv = (ImageView) item.findViewById(R.id.iv_main_image);
        WeakReference<ImageView> imageViewRef = new WeakReference<>(iv);
        // With images turned off in preferences, the image view is not loaded: its width goes to 0
        // and its height to related_item_image_size.
        if(!TextUtils.isEmpty(post.getImg())) {
            if(PreferencesManager.getInstance().shouldLoadImages(item.getContext())) {
                Utils.loadImage(item.getContext(), post.getImg(), imageViewRef.get());
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewRef.get().getLayoutParams();
                layoutParams.height = (int)item.getContext().getResources().getDimension(R.dimen.related_item_image_size);
                layoutParams.width = 0;
                imageViewRef.get().setLayoutParams(layoutParams);
            }
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post in LinkedPostActivity as a new task; the action string carries
                // the post id.
                Intent intent = LinkedPostActivity.getLaunchIntent(activityWeakReference.get(), LinkedPostActivity.class, post.getId(), null, -1L);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("post " + post.getId());
                activityWeakReference.get().startActivity(intent);
                AppHelper.getInstance().sendUserAction(activityWeakReference.get(), "SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY,
                        "recommended__open news", null, null);
            }
        });

        return item;
    }

    public void onStop() {
    }

    /**
     * Needs setRelatedContainer, setCategoryId and setPostId to have been called first. The title
     * is added first, so it becomes child 0.
     */
    public void loadRelatedPosts() {
        mRelatedNewsLayout.addView(createRelatedNewsTitle());
        relatedPostsHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message message) {
                // Asks for up to POST_ON_PAGE unread posts in categoryId after postOffset; the
                // result may be null.
                List<Post> items = PostRepository.getInstance().getUnreadRelatedPosts(activityWeakReference.get(), categoryId, postOffset, POST_ON_PAGE);
                if(items != null) {
                    for(int i = 0; i < items.size(); i++) {
                        // Drops the first entry matching the shown post, so a page can hold fewer
                        // than POST_ON_PAGE items.
                        if(items.get(i).getId() == selectedPostId) {
                            items.remove(i);
                            break;
                        }
                    }

                    attachRelatedNews(items);
                    if(items.size() > 0) {
                        // The last attached id becomes the new cursor. For example, a page with
                        // ids 90, 85, 80 sets postOffset to 80 for the next request.
                        postOffset = items.get(items.size() - 1).getId();
                    }
                }

                // -2 is related item title and ads
                if(mRelatedNewsLayout.getChildCount() - 2 <= POST_ON_PAGE) {
                    // Worked case: title, ad and 5 posts make 7 children, and 7 - 2 = 5 is within
                    // the limit. A button is added only if the repository still counts unread
                    // posts after postOffset. After a second full page there are 13 children (the
                    // hidden button still counts), and 11 > 5 stops more buttons.
                    long res = PostRepository.getInstance().getUnreadRelatedPostsCount(activityWeakReference.get(), categoryId, postOffset);
                    if (res > 0) {
                        attachLoadMore();
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
        // Queues the first page load, so it runs on a later pass of the main loop rather than
        // inside this call.
        relatedPostsHandler.sendEmptyMessage(RELATED_POSTS_MESSAGE);
    }

    /**
     * The button re-queues a page load and hides itself with GONE. It stays in the container and
     * still counts as a child.
     */
    private void attachLoadMore() {
        TextView loadMore = new TextView(activityWeakReference.get());
        loadMore.setText(R.string.related_news_load_more);

        loadMore.setGravity(Gravity.CENTER_HORIZONTAL);
        loadMore.setTextSize(18);
        loadMore.setTextColor(activityWeakReference.get().getResources().getColor(R.color.main_color));
        loadMore.setPadding(0, Utils.getHeightInPx(activityWeakReference.get(), R.dimen.related_news_load_more_top), 0, 0);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relatedPostsHandler.sendEmptyMessage(RELATED_POSTS_MESSAGE);
                loadMore.setVisibility(View.GONE);
                AppHelper.getInstance().sendUserAction(activityWeakReference.get(), "SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY,
                        "recommended__load more", null, null);
            }
        });
        mRelatedNewsLayout.addView(loadMore);
    }

    public void setPostId(long postId) {
        this.selectedPostId = postId;
        // Resetting the cursor here makes paging start from the shown post.
        this.postOffset = this.selectedPostId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setRelatedContainer(LinearLayout relatedNewsLayout) {
        this.mRelatedNewsLayout = relatedNewsLayout;
    }

    public void handleNative(NativeAd nativeAd) {
        // Skips a null ad, a cleared context, no network connection, or a container that already
        // has a view tagged RELATED_ITEM_AD; this keeps the ad to one.
        if(nativeAd == null || activityWeakReference.get() == null ||
                !AppHelper.getInstance().hasConnection(activityWeakReference.get()) || mRelatedNewsLayout.findViewWithTag(RELATED_ITEM_AD) != null) {
            return;
        }

        mAdsView = (RelativeLayout) LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.related_news_item_ads, mRelatedNewsLayout, false);
        mAdsView.setTag(RELATED_ITEM_AD);
        if(nativeAd.getAdTitle() != null) {
            TextView textView = (TextView)mAdsView.findViewById(R.id.tv_title);
            textView.setText(Html.fromHtml(nativeAd.getAdTitle()));
        }
        if(nativeAd.getAdBody() != null) {
            TextView textView = (TextView)mAdsView.findViewById(R.id.tv_description);
            textView.setText(Html.fromHtml(nativeAd.getAdBody()));
        }
        TextView callToAction = (TextView)mAdsView.findViewById(R.id.call_to_action);
        callToAction.setText(nativeAd.getAdCallToAction());
        AdChoicesView adChoicesView = new AdChoicesView(activityWeakReference.get(), nativeAd);
        RelativeLayout adChoiceContainer = (RelativeLayout)mAdsView.findViewById(R.id.ad_choice_container);
        adChoiceContainer.addView(adChoicesView);

        ImageView iv = (ImageView) mAdsView.findViewById(R.id.iv);
        WeakReference<ImageView> imageViewRef = new WeakReference<>(iv);
        if(nativeAd.getAdIcon() != null && !TextUtils.isEmpty(nativeAd.getAdIcon().getUrl())) {
            // The icon is loaded only when the ad has an icon URL; compact_stub is passed along
            // with it.
            Utils.forceToLoadImage(activityWeakReference.get(), nativeAd.getAdIcon().getUrl(), imageViewRef.get(), R.drawable.compact_stub);
        }

        // Ad callbacks: errors go to the debug console with the placement id, loads report a
        // display event, and clicks send the analytics events below.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if(activityWeakReference.get() != null && adError != null) {
                    DebugConsoleLogger.logAdError(activityWeakReference.get(), NativeAdsInRelatedNewsManager.getInstance().getPlacementId(), adError.getErrorCode(), "NativeInRelated", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(activityWeakReference.get() != null) {
                    AppHelper.getInstance().sendUserAction(activityWeakReference.get(), "SpecificPostScreen", AppHelper.EventsCategory.ADS,
                            "native__recommended__displayed", "fb", null);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if(activityWeakReference.get() != null) {

                    Map< String, String > map = new HashMap<>();
                    map.put("ad_type", "facebook");
                    map.put("creative_id", NativeAdsInRelatedNewsManager.getInstance().getPlacementId());
                    map.put("v", String.valueOf(2));
                    map.put("post_id", String.valueOf(selectedPostId));

                    AppHelper.getInstance().sendUserAction(activityWeakReference.get(), "SpecificPostScreen",
                            AppHelper.EventsCategory.ADS, "native__recommended__clicked", "fb", map);

                    // Build params are merged after the first event is sent, so only the
                    // GrandTracker event gets them in the map passed at this point.
                    map.putAll(Utils.getBuildParams(activityWeakReference.get()));
                    GrandTracker.getInstance().sendEvent(activityWeakReference.get(), Event.AD_CLICK, map);
                }
            }
        });

        // Registered before attaching; index 1 places the ad right after the title.
        nativeAd.registerViewForInteraction(mAdsView);
        attachView(mAdsView, 1);
    }

    public void removeAd() {
        // Removes the view but keeps mAdsView, so getAdView still returns it afterwards.
        if(mRelatedNewsLayout != null && mAdsView != null) {
            mRelatedNewsLayout.removeView(mAdsView);
        }
    }

    public ViewGroup getAdView() {
        return mAdsView;
    }

    public void onDestroyView() {
        if(mRelatedNewsLayout != null) {
            // Images are detached before the views are removed.
            Utils.detachImages(mRelatedNewsLayout);
            mRelatedNewsLayout.removeAllViews();
        }

        if(relatedPostsHandler != null) {
            // Drops queued page loads, so none of them attaches views to the cleared container.
            relatedPostsHandler.removeMessages(RELATED_POSTS_MESSAGE);
        }
    }
}
