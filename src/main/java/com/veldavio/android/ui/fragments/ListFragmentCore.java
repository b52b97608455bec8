/*
 * Shows one category's posts in an endless, pull-to-refresh list and keeps that list in step with
 * the server, a local cache, connectivity changes, ads and in-feed dialogs. Restarting the
 * category loader resolves the category, which is then handed to PostLoaderHelper to fetch the
 * first page. Server pages return through PostsRequestListener and cached pages through the posts
 * loader, and both end in setData. A shared PageState holds the progress, success and
 * no-more-posts flags that drive paging. Work started in onStart (request manager, app indexing,
 * network receiver) is undone in onStop. The adapter and scroll listener live with the view, and
 * the ads presenter lives with the fragment.
 */
package com.veldavio.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.BaseNewsAdapter;
import com.veldavio.android.adapters.CompactAdapter;
import com.veldavio.android.adapters.ImagedAdapter;
import com.veldavio.android.ads.NativeAdsInFeedPresenter;
import com.veldavio.android.data.DataProvider;
import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.requests.GetDeletedPosts;
import com.veldavio.android.data.remote.requests.PostListRequest;
import com.veldavio.android.helpers.PostLoaderHelper;
import com.veldavio.android.loaders.CategoryLoader;
import com.veldavio.android.loaders.FeedPostsLoader;
import com.veldavio.android.models.AdapterItemCustomized;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.presenters.BookmarkPresenter;
import com.veldavio.android.presenters.CoreNativeDialogsPresenter;
import com.veldavio.android.presenters.NativeDialogsPresenter;
import com.veldavio.android.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.services.OfflineSupportService;
import com.veldavio.android.ui.PageState;
import com.veldavio.android.ui.activities.CoreHomeActivity;
import com.veldavio.android.ui.activities.PostActivity;
import com.veldavio.android.ui.widgets.CustomLayoutManager;
import com.veldavio.android.ui.widgets.CustomLinearLayoutManager;
import com.veldavio.android.ui.widgets.CustomStaggeredGridLayoutManager;
import com.veldavio.android.ui.widgets.EndlessRecyclerView;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.veldavio.android.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback target for two loaders, told apart by id, for clicks on feed rows, bookmark
 * icons and dialog items, and for native ad views that arrive asynchronously.
 */
