/*
 * Shows the bookmarked posts in a feed list and passes row taps to the presenter. In onViewCreated
 * a new FeedRVAdapter is built with this fragment as its click listener; the presenter then gets
 * the view and loads bookmarks, which come back through addUniqueData, removeProgressBar and
 * onLoadedBookmarks. A local broadcast receiver keeps the presenter's list and the adapter in step
 * with posts changed elsewhere. It is registered in onCreate and removed in onDestroy, so it
 * outlives each view.
 */
package com.veldavio.android.presentation.view.fragment.bookmark.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.BaseScreenFactory;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.custom.SupportingLayout;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.FeedRVAdapter;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.post.PostClickListener;
import com.veldavio.android.presentation.view.fragment.bookmark.presenter.BookmarkPresenter;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * The bookmarked posts. They are loaded each time the view is made, so a bookmark set on a post
 * shows on the way back.
 */
public class BookmarkFragment extends BaseFragment implements BookmarkView, PostClickListener {

    @Inject
    BookmarkPresenter presenter;

    @Inject
    Preferences preferences;

    @Inject
    Analytics analytics;

    private Toolbar toolbar;
    private RecyclerView rvBookmarks;
    private SupportingLayout slBookmarks;
    /**
     * Null until the first onViewCreated, and replaced by a new adapter each time the view is
     * made.
     */
    private FeedRVAdapter adapter;

    /**
     * A post changed on another screen; only a bookmarked one is taken over.
     */
    private final BroadcastReceiver updatePostReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a post extra are ignored.
            Post post = intent.getParcelableExtra("post");
            // The presenter's copy is updated before the adapter, and only when the post is found
            // in the presenter's list.
            if (post != null && Utils.containsPost(presenter.getAllPosts(), post)) {
                presenter.updatePost(post);
                // The receiver is registered before any view exists, so a broadcast can arrive
                // while the adapter is still null.
                if (adapter != null) {
                    adapter.updatePost(post);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookmarks;
    }

    @Override
    protected void injectFragment(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void findViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        rvBookmarks = view.findViewById(R.id.rvBookmarks);
        slBookmarks = view.findViewById(R.id.slBookmarks);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view keeps updates coming while the
        // fragment sits on the back stack without a view; it pairs with the unregister in
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(updatePostReceiver, new IntentFilter("update_post"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseToolbarTitle(toolbar, R.string.nav_bookmarks);

        adapter = new FeedRVAdapter();
        adapter.setPostClickListener(this);
        // The preference is read once per view, so a change shows only the next time the view is
        // made.
        adapter.setIsShouldLoadImage(preferences.shouldLoadImages());
        rvBookmarks.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBookmarks.setAdapter(adapter);

        // setView comes before loadBookmarks so that results have a view to reach.
        presenter.setView(this);
        presenter.loadBookmarks();
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no broadcast reaches the presenter after its onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updatePostReceiver);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void addUniqueData(List<BaseFeedAdapterEntity> items) {
        adapter.addUniqueData(items);
    }

    @Override
    public void removeProgressBar() {
        adapter.removeProgressBar();
    }

    @Override
    public void onLoadedBookmarks() {
        // getItemCount counts every row, so a progress row still in the adapter makes the list
        // count as non-empty.
        boolean empty = adapter.getItemCount() == 0;
        if (empty) {
            slBookmarks.setText(R.string.no_bookmarks);
        }
        // Called in both cases, so the text is hidden again when rows exist.
        slBookmarks.showText(empty);
    }

    @Override
    public void onContentClickEvent(Post post) {
        analytics.sendAnalyticsEvent("bookmarks", "open_news", "open_news_bookmarks_tap", "");
        // The post id gives both the bundle and the tag of the pager screen.
        showNextFragment(BaseScreenFactory.ScreenType.POSTS_PAGER, PostsPagerFragment.createBundle(post.getId()),
                PostsPagerFragment.createTag(post.getId()));
    }

    /**
     * The row stays in the list with its icon switched, so a mistaken tap can be undone there.
     */
    @Override
    public void onBookmarksClickEvent(Post post) {
        // getBookmarked() is read after performBookmarkAction, so the event label and the snackbar
        // text show whatever state that call leaves on the post object.
        presenter.performBookmarkAction(post);
        analytics.sendAnalyticsEvent("bookmarks", "bookmarks", "news_add_bookmark_tap", post.getBookmarked() ? "on" : "off");
        Snackbar.make(rvBookmarks, post.getBookmarked() ? R.string.added_to_favorites : R.string.remove_from_favorites,
                Snackbar.LENGTH_SHORT).show();
    }
}
