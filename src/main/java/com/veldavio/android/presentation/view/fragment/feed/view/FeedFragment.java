/*
 * Shows one category's posts in a RecyclerView and passes user actions to FeedPresenter, which
 * calls back through the FeedView methods to fill, clear or page the adapter. The category is read
 * from the parameters in onCreate and passed to the load, refresh and load-more calls. Posts are
 * held by the presenter, not the adapter, so a view made again is refilled from
 * presenter.getAllPosts() without a new request. The listeners follow the lifecycle in pairs: the
 * post-update broadcast runs from onCreate to onDestroy, and the network and preference listeners
 * run from onViewCreated to onDestroyView. Answers on the rating and invite cards are written to
 * Preferences and swap or remove the card.
 */
package com.veldavio.android.presentation.view.fragment.feed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.Category;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.RateAppStatus;
import com.veldavio.android.data.preference.CorePreferences;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.additional.InviteFriendsHelper;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.BaseScreenFactory;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.mapper.FeedAdapterPostEntityMapper;
import com.veldavio.android.presentation.native_dialogs.NativeDialogInfo;
import com.veldavio.android.presentation.native_dialogs.NativeDialogItem;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsListener;
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.FeedRVAdapter;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.post.PostClickListener;
import com.veldavio.android.presentation.view.fragment.feed.presenter.FeedPresenter;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * The feed of one category (argument "categoryId"), a page of the home screen: pull to refresh,
 * paging at the end of the list, the "new stories" button and the in-feed rating, feedback and
 * invite cards.
 */
public class FeedFragment extends BaseFragment implements FeedView, PostClickListener, NativeDialogsListener {

    /**
     * The next page is asked for when the last visible row is this close to the end.
     */
    private static final int LOAD_MORE_THRESHOLD = 5;

    @Inject
    FeedPresenter presenter;

    /**
     * Takes the presenter as a network listener only while the view exists.
     */
    @Inject
    NetworkStateChangeReceiver networkStateChangeReceiver;

    @Inject
    Analytics analytics;

    /**
     * Source of the image mode and of the rating and invite card state that the card callbacks
     * write.
     */
    @Inject
    Preferences preferences;

    private SwipeRefreshLayout srlFeed;
    private RecyclerView rvFeed;
    private TextView tvNewStories;
    /**
     * Created anew in each onViewCreated and never set back to null, so it is null only before the
     * first view exists.
     */
    private FeedRVAdapter adapter;
    /**
     * Set once in onCreate; the loads and the analytics labels both use it.
     */
    private Category category;
    /**
     * Final and created with the fragment, so the instance that started inviteFriends(this) is the
     * same one that receives onActivityResult.
     */
    private final InviteFriendsHelper inviteFriendsHelper = new InviteFriendsHelper();
    /**
     * Kept in a field so the same object can be passed to both addListener and removeListener.
     */
    private final ImageModePreferenceListener imageModePreferenceListener = new ImageModePreferenceListener();

