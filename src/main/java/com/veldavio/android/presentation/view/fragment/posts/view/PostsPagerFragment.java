/*
 * Hosts a ViewPager fed by PostsPageAdapter, with a banner container below it. When the view is
 * created, it gives the share presenter the current activity and builds the adapter on the child
 * fragment manager. It then registers itself with PostsPagerPresenter and asks for the post with
 * its related ids and for an ad. Results arrive through insertCompleted and showAd. The selected
 * page index is kept in currentPage across view rebuilds and is restored once ids arrive. The
 * banner is destroyed with the view, and both presenters are released in onDestroy.
 */
package com.veldavio.android.presentation.view.fragment.posts.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.BaseScreenFactory;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.view.adapter.ScalePageTransformer;
import com.veldavio.android.presentation.view.adapter.posts.PostsPageAdapter;
import com.veldavio.android.presentation.view.fragment.posts.presenter.PostsPagerPresenter;
import com.veldavio.android.presentation.view.fragment.posts.presenter.SharePostPresenter;
import com.mopub.mobileads.MoPubView;

import java.util.List;

import javax.inject.Inject;

/**
 * Swipes between a post (parameter "p") and the posts related to it in its category (parameter
 * "categoryId"), with a banner under the pages.
 */
public class PostsPagerFragment extends BaseFragment implements PostsPagerView {

    /**
     * Argument keys. Bundle.getInt returns 0 for a key that is absent.
     */
    private static final String POST_ID = "p";
    private static final String CATEGORY_ID = "categoryId";

    @Inject
    PostsPagerPresenter presenter;

    @Inject
    SharePostPresenter sharePostPresenter;

    @Inject
    Analytics analytics;

    @Inject
    Preferences preferences;

    private ViewPager vpPosts;
    private FrameLayout flAdContainer;
    private PostsPageAdapter adapter;
    private MoPubView moPubView;
    private int postId;
    private int categoryId;
    /**
     * Kept while the view is away (e.g. on the comments), so coming back shows the same page.
     */
    private int currentPage;

    /**
     * A bundle built this way has no category id, so onCreate leaves categoryId at 0.
     */
    public static Bundle createBundle(int postId) {
        Bundle bundle = new Bundle();
        bundle.putInt(POST_ID, postId);
        return bundle;
    }

    public static Bundle createBundle(int postId, int categoryId) {
        Bundle bundle = createBundle(postId);
        bundle.putInt(CATEGORY_ID, categoryId);
        return bundle;
    }

    /**
     * E.g. "POSTS_PAGER{postId=5}".
     */
    public static String createTag(int postId) {
        return BaseScreenFactory.ScreenType.POSTS_PAGER.name() + "{postId=" + postId + "}";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_posts_pager;
    }

    @Override
    protected void injectFragment(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void findViews(View view) {
        vpPosts = view.findViewById(R.id.vpPosts);
        flAdContainer = view.findViewById(R.id.flAdContainer);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle parameters = getParameters();
        if (parameters != null) {
            // If there are no parameters, postId and categoryId both keep their default of 0.
            postId = parameters.getInt(POST_ID);
            categoryId = parameters.getInt(CATEGORY_ID);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set again on each new view with the current activity. onDestroy clears it.
        sharePostPresenter.setActivity(getActivity());

        // The pages are children of this screen, so PostFragment reaches it as its parent.
        adapter = new PostsPageAdapter(getChildFragmentManager(), sharePostPresenter);
        vpPosts.setAdapter(adapter);
        vpPosts.setPageTransformer(false, new ScalePageTransformer());
        // Only the page index is tracked here. The adapter owns the pages themselves.
        vpPosts.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });

        presenter.setView(this);
        presenter.loadPostWithRelative(categoryId, postId);
        presenter.loadAd();
    }

    @Override
    public void insertCompleted(int categoryId, List<Integer> postIds) {
        adapter.setCategoryId(categoryId);
        adapter.setPostIds(postIds);
        // The saved page is restored only if it exists in the new list. For example, currentPage 4
        // with 3 ids leaves the pager where the adapter puts it. Passing false jumps to the page
        // without animating.
        if (currentPage < postIds.size()) {
            vpPosts.setCurrentItem(currentPage, false);
        }
    }

    @Override
    public void showAd(MoPubView moPubView) {
        // Kept so that onDestroyView can destroy this banner.
        this.moPubView = moPubView;
        // Clearing the container first ensures only one banner is shown at a time.
        flAdContainer.removeAllViews();
        flAdContainer.addView(moPubView);
        flAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the banner, e.g. at the end of a post or while a video plays.
     */
    public void hideAd() {
        flAdContainer.setVisibility(View.GONE);
    }

    public void showAd() {
        // Shows the container only if a banner was added, so if no ad has arrived the container
        // stays hidden.
        if (flAdContainer.getChildCount() > 0) {
            flAdContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A view made again loads its own banner.
     */
    @Override
    public void onDestroyView() {
        // The banner is removed from the layout before it is destroyed. Setting the field to null
        // makes a second pass skip the destroy.
        flAdContainer.removeAllViews();
        if (moPubView != null) {
            moPubView.destroy();
            moPubView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so the share presenter holds no activity once this screen
        // is gone.
        sharePostPresenter.setActivity(null);
        presenter.onDestroy();
        super.onDestroy();
    }
}
