/*
 * Shows a single post: its category id, post id and page flag come from the arguments, the stored
 * post arrives through a loader, and its header fields are filled in. The body is then drawn from
 * the stored content, or fetched over the network first when that content is empty. Presenters
 * built in init handle scrolling, rendering, related news, bookmarks, reactions and sharing, and
 * the fragment passes its lifecycle calls on to them. A standalone screen starts loading in
 * onStart; a pager page waits for setUserVisibleHint(true). Results are sent to Flurry, to
 * AppHelper and to Google App Indexing.
 */
package com.veldavio.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.CategoryJumpToAdapter;
import com.veldavio.android.ads.FloatAnchorAdsPresenter;
import com.veldavio.android.ads.NativeAdsPresenter;
import com.veldavio.android.data.DataProvider;
import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.requests.PostRequest;
import com.veldavio.android.db.repository.CategoryRepository;
import com.veldavio.android.db.repository.PostRepository;
import com.veldavio.android.loaders.ActiveCategoriesLoader;
import com.veldavio.android.loaders.ParticularPostLoader;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.presenters.BookmarkPresenter;
import com.veldavio.android.presenters.PostScrollViewPresenter;
import com.veldavio.android.presenters.ReactionsPresenter;
import com.veldavio.android.presenters.RelatedNewsPresenter;
import com.veldavio.android.presenters.ShareButtonPresenter;
import com.veldavio.android.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.ui.activities.CommentsActivity;
import com.veldavio.android.ui.activities.CorePostActivity;
import com.veldavio.android.ui.activities.GalleryActivity;
import com.veldavio.android.ui.widgets.MeasureLinearLayoutManager;
import com.veldavio.android.ui.widgets.ScrollViewAds;
import com.veldavio.android.ui.widgets.SelectableSpinner;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.veldavio.android.utils.BackgroundThread;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Acts as the callbacks for the post loader (id 1) and as the click listener for the comments
 * button. It also listens for float anchor ads and native ads on the host, and it casts the host
 * to both CorePostActivity and AppCompatActivity.
 */