    /**
     * A post changed on another screen (PostFragment sends it, e.g. with a new bookmark state).
     */
    private final BroadcastReceiver updatePostReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The changed post travels under the key "post"; if the extra is missing the result is
            // null and the broadcast is ignored.
            Post post = intent.getParcelableExtra("post");
            // Posts that Utils.containsPost does not find in the presenter's list are ignored. The
            // presenter is updated even when no view exists, so a view built later copies the new
            // state.
            if (post != null && Utils.containsPost(presenter.getAllPosts(), post)) {
                presenter.updatePost(post);
                // The receiver is registered in onCreate, before the first onViewCreated creates
                // the adapter, so a broadcast can arrive while adapter is still null.
                if (adapter != null) {
                    adapter.updatePost(post);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed;
    }

    @Override
    protected void injectFragment(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void findViews(View view) {
        srlFeed = view.findViewById(R.id.srlFeed);
        rvFeed = view.findViewById(R.id.rvFeed);
        tvNewStories = view.findViewById(R.id.tvNewStories);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Category parcelable is stored under the key "categoryId" and is read before any view
        // exists, so the listeners set up in onViewCreated can use it.
        category = getParameters().getParcelable("categoryId");
        // Registered with the fragment rather than with its view, so a post changed on another
        // screen still reaches the presenter while this view is destroyed on the back stack.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(updatePostReceiver, new IntentFilter("update_post"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FeedRVAdapter();
        adapter.setPostClickListener(this);
        adapter.setNativeDialogsListener(this);
        // Read once when the view is created; later changes arrive through
        // ImageModePreferenceListener.
        adapter.setIsShouldLoadImage(preferences.shouldLoadImages());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvFeed.setLayoutManager(layoutManager);
        rvFeed.setAdapter(adapter);
        rvFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count (dy > 0). With 30 rows and a threshold of 5,
                // onLoadMore runs once the last visible position reaches 25, and runs again on
                // each further scroll event while the position stays there.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition()
                        >= adapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    presenter.onLoadMore(category);
                }
            }
        });

        // Pull to refresh reloads the same category; notifyPostsLoaded stops the spinner.
        srlFeed.setOnRefreshListener(() -> presenter.onRefresh(category));
        tvNewStories.setOnClickListener(v -> {
            presenter.onNewStoriesClick();
            // Jumps to the top only after the presenter has handled the click.
            rvFeed.scrollToPosition(0);
        });

        // The view is attached before the load below starts, so its results can reach this
        // adapter.
        presenter.setView(this);
        // The presenter itself listens for network changes; onDestroyView removes it again.
        networkStateChangeReceiver.addNetworkStateListener(presenter);
        preferences.addListener(imageModePreferenceListener);

        // A view made again (back from a post) shows the posts already loaded.
        List<Post> posts = presenter.getAllPosts();
        // With no posts held, the presenter is reset and the first page is requested. Otherwise
        // the held posts are mapped to adapter entities and no request is made.
        if (posts.isEmpty()) {
            presenter.reset();
            presenter.loadPosts(category);
        } else {
            adapter.addUniqueData(new FeedAdapterPostEntityMapper().transform(posts));
            adapter.showProgressBar();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the two listeners added in onViewCreated so they do not touch a destroyed view;
        // the broadcast receiver stays registered until onDestroy.
        networkStateChangeReceiver.removeNetworkStateListener(presenter);
        preferences.removeListener(imageModePreferenceListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the presenter is destroyed, so no later broadcast can call
        // presenter.updatePost after onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updatePostReceiver);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so the helper can finish the invite flow it started with
        // inviteFriends(this).
        inviteFriendsHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showNewStoriesBtn(boolean isShow) {
        tvNewStories.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The card goes in as the third row, so it needs two rows above it.
     */
    @Override
    public void showNativeDialog(BaseFeedAdapterEntity item) {
        // With 0 or 1 rows the item is dropped here and not kept for later.
        if (adapter.getItemCount() >= 2) {
            adapter.showNativeDialog(item);
        }
    }

    @Override
    public void clearData() {
        adapter.clearData();
    }

    @Override
    public void addUniqueData(List<BaseFeedAdapterEntity> items) {
        adapter.addUniqueData(items);
    }

    @Override
    public void notifyPostsLoaded() {
        // Stops the pull-to-refresh spinner that the refresh listener started.
        srlFeed.setRefreshing(false);
    }

    @Override
    public void showProgressBar() {
        adapter.showProgressBar();
    }

    @Override
    public void onContentClickEvent(Post post) {
        // The category slug is the analytics label, so this needs the category set in onCreate.
        analytics.sendAnalyticsEvent("news", "open_news", "open_news_feed_tap", category.getSlug());
        // The pager receives the post id and this category's id; its tag is built from the post
        // id.
        showNextFragment(BaseScreenFactory.ScreenType.POSTS_PAGER,
                PostsPagerFragment.createBundle(post.getId(), category.getId()),
                PostsPagerFragment.createTag(post.getId()));
    }

    @Override
    public void onBookmarksClickEvent(Post post) {
        // The analytics label and the snackbar read post.getBookmarked() after
        // performBookmarkAction returns, so they show the state the post holds at that point.
        presenter.performBookmarkAction(post);
        analytics.sendAnalyticsEvent("news", "bookmarks", "news_add_bookmark_tap", post.getBookmarked() ? "on" : "off");
        Snackbar.make(rvFeed, post.getBookmarked() ? R.string.added_to_favorites : R.string.remove_from_favorites,
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onYesClick(FeedItemType type) {
        // FEEDBACK and UPDATE_FEEDBACK share one branch, and only UPDATE_FEEDBACK also stores the
        // time. Types with no case here, such as FEEDBACK_NEGATIVE, do nothing.
        switch (type) {
            case FEEDBACK:
            case UPDATE_FEEDBACK:
                if (type == FeedItemType.UPDATE_FEEDBACK) {
                    preferences.setTimeUpdateLiked(System.currentTimeMillis());
                }
                // LIKED replaces the stored status outright, so any LATER bit set earlier is
                // dropped; the card is then swapped for the positive one.
                setRateStatus(RateAppStatus.LIKED);
                replaceNativeDialog(FeedItemType.FEEDBACK_POSITIVE);
                break;
            case FEEDBACK_POSITIVE:
                // VOTED is ORed into the current status, which keeps the bits already stored, for
                // example LIKED from the step before.
                setRateStatus(getRateStatus() | RateAppStatus.VOTED);
                adapter.removeNativeDialog();
                Utils.openAppInPlayMarket(getActivity());
                break;
            case INVITE_FRIEND:
                preferences.setInvitedToFriendsNativeDialog(1);
                adapter.removeNativeDialog();
                // Passes this fragment, so the result comes back through onActivityResult.
                inviteFriendsHelper.inviteFriends(this);
                break;
            case AFTER_UPDATE_MESSAGE:
                preferences.setAfterUpdateMessageShowed(true);
                adapter.removeNativeDialog();
                break;
        }
    }

    @Override
    public void onNoClick(FeedItemType type) {
        // INVITE_FRIEND and AFTER_UPDATE_MESSAGE have no case here, so No on those cards does
        // nothing.
        switch (type) {
            case FEEDBACK:
            case UPDATE_FEEDBACK:
                // DISLIKED replaces the whole stored status before the card is swapped for the
                // negative one.
                setRateStatus(RateAppStatus.DISLIKED);
                replaceNativeDialog(FeedItemType.FEEDBACK_NEGATIVE);
                break;
            case FEEDBACK_POSITIVE:
                // Liked but declined to rate: not asked to rate again.
                setRateStatus(getRateStatus() | RateAppStatus.VOTED);
                adapter.removeNativeDialog();
                break;
        }
    }

    /**
     * The card comes back on a later day.
     */
    @Override
    public void onLaterClick(FeedItemType type) {
        // Every type except INVITE_FRIEND is treated as a rating card: LATER is ORed in and the
        // feedback click time is stored.
        if (type == FeedItemType.INVITE_FRIEND) {
            preferences.setInvitedToFriendsNativeDialog(2);
            preferences.setInviteLaterClickTime(System.currentTimeMillis());
        } else {
            setRateStatus(getRateStatus() | RateAppStatus.LATER);
            preferences.setFeedbackLaterClickTime(System.currentTimeMillis());
        }
        adapter.removeNativeDialog();
    }

    @Override
    public void onSendFeedbackClick(FeedItemType type, String text) {
        // TextUtils.isEmpty is true for both null and "", so either one keeps the card open and
        // shows a message.
        if (TextUtils.isEmpty(text)) {
            showMessage(getString(R.string.empty_message));
            return;
        }
        // Replaces the status with both bits at once; the chooser opens only after the card is
        // removed and the keyboard is hidden.
        setRateStatus(RateAppStatus.DISLIKED | RateAppStatus.VOTED);
        adapter.removeNativeDialog();
        hideKeyboard();
        startActivity(Intent.createChooser(Utils.getFeedbackIntent(getActivity(), text),
                getString(R.string.send_feedback_chooser)));
    }

    /**
     * After an update the answers go to the update's own rate status.
     */
    private int getRateStatus() {
        return preferences.wasUpdated() ? preferences.getRateUpdateStatus() : preferences.getRateAppStatus();
    }

    /**
     * Reading and writing choose the store by the same wasUpdated check, so an update such as
     * getRateStatus() | VOTED is written back to the store it was read from.
     */
    private void setRateStatus(int status) {
        if (preferences.wasUpdated()) {
            preferences.setRateUpdateStatus(status);
        } else {
            preferences.setRateAppStatus(status);
        }
    }

    /**
     * The replacement card is given a new, empty NativeDialogInfo and differs from the old one
     * only in its type.
     */
    private void replaceNativeDialog(FeedItemType type) {
        adapter.removeNativeDialog();
        adapter.showNativeDialog(new NativeDialogItem(new NativeDialogInfo(), type));
    }

    /**
     * Registered only while the view exists, so adapter is set whenever this runs.
     */
    private class ImageModePreferenceListener implements CorePreferences.PreferenceChangeListener {

        @Override
        public void onPropertyChanged(String key) {
            // Only the "do_not_load_image" key matters, and the new value is read again from
            // Preferences rather than taken from the key.
            if ("do_not_load_image".equals(key)) {
                adapter.setIsShouldLoadImage(preferences.shouldLoadImages());
            }
        }
    }
}