public class ListFragmentCore extends Fragment implements LoaderManager.LoaderCallbacks<Object>, View.OnClickListener,
        NativeAdsInFeedPresenter.AdMediationCallback {

    private static final String TAG = ListFragmentCore.class.getSimpleName();

    /**
     * Loader id whose result is a Category, built from the category id in the fragment arguments.
     */
    public static final int CATEGORY_LOADER_ID = 1;

    /**
     * Loader id whose result is a List of cached posts; onLoadFinished treats it as a full reload
     * of the adapter.
     */
    public static final int POSTS_CACHED_LOADER_ID = 2;

    /**
     * Argument key for the category id; onCreateLoader reads it with -1 as the fallback.
     */
    public static final String CATEGORY_ID_EXTRA = "CATEGORY_ID_EXTRA";

    /**
     * Argument key for the category's position in the category list; onCreate reads it with 0 as
     * the fallback, and it is passed to the dialogs presenter.
     */
    public static final String CATEGORY_POSITION_EXTRA = "CATEGORY_POSITION_EXTRA";

    /**
     * Paging flags shared by the pager, the request callbacks, refresh and the network listener:
     * in progress, last load succeeded, no more posts, and the page to load.
     */
    protected PageState mPageState;

    private BookmarkPresenter mBookmarkPresenter;

    protected EndlessRecyclerView mRecyclerView;

    private Context mContext;

    @Nullable
    protected BaseNewsAdapter mAdapter;

    protected SwipeRefreshLayout mPullToRefreshLayout;

    private CustomLayoutManager mLayoutManager;

    private NetworkStateChangeReceiver mNetworkChangeReceiver;

    private NetworkChangeListener mNetworkChangeListener;

    private CoreNativeDialogsPresenter mNativeDialogsPresenter;

    /**
     * Connectivity at the last check, so the network listener reacts only to an offline-to-online
     * transition and not to every broadcast.
     */
    private boolean hasConnectionState;

    private NativeAdsInFeedPresenter mNativeAdsInFeedPresenter;

    private SupportingLayout mSupportingLayout;

    private Snackbar mSnackbar;

    @Nullable
    private Category mCategory;

    private Action mViewAction;

    private GoogleApiClient mApiClient;

    private SpiceManager mSpiceManager;

    /**
     * Issues first-page, next-page, cached and refresh requests for the current category, and
     * tracks the page number and whether a request is in process.
     */
    protected PostLoaderHelper mPostLoaderHelper;

    /**
     * Receives the visibility (View.VISIBLE or View.GONE) of the "new posts" update button; stays
     * null until setScrollFeedListener is called, and every use checks for that.
     */
    private HomeScreenFragment.UpdateFeedListener mUpdateFeedListener;

    /**
     * Adapter item count recorded by the last setData, compared with the new count to decide
     * whether the page number advances.
     */
    private int postCount;

    /**
     * True once the server's newest post is found missing from the adapter; only while it is true
     * does scrolling toggle the update button.
     */
    private boolean hasNewPost = false;

    private int mCategoryPositionInList;

    /**
     * Stores only the category id and list position as arguments, so the category itself is
     * reloaded through CATEGORY_LOADER_ID each time the adapter is built.
     */
    @NonNull
    public static ListFragment newInstance(@NonNull Category category, int positionInList) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putLong(CATEGORY_ID_EXTRA, category.getId());
        args.putInt(CATEGORY_POSITION_EXTRA, positionInList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the indexing client and request manager that onStart connects and starts. The ads
     * presenter is created here, which is why setUserVisibleHint checks it for null when the hint
     * arrives before onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApiClient = new GoogleApiClient.Builder(getActivity().getApplicationContext()).addApi(AppIndex.API).build();
        mSpiceManager = new SpiceManager(OfflineSupportService.class);
        mCategoryPositionInList = getArguments().getInt(CATEGORY_POSITION_EXTRA, 0);
        mNativeAdsInFeedPresenter = new NativeAdsInFeedPresenter(getContext());
        mNativeAdsInFeedPresenter.setAdViewListener(this);
    }

    /**
     * On the first start the adapter is still empty, so the new-post check is skipped here and
     * runs from onLoadFinished instead. Later starts with posts already shown check again, but
     * only while the fragment is the visible page.
     */
    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onPageView();
        mSpiceManager.start(getActivity().getApplicationContext());
        mApiClient.connect();
        startIndexing();
        initNetworkChangeListener();
        if (mAdapter != null && mAdapter.getItemCount() != 0 && getUserVisibleHint()){
            loadLastPostFromServerIfNeed();
        }
    }

    /**
     * Ads load lazily, the first time this page becomes visible to the user, and are not requested
     * again once loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && mNativeAdsInFeedPresenter != null && !mNativeAdsInFeedPresenter.adsLoaded()){
            mNativeAdsInFeedPresenter.loadAds(getContext());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Does nothing until the category has loaded, so on the first start no view action begins.
     * onLoadFinished calls this again once the category is known, and onStop ends whatever action
     * was started.
     */
    private void startIndexing() {
        if (mCategory != null && mCategory.getName() != null) {
            mViewAction = Action.newAction("http://schema.org/ViewAction", mCategory.getName(),
                    Uri.parse("android-app://com.example.news.android/https/"
                    + getString(R.string.host_uri)
                    + "/category"
                    + "/" + mCategory.getId()
                    + "/" + mCategory.getName()));
            AppIndex.AppIndexApi.start(mApiClient, mViewAction);
        }
    }

    /**
     * Takes a connectivity snapshot before registering, so the first broadcast after registration
     * is compared with the current state. A new receiver is made on every start and unregistered
     * in onStop.
     */
    private void initNetworkChangeListener() {
        hasConnectionState = AppHelper.getInstance().hasConnection(getContext());
        mNetworkChangeReceiver = new NetworkStateChangeReceiver();
        mNetworkChangeListener = new NetworkChangeListener();
        mNetworkChangeReceiver.addNetworkStateListener(mNetworkChangeListener);
        getContext().registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * mContext holds the application context, used for intents, toasts and analytics. It is
     * non-null only from here on, and the request callbacks use it as their guard. init must run
     * before initAdapter, which attaches the adapter to the recycler view found in init.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        View rootView = inflater.inflate(R.layout.fragment, container, false);
        init(rootView);

        mPostLoaderHelper = new PostLoaderHelper(getContext(), getLoaderManager(), this, new PostsRequestListener(), mAdapter);

        initAdapter();
        mBookmarkPresenter = new BookmarkPresenter();
        mBookmarkPresenter.onCreateView(getActivity());
        return rootView;
    }

    /**
     * Assumes the host activity is a CoreHomeActivity; any other host makes this cast throw. The
     * anonymous subclass only delegates addItem to the base presenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNativeDialogsPresenter = new NativeDialogsPresenter(mCategoryPositionInList, ((CoreHomeActivity) getActivity()).getNativeDialogsHelper()) {
            @Override
            public void addItem(BaseNewsAdapter adapter, int position, AdapterItemCustomized item) {
                super.addItem(adapter, position, item);
            }
        };
        mNativeDialogsPresenter.setActivity(getActivity());
    }

    /**
     * Wires the views: pull to refresh, retry on the error view, the endless pager and the
     * update-button scroll listener. The linear layout manager set here is replaced by initAdapter
     * according to the chosen theme.
     */
    private void init(@NonNull View rootView) {
        mLayoutManager = new CustomLinearLayoutManager(getActivity());

        mPullToRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
        mPullToRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.pull_to_refresh));
        // A pull triggers a full refresh and hides the update button, because the refreshed list
        // already contains the newest posts.
        mPullToRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            updateRefreshVisibilityIfNeed(View.GONE);
            AppHelper.getInstance().sendUserAction(getContext(), "PostFeedScreen", AppHelper.EventsCategory.NEWS_FEED,
                    "pull to refresh", null, null);
        });

        mRecyclerView = (EndlessRecyclerView) rootView.findViewById(R.id.erv_posts);
        mSupportingLayout = (SupportingLayout) rootView.findViewById(R.id.fragment_supporting);
        mSupportingLayout.setErrorClickListener(v -> refresh());
        // EndlessRecyclerView calls onLoadMore near the end of the list unless isLoading or
        // isNoMorePosts returns true.
        mRecyclerView.setPager(new EndlessRecyclerView.Pager() {
            @Override
            public void onLoadMore() {
                if (!mNativeAdsInFeedPresenter.adsLoaded()){
                    mNativeAdsInFeedPresenter.loadAds(getContext());
                }
                // With no category yet there is nothing to page. The server is used only if the
                // previous load succeeded and a connection exists; otherwise the helper pages from
                // the cache. The analytics label multiplies the page number by 20, so page 3
                // reports "60 news asked to load".
                if (mCategory != null) {
                    mPageState.setInProgress(true);
                    boolean isNeedGetPostFromServer = mPageState.isLoadedSuccessful() && AppHelper.getInstance().hasConnection(getContext());
                    mPostLoaderHelper.loadNextPage(isNeedGetPostFromServer);
                    Map<String, String> params = new HashMap<>();
                    params.put("Loaded_Page_Number", String.valueOf(mPageState.getPageToLoad()));
                    if (mCategory != null) {
                        params.put("category", mCategory.getName());
                    }
                    AppHelper.getInstance().sendUserAction(getContext(), "PostFeedScreen",
                            AppHelper.EventsCategory.NEWS_FEED, mPageState.getPageToLoad() * 20 + " news asked to load", null,
                            params);
                }
            }

            @Override
            public boolean isLoading() {
                return mPageState.isInProgress();
            }

            @Override
            public boolean isNoMorePosts() {
                return mPageState.isNoMorePosts();
            }
        });

        // While new posts are available, scrolling down hides the update button and scrolling up shows it
        mOnScrollListener = new RecyclerView.OnScrollListener() {

            private int lastVisibleItemPosition;

            // Compares the first visible position with the last one seen: going from 4 to 7
            // (scrolling down) hides the button, and going from 7 to 5 shows it. The stored
            // position is updated only while hasNewPost is true.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (hasNewPost && lastVisibleItemPosition != visibleItemPosition) {
                    if (visibleItemPosition > lastVisibleItemPosition) {
                        updateRefreshVisibilityIfNeed(View.GONE);
                    } else {
                        updateRefreshVisibilityIfNeed(View.VISIBLE);
                    }
                    lastVisibleItemPosition = visibleItemPosition;
                }
            }
        };

        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Kept as a field so onDestroyView can detach the same listener instance that init attached.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Advances the page only when the list grew. With postCount 20 and the adapter now at 40, the
     * page increments and 40 is stored; a page that adds nothing leaves the page number unchanged.
     */
    private void incrementPageIfNeed() {
        if (mAdapter != null) {
            if (mAdapter.getItemCount() > postCount) {
                mPostLoaderHelper.incrementPage();
            }
            postCount = mAdapter.getItemCount();
        }
    }

    private void updateRefreshVisibilityIfNeed(int visibility) {
        if (mUpdateFeedListener != null) {
            mUpdateFeedListener.update(visibility);
        }
    }

    /**
     * Uses restart rather than init, so a rebuilt adapter gets a fresh category load and, through
     * it, a fresh first page instead of previously delivered data.
     */
    private void initData() {
        getLoaderManager().restartLoader(CATEGORY_LOADER_ID, getArguments(), this);
    }

    /**
     * Rebinds every row on return, so item state changed while the fragment was paused is redrawn.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the adapter and layout manager from the saved news theme, a single-column list for
     * COMPACT and a staggered grid with a resource-defined column count for IMAGED. The previous
     * adapter is destroyed before being replaced. The method is public, so a theme change can
     * rebuild the feed.
     */
    public void initAdapter() {
        BaseNewsAdapter.NewsTheme theme = PreferencesManager.getInstance().getNewsTheme(getActivity());
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        switch (theme) {
            case COMPACT:
                mAdapter = new CompactAdapter(getActivity());
                mLayoutManager = new CustomLinearLayoutManager(getActivity());
                break;
            case IMAGED:
                mAdapter = new ImagedAdapter(getActivity());
                mLayoutManager = new CustomStaggeredGridLayoutManager(
                        getResources().getInteger(R.integer.card_large_count_in_row),
                        StaggeredGridLayoutManager.VERTICAL);
                break;
            default:
                break;
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager((RecyclerView.LayoutManager) mLayoutManager);
        mRecyclerView.setProgressView(R.layout.list_progress_layout);
        mRecyclerView.setThreshold(5);
        mRecyclerView.setHasFixedSize(true);
        mAdapter.setOnItemClickListener(this);
        // Reloading the category at the end is what fills the new adapter, because the category
        // result starts the first-page load.
        initData();
    }

    /**
     * Returns null for an unknown id. A missing category id becomes -1 and is passed to
     * CategoryLoader unchanged.
     */
    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        Utils.debugLog(TAG, "onCreateLoader(). id: " + id);
        if (CATEGORY_LOADER_ID == id) {
            return new CategoryLoader(getContext(), args.getLong(CATEGORY_ID_EXTRA, -1));
        }
        if (POSTS_CACHED_LOADER_ID == id) {
            return new FeedPostsLoader(mContext, args);
        }
        return null;
    }

    /**
     * A category result configures the helper, starts the first page and starts indexing; a null
     * category does nothing. A cached-post result replaces the adapter contents and then runs the
     * dialog, new-post and deleted-post steps in that order.
     */
    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        if (CATEGORY_LOADER_ID == loader.getId()) {
            mCategory = (Category) data;
            if (mCategory != null) {
                mPostLoaderHelper.setCategory(mCategory);
                mPostLoaderHelper.loadFirstPage(mPullToRefreshLayout);
                startIndexing();
            }
        } else if (POSTS_CACHED_LOADER_ID == loader.getId()) {
            List<Post> result = (List<Post>) data;
            mPageState.setInProgress(false);
            // No-more-posts is decided before setData clears the adapter. If the adapter holds 40
            // posts and the cache returns 40, paging stops; a larger or null result re-enables it.
            if (data != null  && mAdapter != null && mAdapter.getPostsCount() == ((List) data).size()) {
                setNoMorePosts();
            } else {
                resetNoMorePosts();
            }
            setData(result, true);
            showNativeDialogs();
            loadLastPostFromServerIfNeed();
            loadDeletedPostsIds();
        }
        Utils.debugLog(TAG, "onLoadFinished(). id: " + loader.getId());
    }

    /**
     * Turns off the endless list's loading state and marks PageState so the pager stops asking for
     * pages.
     */
    private void setNoMorePosts() {
        mRecyclerView.setRefreshing(false);
        mPageState.setNoMorePosts();
    }

    /**
     * Turns the endless list's loading state back on and clears the no-more-posts flag so paging
     * can continue.
     */
    private void resetNoMorePosts() {
        mRecyclerView.setRefreshing(true);
        mPageState.resetNoMorePosts();
    }

    /**
     * Lets the dialogs presenter insert its items into the current adapter, after the cached posts
     * are in place.
     */
    private void showNativeDialogs() {
        mNativeDialogsPresenter.inflateFeedWithItems(mAdapter);
    }

    /**
     * Runs only when preferences say the interval has passed. Only a success schedules the next
     * request, so after a failure the next cached load tries again. An empty list removes nothing
     * but still reschedules.
     */
    private void loadDeletedPostsIds() {
        if (PreferencesManager.getInstance().readyRequestDeletedPostsIds(getContext())) {
            mSpiceManager.execute(new GetDeletedPosts(getActivity().getApplicationContext()), new RequestListener<List>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    Log.d(TAG, "Request load deleted posts id failed");
                }

                @Override
                public void onRequestSuccess(List list) {
                    if (mAdapter != null) {
                        if (list != null && list.size() > 0) {
                            mAdapter.deletePosts((ArrayList) list);
                        }
                    }
                    PreferencesManager.getInstance().setNextDeletedPostsIdsRequestInMillis(getContext());
                }
            });
        }
    }

    /**
     * Drops the adapter items and the category, so paging and indexing stay idle until a new
     * category result arrives.
     */
    @Override
    public void onLoaderReset(Loader<Object> loader) {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        mCategory = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Ad views may arrive after the fragment detaches or before an adapter exists; both cases are
     * ignored and the views are dropped.
     */
    @Override
    public void onAdViewCreated(List<View> adViewList) {
        if (getActivity() != null && mAdapter != null) {
            mAdapter.fillNativeAdsList(adViewList);
        }
    }

    /**
     * Runs only when the home activity flags that a check is due and this page is visible. It
     * requests a post list for the category and compares the first returned post with the adapter:
     * a missing id shows the update button, and a known id hides it. The activity flag is reset
     * after any onNext, even an empty one, so each flag causes at most one check.
     */
    private void loadLastPostFromServerIfNeed() {
        CoreHomeActivity homeActivity = (CoreHomeActivity) getActivity();
        if (homeActivity != null && homeActivity.isNeedCheckNewPostsRequest() && getUserVisibleHint()) {
            PostListRequest request = new PostListRequest(getContext(), mCategory, 1, 1, false, false,
                    false);
            DataProvider.getInstance().executeRequest(request, new ResponseCallback<List<Post>>() {
                @Override
                public void onNext(List<Post> posts) {
                    super.onNext(posts);
                    if (posts != null && posts.size() != 0) {
                        Post lastPostFromServer = posts.get(0);
                        if (mUpdateFeedListener != null) {
                            hasNewPost = mAdapter != null && !mAdapter.containPost(lastPostFromServer.getId());
                            mUpdateFeedListener.update(hasNewPost ? View.VISIBLE : View.GONE);
                        }
                    }
                    homeActivity.resetCheckNewPostsStatus();
                }
            });
        }
    }

    /**
     * When isRefreshOrFirstInit is true the adapter is cleared first, so a null or empty list
     * leaves it empty while the spinners keep running. Non-empty data is appended, clears the
     * error view and stops both progress indicators. The page counter is then updated from the new
     * item count.
     */
    public void setData(@Nullable List<Post> data, boolean isRefreshOrFirstInit) {
        if (mAdapter != null) {
            if (isRefreshOrFirstInit) {
                mAdapter.clear();
            }
            if (data != null && !data.isEmpty()) {
                mAdapter.addPosts(data);
                mSupportingLayout.setErrorOccur(false);
                stopProgress();
            }
            incrementPageIfNeed();
        }
    }

    /**
     * Both views are checked for null because server callbacks can arrive before the views are
     * bound.
     */
    public void stopProgress() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(false);
        }
        if (mSupportingLayout != null) {
            mSupportingLayout.setLoading(false);
        }
    }

    /**
     * Handles three click sources. A row opens PostActivity with the post and category ids and
     * logs the position. The bookmark icon toggles the saved state and shows a snackbar. Any other
     * view id goes to the dialogs presenter. Rows that have no post data, or a category that has
     * not loaded yet, are ignored.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        int id = v.getId();
        if (id == R.id.root_item) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                if (mAdapter != null && mAdapter.getItem(position) != null && mAdapter.getItem(position).getData() != null) {
                    if (mCategory != null) {
                        long postId = mAdapter.getItem(position).getData().getId();
                        Intent intent = PostActivity.getLaunchIntent(mContext, PostActivity.class, postId,
                                null, mCategory.getId());
                        startActivity(intent);
                        params.clear();
                        if (mCategory != null) {
                            params.put("category_id", String.valueOf(mCategory.getId()));
                            params.put("category_name", mCategory.getName());
                            params.put("post_id", String.valueOf(postId));
                            params.put("position_in_list", String.valueOf(position));
                            AppHelper.getInstance().sendUserAction(mContext, "PostFeedScreen", AppHelper.EventsCategory.NEWS_FEED,
                                    "open news", mCategory.getName(), params);
                        }
                    }
                }
            }
        } else if (id == R.id.iv_bookmark) {
            // The bookmark icon sits two levels below the row's item view, so a layout change to
            // that nesting would break the position lookup.
            View parentViewHolder = (View) v.getParent().getParent();
            int position = mRecyclerView.getChildAdapterPosition(parentViewHolder);
            if (position != RecyclerView.NO_POSITION) {
                AdapterItemCustomized item = mAdapter.getItem(position);
                if (mAdapter != null && item != null && item.getData() != null) {
                    // The snackbar text and the analytics both read getFavorite after setPost, so
                    // they report the state the presenter leaves; notifyItemChanged redraws the
                    // icon.
                    mBookmarkPresenter.setPost(item.getData());
                    mAdapter.notifyItemChanged(position);
                    Snackbar.make(mRecyclerView, item.getData().getFavorite() ?
                            R.string.added_to_favorites :
                            R.string.remove_from_favorites, Snackbar.LENGTH_SHORT).show();
                    sendUserAction(item.getData(), position, params);
                }
            }
        } else {
            mNativeDialogsPresenter.performClick(id, mAdapter);
        }
    }

    /**
     * Requires mCategory to be non-null. The caller's params map is cleared and reused, so any
     * earlier entries are discarded.
     */
    private void sendUserAction(Post post, int position, Map<String, String> params) {
        params.clear();
        params.put("category_id", String.valueOf(mCategory.getId()));
        params.put("category_name", mCategory.getName());
        params.put("position_in_list", String.valueOf(position));
        params.put("bookmark_status", post.getFavorite() ? "added" : "removed");
        AppHelper.getInstance().sendUserAction(mContext, "PostFeedScreen", AppHelper.EventsCategory.NEWS_FEED,
                "bookmark news", mCategory.getName(), params);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * When offline, shows a toast and stops the spinner without touching the list. When a request
     * is already in process, the pull is ignored. Otherwise resets PageState, scrolls to the top,
     * and clears postCount and hasNewPost so the refreshed first page is counted from zero.
     */
    public void refresh() {
        if (!AppHelper.getInstance().hasConnection(mContext)) {
            Toast.makeText(mContext, R.string.connection_error, Toast.LENGTH_SHORT).show();
            mPullToRefreshLayout.setRefreshing(false);
            return;
        }
        if (!mPostLoaderHelper.requestInProcess()){
            mPageState.reset();
            mPageState.setInProgress(true);
            if (mRecyclerView.getChildCount() > 0){
                mRecyclerView.smoothScrollToPosition(0);
            }
            mPullToRefreshLayout.setRefreshing(true);
            postCount = 0;
            hasNewPost = false;
            mPostLoaderHelper.pullToRefresh();
        }
    }

    /**
     * Set by the host screen; until it is called, update-button changes are dropped.
     */
    public void setScrollFeedListener(HomeScreenFragment.UpdateFeedListener updateFeedListener) {
        mUpdateFeedListener = updateFeedListener;
    }

    /**
     * Undoes onStart: stops the request manager, ends the indexing action if one started,
     * disconnects, and unregisters the network receiver.
     */
    @Override
    public void onStop() {
        mSpiceManager.shouldStop();
        if (mViewAction != null) {
            AppIndex.AppIndexApi.end(mApiClient, mViewAction);
        }
        mApiClient.disconnect();
        stopNetworkChangeListening();
        super.onStop();
    }

    /**
     * Guards against stopping before any onStart has created a receiver.
     */
    private void stopNetworkChangeListening() {
        if (mNetworkChangeReceiver != null) {
            mNetworkChangeReceiver.removeNetworkStateListener(mNetworkChangeListener);
            getContext().unregisterReceiver(mNetworkChangeReceiver);
        }
    }

    /**
     * Releases what belongs to the view: the adapter, the bookmark presenter and the scroll
     * listener. The ads presenter was created in onCreate, so it is released only in onDestroy.
     */
    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        mBookmarkPresenter.onDestroyView();
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mNativeAdsInFeedPresenter != null) {
            mNativeAdsInFeedPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Callback for server post requests, handed to PostLoaderHelper. Both methods do nothing while
     * mContext is null, which is the case before onCreateView.
     */
    public class PostsRequestListener extends ResponseCallback<List<Post>> {
        /**
         * An empty feed shows the full-screen error. Otherwise, a host-resolution failure in the
         * cause shows one indefinite offline snackbar, created once and reused. The load is then
         * marked unsuccessful, so the next onLoadMore uses the cache, a cached next page is
         * requested right away, and the helper is told the request finished so refresh can run
         * again.
         */
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (mContext != null) {
                if (mAdapter != null && mAdapter.getItemCount() == 0) {
                    mSupportingLayout.setErrorOccur(true);
                    mSupportingLayout.setLoading(false);
                } else {
                    if (throwable.getCause() != null && throwable.getCause().getLocalizedMessage() != null &&
                            throwable.getCause().getLocalizedMessage().contains("Unable to resolve host")) {
                        if (mSnackbar == null) {
                            mSnackbar = Snackbar.make(mRecyclerView, R.string.you_are_offline, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.hide, v -> mSnackbar.dismiss());
                        }
                        mSnackbar.setActionTextColor(getResources().getColor(R.color.secondary_color));
                        if (!mSnackbar.isShown()) {
                            mSnackbar.show();
                        }
                    }
                }
                if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
                    mPullToRefreshLayout.setRefreshing(false);
                }
                mPageState.setLoadedSuccess(false);
                mPageState.setInProgress(false);
                mPostLoaderHelper.loadCachedNextPage();
                mPostLoaderHelper.requestExecuted();
                Utils.debugLog(TAG, "onRequestFailure()");
            }
        }

        /**
         * The list is replaced only when a pull-to-refresh spinner is showing and the helper is on
         * its first page; otherwise the posts are appended. An empty list means the server has no
         * more posts and stops paging, while a null list keeps paging enabled.
         */
        @Override
        public void onNext(List<Post> posts) {
            super.onNext(posts);
            if (mContext != null) {
                if (mSnackbar != null) {
                    mSnackbar.dismiss();
                }
                boolean refresh = false;
                if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing() && mPostLoaderHelper.isFirstPage()) {
                    mPullToRefreshLayout.setRefreshing(false);
                    refresh = true;
                }
                setData(posts, refresh);
                mPostLoaderHelper.requestExecuted();
                mPageState.setLoadedSuccess(true);
                mPageState.setInProgress(false);
                if (posts != null && posts.isEmpty()) {
                    setNoMorePosts();
                } else {
                    resetNoMorePosts();
                }
                Utils.debugLog(TAG, "onRequestSuccess()");
            }
        }
    }

    /**
     * On an offline-to-online transition, if the list is ready, paging is re-enabled and the next
     * page is fetched from the server. Ads are loaded on connect when none are loaded yet, and on
     * disconnect cached ad views and ad rows are removed. The new state is recorded last, so it is
     * compared against on the next broadcast.
     */
    private class NetworkChangeListener implements NetworkStateChangeReceiver.NetworkChangeListener {

        @Override
        public void onChange(Context context, Intent intent, boolean isConnected) {
            if (isConnected && !hasConnectionState && mRecyclerView.readyForLoading()) {
                mPageState.setInProgress(true);
                mPageState.resetNoMorePosts();
                mPostLoaderHelper.loadNextPage(true);
            }
            if (mNativeAdsInFeedPresenter != null){
                if (isConnected && !mNativeAdsInFeedPresenter.adsLoaded()){
                    mNativeAdsInFeedPresenter.loadAds(getContext());
                } else if (!isConnected){
                    mNativeAdsInFeedPresenter.removeCachedAdViews();
                    if (mAdapter != null){
                        mAdapter.removeAllAds();
                    }
                }
            }
            hasConnectionState = isConnected;
        }
    }
}