public class PostFragment extends Fragment
        implements
        LoaderManager.LoaderCallbacks<Object>,
        View.OnClickListener,
        FloatAnchorAdsPresenter.FloatAdsListener,
        NativeAdsPresenter.NativeAdsListener {

    /**
     * Used on the activity's loader manager, while the post loader uses id 1 on the fragment's own
     * loader manager, so the two ids never meet.
     */
    private static final int CATEGORY_LOADER = 4;
    private static final String TAG = PostFragment.class.getSimpleName();
    /**
     * Argument keys; POST_POS_EXTRA is also the extra that carries the post id to
     * CommentsActivity.
     */
    private static final String PAGE_EXTRA = "IS_PAGE";
    private final static String POST_CATEGORY_EXTRA = "CATEGORY_ID_EXTRA";
    private final static String POST_POS_EXTRA = "POST_POS_EXTRA";

    /**
     * Screen name that goes with every analytics event sent from here, except the toolbar back
     * click.
     */
    public static final String SCREEN = "SpecificPostScreen";

    /**
     * Id under which the related-news ad view is registered with the scroll view presenter.
     */
    public static final int RELATED_AD_VIEW_ID = 2;

    /**
     * Falls back to 0 when the argument is absent.
     */
    private long categoryId;
    private long mPostId;
    /**
     * True when the fragment lives in a pager, where loading and ads wait until the page becomes
     * visible.
     */
    private boolean mIsPage;

    private ViewGroup mRootView;

    /**
     * Set once the post loader has been started, so loadPost does nothing on later calls from
     * onStart or setUserVisibleHint.
     */
    private boolean mPostStartLoad;
    /**
     * Set once the header image has been handled, so a second delivery of the post does not reload
     * it; reset in onDestroyView.
     */
    private boolean mPostLoaded;

    /**
     * Stays null until onCreateOptionsMenu runs, so the bookmark presenter may get a null item if
     * the post arrives first.
     */
    private MenuItem mBookmarkItem;
    private BookmarkPresenter mBookmarkPresenter;
    private ScrollViewAds mScrollViewAds;
    private SelectableSpinner mReactionsTopSpinner;
    private SelectableSpinner mReactionsBottomSpinner;
    private ShareButtonPresenter mShareButtonPresenter;
    private ReactionsPresenter mReactionsPresenter;

    /**
     * Bound to the looper of a BackgroundThread made for each view; the looper is quit in
     * onDestroyView.
     */
    private Handler mBackgroundHandler;
    private PostScrollViewPresenter mPostScrollViewPresenter;
    private RelatedNewsPresenter mRelatedNewsPresenter;

    /**
     * Written by setUserVisibleHint, which can run before the view exists.
     */
    private boolean mIsFragmentVisible;
    /**
     * Becomes true when a network response arrives; if that post still has empty content,
     * handlePostLoaded shows the error state instead of asking again.
     */
    private boolean postRequestSent = false;

    /**
     * Created once and reused, so the same instance that was added can later be removed from the
     * activity.
     */
    private NetworkStateChangeReceiver.NetworkChangeListener networkChangeListener;

    private View mTvCommentsBtn;

    /**
     * Analytics parameters built up over time (Post_mode, Post_Id, Post_Title) and passed to the
     * Flurry timed event and the bookmark presenter.
     */
    private Map<String, String> mPostParams = new HashMap<>();

    private Action mViewAction;
    private GoogleApiClient mApiClient;

    private LinearLayout llCommentCountContainer;
    private TextView tvDate, tvViews;
    private TextView tvCommentCount;
    private ImageView ivComment;
    private ImageView ivGalleryBadge;
    private ImageView iv;
    private LinearLayout mRelatedNewsLayout;
    private TextView tvCategoryBottom;
    private TextView tvTitle;

    private Post mPost;

    private SupportingLayout mNewsSupportingLayout;
    private ProgressBar progressBar;
    private RelativeLayout rlContentPostContainer;
    private LinearLayout llCategorySelectableListButton;
    private RecyclerView rvCategoryJumpTo;
    private ImageView ivExpandCategories;
    private CategoryJumpToAdapter categoryJumpToAdapter;

    /**
     * postId is a boxed Long that putLong unboxes, so passing null throws a NullPointerException
     * here.
     */
    public static PostFragment newInstance(long category, Long postId, boolean isPage) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putLong(POST_CATEGORY_EXTRA, category);
        args.putLong(POST_POS_EXTRA, postId);
        args.putBoolean(PAGE_EXTRA, isPage);
        fragment.setArguments(args);
        return fragment;
    }

    public PostFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance; it connects in initDeepLinking and disconnects in
        // onDestroyView.
        mApiClient = new GoogleApiClient.Builder(getActivity()).addApi(AppIndex.API).build();

        categoryId = getArguments().getLong(POST_CATEGORY_EXTRA, 0);
        // Falls back to 0 when the argument is absent.
        mPostId = getArguments().getLong(POST_POS_EXTRA);
        mIsPage = getArguments().getBoolean(PAGE_EXTRA, false);

        // Without this, onCreateOptionsMenu is never called and the bookmark item stays null.
        setHasOptionsMenu(true);
    }

    @Override public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the container only supplies layout parameters.
        mRootView = (ViewGroup) inflater.inflate(R.layout.item_fragment, container, false);

        // The handler must exist before the share presenter gets it below, and init must run
        // before any presenter call because it creates the presenters.
        initHandler();
        init();

        // Related posts are asked for at once, without waiting for the post itself.
        mRelatedNewsPresenter.loadRelatedPosts();
        ((CorePostActivity) getActivity()).addFloatAdListener(
                this); // listen for float anchor ads on the current screen

        // Shows a spinner until the post is loaded.
        mNewsSupportingLayout.setLoading(true); // show progress until the post is loaded

        mPostScrollViewPresenter.onCreateView();
        mBookmarkPresenter.onCreateView(getActivity());
        mShareButtonPresenter.onCreateView(getActivity(), mBackgroundHandler);
        mReactionsPresenter.onCreateView(getActivity(), mReactionsTopSpinner, mReactionsBottomSpinner);

        // disable ads when page != visible
        mScrollViewAds.setVisible(!mIsPage || mIsFragmentVisible);

        return mRootView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A pager can call this before onCreate, so every step that needs the activity checks it for
     * null first. On becoming visible it logs a page view, refreshes the category list, starts the
     * post load once and registers for network changes. When hidden it unregisters that listener.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIsFragmentVisible = isVisibleToUser;
        if (isVisibleToUser && getActivity() != null) {
            FlurryAgent.onPageView();
            LoaderManager lm = getActivity().getSupportLoaderManager();
            // Restarting, rather than just initialising, reloads the categories each time the page
            // is shown, with a callback bound to this fragment.
            lm.restartLoader(CATEGORY_LOADER, null, new CategoryLoaderCallback());
            loadPost();
            // Set after loadPost so that the first call starts the loader and later calls skip it.
            mPostStartLoad = true;
            if (networkChangeListener == null) {
                networkChangeListener = new NetworkChangeListener();
            }

            ((CorePostActivity) getActivity()).addNetworkChangeListener(networkChangeListener);
        } else if (getActivity() != null) {
            ((CorePostActivity) getActivity()).removeNetworkChangeListener(networkChangeListener);
        }

        // These checks are needed because the hint can arrive before onCreateView has created
        // these objects.
        if (mScrollViewAds != null) mScrollViewAds.setVisible(isVisibleToUser);
        if (mPostScrollViewPresenter != null) mPostScrollViewPresenter.userVisibilityHint(isVisibleToUser);
    }

    // start load particular post
    private void loadPost() {
        // initLoader reuses a loader that already exists under id 1, so its last result is
        // delivered again instead of starting a new load.
        if (!mPostStartLoad) {
            getLoaderManager().initLoader(1, null, this);
        }
    }

    /**
     * The id and args are ignored because only id 1 is used on this loader manager; the post id
     * comes from the field.
     */
    @Override public Loader<Object> onCreateLoader(int id, Bundle args) {
        Bundle b = new ParticularPostLoader.Builder().setPostId(mPostId).build();
        return new ParticularPostLoader(getContext(), b);
    }

    @Override public void onLoadFinished(Loader<Object> loader, Object data) {
        // The loader delivers a Post or null; handlePostLoaded covers the null case.
        mPost = (Post) data;
        handlePostLoaded(mPost);
    }

    @Override public void onLoaderReset(Loader<Object> loader) {
    }

    /**
     * Only the comments button is registered with this listener. It opens the same screen as
     * openCommentsActivity and also logs an analytics event.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comments_button:
                Intent intent = new Intent(getActivity(), CommentsActivity.class);
                intent.putExtra(POST_POS_EXTRA, mPostId);
                startActivity(intent);
                AppHelper.getInstance()
                        .sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.NEWS_BODY,
                                "comments_show comments", null, null);
                break;
        }
    }

    private Post getPost() {
        return mPost;
    }

    /**
     * A new thread is started for each view, and the looper quit in onDestroyView ends it.
     */
    private void initHandler() {
        BackgroundThread workThread = new BackgroundThread("PostFragmentHandler");
        workThread.start();
        mBackgroundHandler = new Handler(workThread.getLooper());
    }

    /**
     * Called by both the post loader and the network callback. Results are dropped while
     * isVisible() is false, meaning the fragment is not added, is hidden, or its view is not
     * attached and shown.
     */
    public void handlePostLoaded(final Post post) {
        if (!isVisible()) {
            return;
        }

        if (post != null) {
            mNewsSupportingLayout.setLoading(false);
            mNewsSupportingLayout.setErrorOccur(false);
            // Shares the post right away, so sharing works from the header data before the body
            // has rendered.
            mShareButtonPresenter.setPost(getPost());
            updateBookmarkIcon();

            // On a second delivery (first from the database, then from the network) mPostLoaded is
            // already true, so the image is left alone.
            if (iv != null && !mPostLoaded) {
                if (!TextUtils.isEmpty(post.getImg())) {
                    iv.setVisibility(View.VISIBLE);
                    // When image loading is turned off, the first tap forces the image to load,
                    // then swaps in the gallery listener so the next tap opens the gallery.
                    if (!PreferencesManager.getInstance().shouldLoadImages(getContext())) {
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                Utils.forceToLoadImage(getContext(), post.getImg(), (ImageView) v,
                                        R.drawable.dummy);
                                iv.setOnClickListener(new OpenGalleryClickListener());
                            }
                        });
                    } else {
                        Utils.loadImage(getContext(), post.getImg(), iv, R.drawable.dummy);
                        iv.setOnClickListener(new OpenGalleryClickListener());
                    }
                    Utils.loadImage(getActivity().getApplicationContext(), post.getImg(), iv,
                            R.drawable.dummy);
                    // Passes the header image URL on to the scroll view presenter.
                    mPostScrollViewPresenter.addWallpaperImageUrl(post.getImg());
                    mPostLoaded = true;
                } else {
                    // In this branch mPostLoaded stays false, so each later delivery checks the
                    // image again.
                    iv.setVisibility(View.GONE);
                    ivGalleryBadge.setVisibility(View.GONE);
                }
            }
            if (post.getCategory() != null) {
                // The name goes through Html.fromHtml, so any markup or entities in it are
                // rendered rather than shown raw.
                tvCategoryBottom.setText(Html.fromHtml(post.getCategory().getName()));
                tvCategoryBottom.setTypeface(Utils.getTypefaceRegular(getContext()));
            }
            if (post.getTitle() != null) {
                tvTitle.setText(Html.fromHtml(post.getTitle()));
            }

            // The date is shown relative to now by Utils.getRelativeDateTimeString.
            tvDate.setText(getDate(post.getPublishDate()));
            tvDate.setTypeface(Utils.getTypefaceRegular(getContext()));

            tvCommentCount.setText(String.valueOf(post.getCommentCount()));
            if (post.getViews() == 0) { // hide views when there are none
                tvViews.setVisibility(View.GONE);
            } else {
                tvViews.setTypeface(Utils.getTypefaceRegular(getContext()));
                // String.format fills the views_count string resource with the count.
                tvViews.setText(String.format(getString(R.string.views_count), post.getViews()));
            }

            if (post.isContentEmpty()) { // start load data if post in local DB has empty content
                // Example: the stored post has empty content, so a request is sent; onNext sets
                // postRequestSent and calls back here. If the fetched post is still empty, this
                // branch shows the error state instead of looping.
                if (!postRequestSent) {
                    mPostParams.put("Post_mode", "from_internet");
                    loadPostContent();
                } else {
                    mNewsSupportingLayout.setErrorOccur(true);
                }
            } else { // render data from local db
                mPostParams.put("Post_mode", "from_database");
                inflatePostWithData(post);
            }

            // Runs on every non-null delivery, so with a network fetch it runs twice.
            initDeepLinking();

            // mark post as read when post shown
            PostRepository.getInstance().markPostAsRead(getContext(), mPostId);

            if (post.getPublishDate() != null) { // save the latest show post's date
                PreferencesManager.getInstance()
                        .setLatestReadPostDateIfNeed(getContext(), post.getPublishDate().getTime());
            }
        } else {
            // A null post reveals the content container and swaps the spinner for the supporting
            // layout's text.
            showContent();
            mNewsSupportingLayout.setLoading(false);
            mNewsSupportingLayout.showText(true);
        }
    }

    /**
     * Both the post and the menu item may still be null, depending on whether the menu or the post
     * came first.
     */
    private void updateBookmarkIcon() {
        mBookmarkPresenter.setPost(getPost(), mBookmarkItem);
    }

    /**
     * A standalone screen starts loading at once. A pager page that is already visible but got its
     * hint before it had an activity replays setUserVisibleHint(true). The Flurry timed event
     * starts with whatever parameters are known at this point and ends in onStop.
     */
    @Override public void onStart() {
        super.onStart();
        if (!mIsPage) {
            LoaderManager lm = getActivity().getSupportLoaderManager();
            lm.restartLoader(CATEGORY_LOADER, null, new CategoryLoaderCallback());
            loadPost();
            mPostStartLoad = true;
        } else if (getUserVisibleHint() && !mPostStartLoad) {
            setUserVisibleHint(true);
        }

        FlurryAgent.onStartSession(getActivity(),
                PreferencesManager.getInstance().getFlurryId(getActivity()));
        FlurryAgent.logEvent("Post_Read", mPostParams, true);
    }

    /**
     * Network fetch of the full post, answered on PostResponseCallback; the error view's retry
     * click also calls it.
     */
    private void loadPostContent() {
        mNewsSupportingLayout.setLoading(true);
        DataProvider.getInstance()
                .executeRequest(new PostRequest(getContext(), mPostId), new PostResponseCallback());
    }

    /**
     * Adds the post id and title to the analytics parameters, logs "open news", and gives the
     * content to the scroll view presenter, which reports back through RenderPostListener. The
     * fragment registers for native ads only after this point.
     */
    private void inflatePostWithData(final Post post) {
        mPostParams.put("Post_Id", String.valueOf(getPost().getId()));
        mPostParams.put("Post_Title", getPost().getTitle());
        AppHelper.getInstance()
                .sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.NEWS_BODY,
                        "open news", null, mPostParams);
        mPostScrollViewPresenter.handlePostRendering(getActivity(), post.getContent());
        PostRepository.getInstance()
                .getUnreadRelatedPosts(getContext(), categoryId, mPostId, 10);
        mShareButtonPresenter.setPost(getPost());
        mReactionsPresenter.setPost(getPost());
        // Reactions are refreshed with the application context.
        mReactionsPresenter.refreshPostReactions(getContext().getApplicationContext());

        if (getActivity() != null) {
            ((CorePostActivity) getActivity()).addNativeListener(this);
        }
    }

    /**
     * A native ad failure is only logged; the layout is not changed.
     */
    @Override public void onAdError(AdError adError) {
        AppHelper.getInstance()
                .sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.ADS,
                        "native__recommended__failed", "fb", null);
    }

    /**
     * A float anchor ad has loaded, so its placeholder view is made visible.
     */
    @Override public void onAdsLoaded(View view) {
        mRootView.findViewById(R.id.ad_representer).setVisibility(View.VISIBLE);
    }

    /**
     * Takes the next native ad for the related-news block, then registers that block's ad view
     * with the scroll view presenter; getAdView is read only after handleNative.
     */
    @Override public void onAdsLoaded(NativeAdsManager adsManager) {
        mRelatedNewsPresenter.handleNative(adsManager.nextNativeAd());
        mPostScrollViewPresenter.addAdsViewForObserving(mRelatedNewsPresenter.getAdView(),
                RELATED_AD_VIEW_ID);
        AppHelper.getInstance()
                .sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.ADS,
                        "native__recommended__loaded", "fb", null);

    }

    /**
     * Looks up the views, wires their listeners and builds the presenters. The order matters:
     * shareFloatButton and mScrollViewAds must be found before the scroll view presenter is built.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setHomeAsUpIndicator(R.drawable.icon_back);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Tapping the toolbar finishes the activity and logs the event under "HomeScreen" rather
        // than SCREEN.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                AppHelper.getInstance()
                        .sendUserAction(view.getContext(), "HomeScreen",
                                AppHelper.EventsCategory.NEWS_BODY,
                                "toolbar back button clicked", null, null);
                getActivity().finish();
            }
        });

        rlContentPostContainer = (RelativeLayout) mRootView.findViewById(R.id.rl_post_content);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.progress_bar);
        iv = (ImageView) mRootView.findViewById(R.id.main_image);
        ivGalleryBadge = (ImageView) mRootView.findViewById(R.id.iv_gallery_badge);
        tvCategoryBottom = (TextView) mRootView.findViewById(R.id.tv_category_bottom);
        tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        ivExpandCategories = (ImageView) mRootView.findViewById(R.id.iv_expand_category_list);
        ivExpandCategories.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        rvCategoryJumpTo = (RecyclerView) mRootView.findViewById(R.id.rv_category_jump_to);
        rvCategoryJumpTo.setLayoutManager(
                new MeasureLinearLayoutManager(getContext()));
        categoryJumpToAdapter = new CategoryJumpToAdapter();
        rvCategoryJumpTo.setAdapter(categoryJumpToAdapter);
        llCategorySelectableListButton =
                (LinearLayout) mRootView.findViewById(R.id.ll_category_jump_to);
        // The icon is chosen from the visibility before the toggle. Example: the list is visible,
        // so the collapse icon is set and the list is hidden, then adjust() runs. Opening the list
        // hides the activity's float ad.
        llCategorySelectableListButton.setOnClickListener(view -> {
            ivExpandCategories.setImageResource(
                    rvCategoryJumpTo.getVisibility() == View.VISIBLE ? R.drawable.ic_collapse_category_list :
                            R.drawable.ic_expand_category_list);
            rvCategoryJumpTo.setVisibility(
                    rvCategoryJumpTo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            if (rvCategoryJumpTo.getVisibility() == View.VISIBLE) {
                ((CorePostActivity) getActivity()).getFloatAdView().setVisibility(View.GONE);
                AppHelper.getInstance()
                        .sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.NAVIGATION,
                                "jump_to_categories__clicked", "open", null);
            } else {
                mScrollViewAds.adjust();
                AppHelper.getInstance()
                        .sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.NAVIGATION,
                                "jump_to_categories__clicked", "closed", null);
            }
        });
        tvDate = (TextView) mRootView.findViewById(R.id.tv_date);
        tvViews = (TextView) mRootView.findViewById(R.id.tv_views);
        ivComment = (ImageView) mRootView.findViewById(R.id.iv_comment);
        ivComment.setColorFilter(getContext().getResources().getColor(R.color.dark_grey),
                PorterDuff.Mode.SRC_IN);
        tvCommentCount = (TextView) mRootView.findViewById(R.id.tv_comment_count);
        llCommentCountContainer = (LinearLayout) mRootView.findViewById(R.id.ll_comment_container);
        // Opens the comments screen, like the comments button, but logs a different event.
        llCommentCountContainer.setOnClickListener(view -> {
            openCommentsActivity();
            AppHelper.getInstance()
                    .sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.NEWS_BODY,
                            "clicked_on_comments infom_panel", null, null);

        });
        mTvCommentsBtn = mRootView.findViewById(R.id.tv_comments_button);
        mTvCommentsBtn.setOnClickListener(this);

        final View endOfThePost = mRootView.findViewById(R.id.end_of_the_post);

        mNewsSupportingLayout =
                (SupportingLayout) mRootView.findViewById(R.id.post_fragment_supporting);
        // Retry after an error: shows the spinner and fetches the post again.
        mNewsSupportingLayout.setErrorClickListener(view -> {
            mNewsSupportingLayout.setLoading(true);
            loadPostContent();
        });
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) mRootView.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbar.setTitle("");
        final AppBarLayout appBarLayout =
                (AppBarLayout) mRootView.findViewById(R.id.item_fragment_app_bar_layout);
        // The jump-to button only appears when the app bar is fully collapsed. Example: with a
        // scroll range of 400, an offset of -400 shows it; -399 hides the button and list and
        // resets the icon.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            if (verticalOffset == -appBarLayout1.getTotalScrollRange()) {
                llCategorySelectableListButton.setVisibility(View.VISIBLE);
            } else {
                ivExpandCategories.setImageResource(R.drawable.ic_collapse_category_list);
                llCategorySelectableListButton.setVisibility(View.GONE);
                rvCategoryJumpTo.setVisibility(View.GONE);
            }
        });

        if (!PreferencesManager.getInstance()
                .shouldLoadImages(getContext())) { // collapse the image area when images shouldn't be loaded
            // Collapses the image area when images should not be loaded.
            collapseToolbar(appBarLayout);
        }
        mRelatedNewsLayout = (LinearLayout) mRootView.findViewById(R.id.related_news_layout);
        mScrollViewAds = (ScrollViewAds) mRootView.findViewById(R.id.sv);
        mReactionsTopSpinner =
                (SelectableSpinner) mRootView.findViewById(R.id.spinner_top_reactions);
        mReactionsBottomSpinner =
                (SelectableSpinner) mRootView.findViewById(R.id.spinner_bottom_reactions);
        FloatingActionButton shareFloatButton =
                (FloatingActionButton) mRootView.findViewById(R.id.share_float_button);

        // The render listener lets the presenter report when it finishes or fails; the float ad
        // view comes from the host activity.
        mPostScrollViewPresenter =
                new PostScrollViewPresenter.Builder(getActivity()).setCategoryId(categoryId)
                        .setPostId(mPostId)
                        .contentLayout((LinearLayout) mRootView.findViewById(R.id.specific_post_content))
                        .setRenderPostListener(new RenderPostListener())
                        .scrollViewAds(mScrollViewAds)
                        .setFloatAdView(((CorePostActivity) getActivity()).getFloatAdView())
                        .setEndOfThePost(endOfThePost)
                        .setFloatButton(shareFloatButton)
                        .build();

        mRelatedNewsPresenter = new RelatedNewsPresenter(getActivity());
        mRelatedNewsPresenter.setPostId(mPostId);
        mRelatedNewsPresenter.setCategoryId(categoryId);
        mRelatedNewsPresenter.setRelatedContainer(mRelatedNewsLayout);

        mBookmarkPresenter = new BookmarkPresenter();
        mReactionsPresenter = new ReactionsPresenter();
        mShareButtonPresenter = new ShareButtonPresenter();

        // The share presenter gets its post through setPost once the post has loaded.
        shareFloatButton.setOnClickListener(
                (View v) -> mShareButtonPresenter.handleOnClick());

    }

    /**
     * Same intent as the comments button, without the analytics event.
     */
    private void openCommentsActivity() {
        Intent intent = new Intent(getActivity(), CommentsActivity.class);
        intent.putExtra(POST_POS_EXTRA, mPostId);
        startActivity(intent);
    }

    /**
     * Collapses without animation and sets the app bar's height to toolbar_height, so the image
     * area stays closed.
     */
    public void collapseToolbar(AppBarLayout appBarLayout) {
        appBarLayout.setExpanded(false, false);
        appBarLayout.setLayoutParams(
                new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.toolbar_height)));
    }

    private void initDeepLinking() { // add deeplinking for google's indexing service to store post title
        // Must be called after getPost() is non-null. The view action stored here is ended in
        // onDestroyView; its URI is built from the host string, the post id and the raw title.
        mApiClient.connect();
        mViewAction = Action.newAction("http://schema.org/ViewAction", getPost().getTitle(),
                Uri.parse("android-app://by.tut.nurkz.android/http/" + getString(R.string.host_uri)
                        + "/" + getPost().getId() + "-" + getPost().getTitle()));
        AppIndex.AppIndexApi.start(mApiClient, mViewAction);
    }

    /**
     * Converts the publish date into a time relative to now.
     */
    private CharSequence getDate(Date date) {
        return Utils.getRelativeDateTimeString(date);
    }

    /**
     * The item is stored before updateBookmarkIcon runs, so the presenter gets it along with
     * whatever post is loaded by then.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.post_menu, menu);
        mBookmarkItem = menu.findItem(R.id.action_bookmark);
        super.onCreateOptionsMenu(menu, inflater);

        updateBookmarkIcon();
    }

    /**
     * Returns true for every item, including the ones it does not handle.
     */
    @Override public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bookmark:
                mBookmarkPresenter.onOptionsItemSelected(item, mPostParams);
                break;
        }
        return true;
    }

    /**
     * Resume and pause are passed straight on to the scroll view presenter.
     */
    @Override public void onResume() {
        super.onResume();
        mPostScrollViewPresenter.onResume();
    }

    @Override public void onPause() {
        mPostScrollViewPresenter.onPause();
        super.onPause();
    }

    /**
     * Ends the timed event started in onStart before stopping the presenters.
     */
    @Override public void onStop() {
        FlurryAgent.endTimedEvent("Post_Read");
        mPostScrollViewPresenter.onStop();
        mRelatedNewsPresenter.onStop();
        super.onStop();
    }

    // avoid leaks
    private void detachImages() {
        // Clears the header drawable so the view lets go of the loaded bitmap.
        if (iv != null) {
            iv.setImageResource(android.R.color.transparent);
            iv.setImageDrawable(null);
        }
    }

    /**
     * Tears down the presenters, quits the background looper, unregisters from the host, and ends
     * and disconnects App Indexing. Resetting mPost and mPostLoaded makes a recreated view load
     * the header again.
     */
    @Override public void onDestroyView() {
        detachImages();

        mRelatedNewsPresenter.onDestroyView();
        mPostScrollViewPresenter.onDestroyView();
        mBookmarkPresenter.onDestroyView();
        mReactionsPresenter.onDestroyView();
        mShareButtonPresenter.onDestroyView();
        // Looper.quit drops messages still queued, so unfinished share work on this thread does
        // not run.
        mBackgroundHandler.getLooper().quit();
        ((CorePostActivity) getActivity()).removeFloatListener(this);

        if (mScrollViewAds != null) mScrollViewAds.onDestroy();
        if (mViewAction != null) AppIndex.AppIndexApi.end(mApiClient, mViewAction);

        ((CorePostActivity) getActivity()).removeNativeListener(this);

        mApiClient.disconnect();
        mPost = null;
        mPostLoaded = false;
        super.onDestroyView();
    }

    /**
     * mRootView is still held after onDestroyView, so the rendered post content can be cleared
     * here.
     */
    @Override public void onDestroy() {
        ((LinearLayout) mRootView.findViewById(R.id.specific_post_content)).removeAllViews();
        super.onDestroy();
    }

    // hide loading progress
    private void showContent() {
        // Hides the spinner and animates the post container in.
        progressBar.setVisibility(View.GONE);
        Utils.animateAppearing(rlContentPostContainer);
    }

    /**
     * The presenter calls this when rendering ends; both outcomes reveal the content, and an error
     * also turns on the error state.
     */
    private class RenderPostListener implements PostScrollViewPresenter.RenderPostListener {
        @Override public void onStart() {
        }

        @Override public void onComplete() {
            showContent();
        }

        @Override public void onError() {
            mNewsSupportingLayout.setErrorOccur(true);
            showContent();
        }
    }

    /**
     * Reacts only while the page is visible. A new connection adds the in-text ad; losing the
     * connection removes it and the related-news ad.
     */
    private class NetworkChangeListener implements NetworkStateChangeReceiver.NetworkChangeListener {
        @Override public void onChange(Context context, Intent intent, boolean isConnected) {
            if (getUserVisibleHint()) {
                if (isConnected) {
                    mPostScrollViewPresenter.addInTextAd();
                } else {
                    mPostScrollViewPresenter.removeInTextAd();
                    mRelatedNewsPresenter.removeAd();
                }
            }
        }
    }

    /**
     * Opens the gallery at the first image only if the scroll view presenter found gallery URLs.
     * The raw cast needs the returned list to be an ArrayList.
     */
    private class OpenGalleryClickListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            AppHelper.getInstance()
                    .sendUserAction(v.getContext(), SCREEN, AppHelper.EventsCategory.NEWS_BODY,
                            "open__image_gallery", null, null);
            List<String> images = mPostScrollViewPresenter.getGalleryImageUrls();
            if (images != null && !images.isEmpty()) {
                Intent i = new Intent(v.getContext(), GalleryActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putStringArrayListExtra("list_images_url", (ArrayList) images);
                i.putExtra("open_image_position", 0);
                v.getContext().startActivity(i);
            }
        }
    }

    /**
     * Supplies the categories for the jump-to list; the only loader id accepted is
     * CATEGORY_LOADER.
     */
    private class CategoryLoaderCallback
            implements LoaderManager.LoaderCallbacks<List<Category>> {

        @Override public android.support.v4.content.Loader<List<Category>> onCreateLoader(int id,
                Bundle args) {
            switch (id) {
                case CATEGORY_LOADER:
                    return new ActiveCategoriesLoader(getContext());
                default:
                    throw new IllegalArgumentException("Unknown loader id");
            }
        }

        @Override
        public void onLoadFinished(android.support.v4.content.Loader<List<Category>> loader,
                List<Category> data) {
            // The inactive flag is only ever set to true here and never cleared.
            if (CategoryRepository.getInstance().getInactiveCategoryCount(getContext()) > 0) {
                categoryJumpToAdapter.setHasInactiveCategory(true);
            }
            categoryJumpToAdapter.setCategoryList(data);
            categoryJumpToAdapter.notifyDataSetChanged();
        }

        @Override public void onLoaderReset(android.support.v4.content.Loader<List<Category>> loader) {

        }
    }

    /**
     * Results that arrive after the fragment has left its activity are ignored. An error reveals
     * the content and shows the error view, whose click retries the fetch.
     */
    public final class PostResponseCallback extends ResponseCallback<Post> {
        @Override public void onError(Throwable error) {
            if (getActivity() != null) {
                showContent();
                mNewsSupportingLayout.setErrorOccur(true);
            }
        }

        @Override public void onNext(Post post) {
            if (getActivity() != null) {
                mNewsSupportingLayout.setErrorOccur(false);
                // Set before handlePostLoaded, so a post that is still empty shows an error
                // instead of sending another request.
                postRequestSent = true;
                handlePostLoaded(post);
            }
        }
    }
}
