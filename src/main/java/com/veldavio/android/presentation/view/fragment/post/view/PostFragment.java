/*
 * Shows one news post as a scrolling list of content elements under a collapsible cover image,
 * with share, bookmark, reaction and comment controls. The post id and category id come from saved
 * state or screen parameters in initViews. Loading starts right away for the pager's first page,
 * or otherwise from setUserVisibleHint once the page is visible and the list is still empty.
 * PostPresenter answers through the PostView callbacks: onPostLoaded builds the list and requests
 * ads, next posts and recommendations, which later arrive through insertNextPosts,
 * insertRecommendedPosts and the banner methods. Scrolling drives the share button, the toolbar ad
 * slide and the parent pager's ad, and a playing video (isVideoPlayed) stops the pager ad from
 * being toggled.
 */
package com.veldavio.android.presentation.view.fragment.post.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.ReactionModel;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.BannerElement;
import com.veldavio.android.data.entity.elements.BannerElement2;
import com.veldavio.android.data.entity.elements.PostTitleElement;
import com.veldavio.android.data.entity.elements.ReadNextElement;
import com.veldavio.android.data.entity.elements.RecommendedElement;
import com.veldavio.android.data.entity.elements.SimpleTextElement;
import com.veldavio.android.data.entity.elements.WorthSpreadElement;
import com.veldavio.android.data.preference.AnalyticsPreferences;
import com.veldavio.android.data.preference.CorePreferences;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.BaseScreenFactory;
import com.veldavio.android.presentation.core.activity.BaseActivity;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.custom.SupportingLayout;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.presentation.view.activity.MainActivity;
import com.veldavio.android.presentation.view.activity.gallery.GalleryActivity;
import com.veldavio.android.presentation.view.adapter.PostAdapter;
import com.veldavio.android.presentation.view.adapter.decorators.LastBottomSpaceDecorator;
import com.veldavio.android.presentation.view.adapter.post.ReactionAdapter;
import com.veldavio.android.presentation.view.fragment.comments.view.CommentsFragment;
import com.veldavio.android.presentation.view.fragment.post.presenter.PostPresenter;
import com.veldavio.android.presentation.view.fragment.posts.presenter.SharePostPresenter;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;
import com.veldavio.android.presentation.view_holders.NurTvViewHolder;
import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubView;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class PostFragment extends BaseFragment implements PostAdapter.PostCallback, PostView {

  /**
   * Key of the Flurry timed event that onStart begins and onStop ends.
   */
  public static final String POST_READ = "Post_Read";
  /**
   * Vertical translation in pixels that moves the toolbar ad container out of view; a translation
   * of 0 shows it, and showToolbarAd and hideToolbarAd animate between the two.
   */
  public static final int TOOLBAR_AD_OFFSET = -400;

  /**
   * Injected fields are filled by injectFragment through AppComponent.inject and must be set
   * before initViews, which calls postPresenter.setView first.
   */
  @Inject PostPresenter postPresenter;
  @Inject NetworkStateChangeReceiver networkStateChangeReceiver;
  @Inject Analytics analytics;
  @Inject Preferences preferences;
  @Inject AnalyticsPreferences analyticsPreferences;

  private PostAdapter adapter;
  private Toolbar toolbar;
  private RelativeLayout rlPostRoot;
  private LinearLayout llNoContentContainer;
  private LinearLayout postPlaceholder;
  private ImageView swCoverImage;
  /**
   * Post id passed under the key "p"; it is used for loading, reactions, comments and follow-up
   * requests, and stays 0 if neither saved state nor parameters carry it.
   */
  private int postId;
  /**
   * Null until onPostLoaded; click handlers and showReactionDialog return early or do nothing
   * while it is null.
   */
  private Post post;
  private RecyclerView rvPostItems;
  private boolean isVisibleToUser;
  private TextView tvReaction;
  private ImageView ivExpand;
  private FloatingActionButton fabShare;
  private SupportingLayout slSupportLayout;
  private AppBarLayout appBarLayout;
  private ChangeImageModePreferenceListener imageModePreferenceListener;
  private RelativeLayout commentsCountContainer;
  private FrameLayout flCommentCount;
  private TextView tvCommentCount;
  private LinearLayout llReaction;
  private ImageView ivBookmark;
  private LinearLayoutManager layoutManager;
  private int categoryId;
  private Button btBackButton;
  /**
   * Set from outside through setSharePresenter; every share action is a no-op while it is null.
   */
  private SharePostPresenter sharePostPresenter;
  /**
   * True between onStartVideoClick and onStopVideoClick; while true the scroll listener leaves the
   * parent pager's ad alone.
   */
  private boolean isVideoPlayed = false;
  /**
   * First completely visible adapter position from the latest scroll event, or -1 when no row is
   * fully visible; expandOrCollapseAppBarLayout reads it to keep the bar collapsed once the reader
   * has scrolled.
   */
  private int firstVisibleItem;
  /**
   * Both banner views are kept so that onDestroyView can destroy them.
   */
  private MoPubView moPubView;
  private MoPubView moPubView2;
  private FrameLayout flToolbarAdContainer;
  /**
   * Tracks the toolbar ad state so that an animation only starts when the state actually changes,
   * not on every scroll event.
   */
  private boolean isAdShown;
  private MoPubView moPubStickyTopView;

  public void setSharePresenter(SharePostPresenter sharePostPresenter) {
    this.sharePostPresenter = sharePostPresenter;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initViews dereferences view fields such as fabShare and toolbar, so findViews must already
    // have assigned them.
    initViews(savedInstanceState);
  }

  private void initViews(@Nullable Bundle savedInstanceState) {
    boolean isFromPager = false;
    // The view is attached before any load below is triggered, so presenter callbacks have a
    // target.
    postPresenter.setView(this);

    // Saved state restores the ids after recreation; the screen parameters read next override them
    // when present.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey("p")) {
        postId = savedInstanceState.getInt("p", -1);
      }

      if (savedInstanceState.containsKey("categoryId")) {
        categoryId = savedInstanceState.getInt("categoryId", -1);
      }
    }

    if (getParameters() != null) {
      if (getParameters().containsKey("p")) {
        postId = getParameters().getInt("p");
      }

      if (getParameters().containsKey("categoryId")) {
        categoryId = getParameters().getInt("categoryId");
      }

      if (getParameters().containsKey("first_page")) {
        isFromPager = getParameters().getBoolean("first_page");
      }

      // After clearing, a bundle returned again yields no values, so the ids come only from saved
      // state and "first_page" no longer triggers an immediate load.
      getParameters().clear();
    }

    initToolbar(toolbar);

    // Share only acts once the post is loaded and a share presenter is attached; the action label
    // is set before sharing so the presenter can report the source.
    fabShare.setOnClickListener(v -> {
      if (sharePostPresenter != null && post != null) {
        analytics.sendAnalyticsEvent("news", "share", "news_share_tap", "");

        sharePostPresenter.setShareAction("Share_floating button");
        sharePostPresenter.setPost(post);
        sharePostPresenter.sharePost();
      }
    });

    ivBookmark.setOnClickListener(v -> {
      if (post != null) {
        postPresenter.setBookmark(post);

        // The label reflects the state before the toggle: a post that is already bookmarked sends
        // "off", and null or false sends "on". The local flag itself flips later, in
        // updateBookmark.
        analytics.sendAnalyticsEvent("news", "bookmarks", "news_add_bookmark_tap",
            Boolean.TRUE.equals(post.getBookmarked()) ? "off" : "on");
      }
    });

    // Kept hidden until buildPostView decides from the post data whether reactions apply.
    llReaction.setVisibility(View.GONE);

    tvReaction.setOnClickListener(view -> {
      showReactionDialog();
    });

    ivExpand.setOnClickListener(view -> {
      showReactionDialog();
    });

    // Retry clears the error state, shows the placeholder again and reloads the same postId.
    slSupportLayout.setErrorClickListener(view -> {
      slSupportLayout.setErrorOccur(false);
      postPlaceholder.setVisibility(View.VISIBLE);
      postPresenter.loadPostDetail(postId);
    });

    imageModePreferenceListener = new ChangeImageModePreferenceListener();
    preferences.addListener(imageModePreferenceListener);
    // At this point post is normally still null, so this call only sizes the app bar and sets
    // cover visibility; the cover is loaded later by buildPostView.
    expandOrCollapseAppBarLayout();

    initRecycleView();

    // The toolbar ad starts off screen, which matches the initial isAdShown value of false.
    flToolbarAdContainer.animate().translationY(TOOLBAR_AD_OFFSET);

    // Pages that are not first load from setUserVisibleHint when they become visible with an empty
    // adapter.
    if (isFromPager) {
      postPresenter.loadPostDetail(postId);
    }
  }

  private void initRecycleView() {
    layoutManager = new LinearLayoutManager(getActivity());
    adapter = new PostAdapter();
    adapter.setPostCallback(PostFragment.this);
    // Initial image mode for the adapter; ChangeImageModePreferenceListener updates it when the
    // preference changes.
    adapter.setIsShouldLoadImage(preferences.shouldLoadImages());

    // The bottom spacing after the last item is added only when the subscription expiration value
    // is -1.
    if (preferences.getSubscriptionExpirationDate() == -1) {
      rvPostItems.addItemDecoration(
          new LastBottomSpaceDecorator(getResources().getDimensionPixelSize(R.dimen.post_data_margin)));
    }

    rvPostItems.setLayoutManager(layoutManager);
    // Caps the recycled pool for view type 8 at 5 holders and keeps up to 20 off-screen views
    // cached.
    rvPostItems.getRecycledViewPool().setMaxRecycledViews(8, 5);
    rvPostItems.setAdapter(adapter);
    rvPostItems.setItemViewCacheSize(20);

    rvPostItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int countItem = layoutManager.getItemCount();

        // Scrolling down hides the FAB and shows the toolbar ad once the first fully visible row
        // is past a third of the list (integer division). For example, with 30 items the ad
        // appears once the first visible index is 11 or more.
        if (dy > 0) {
          fabShare.hide();
          if (firstVisibleItem != -1 && firstVisibleItem > countItem/3){
            showToolbarAd();
          }
        } else if (dy < 0) {
          fabShare.show();
          hideToolbarAd();
        }

        // Pre-decrement turns the count into the last index, so with 30 items position 29 fully
        // visible hides the ad. This overrides a show made earlier in the same callback.
        if (lastCompletelyVisibleItemPosition == --countItem) {
          hideToolbarAd();
        }

        // Unless a video is playing, the parent pager's ad is hidden while the last adapter row is
        // at least partly visible and shown otherwise. The cast assumes the parent is a
        // PostsPagerFragment or null.
        if (!isVideoPlayed) {
          if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            PostsPagerFragment parentFragment = (PostsPagerFragment) getParentFragment();
            if (parentFragment != null) {
              parentFragment.hideAd();
            }
          }

          if (layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 1) {
            PostsPagerFragment parentFragment = (PostsPagerFragment) getParentFragment();
            if (parentFragment != null) {
              parentFragment.showAd();
            }
          }
        }
      }
    });
  }

  private void showToolbarAd() {
    if (!isAdShown) {
      isAdShown = true;
      flToolbarAdContainer.animate().translationY(0);
    }
  }

  private void hideToolbarAd() {
    if (isAdShown) {
      isAdShown = false;
      flToolbarAdContainer.animate().translationY(TOOLBAR_AD_OFFSET);
    }
  }

  /**
   * Binds every view used by this fragment from fragment_post by id; listeners are attached later,
   * in initViews and buildPostView.
   */
  @Override protected void findViews(View view) {
    fabShare = (FloatingActionButton) view.findViewById(R.id.fabShare);
    ivBookmark = (ImageView) view.findViewById(R.id.ivBookmark);
    rvPostItems = (RecyclerView) view.findViewById(R.id.rvPostItems);
    tvReaction = (TextView) view.findViewById(R.id.tvReaction);
    ivExpand = (ImageView) view.findViewById(R.id.ivExpand);
    slSupportLayout = (SupportingLayout) view.findViewById(R.id.slSupportLayout);
    swCoverImage = (ImageView) view.findViewById(R.id.swCoverImage);
    appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
    llReaction = (LinearLayout) view.findViewById(R.id.llReaction);
    flCommentCount = (FrameLayout) view.findViewById(R.id.flCommentCount);
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    rlPostRoot = (RelativeLayout) view.findViewById(R.id.rlPostRoot);
    llNoContentContainer = (LinearLayout) view.findViewById(R.id.llNoContentContainer);
    btBackButton = (Button) view.findViewById(R.id.btBackButton);
    tvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);
    postPlaceholder = (LinearLayout)view.findViewById(R.id.postPlaceholder);
    commentsCountContainer = (RelativeLayout) view.findViewById(R.id.commentsCountContainer);
    flToolbarAdContainer = (FrameLayout) view.findViewById(R.id.flToolbarAdContainer);
  }

  /**
   * Both ids are stored so initViews can restore them, because the screen parameters are cleared
   * after their first read.
   */
  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    outState.putInt("categoryId", categoryId);
    outState.putInt("p", postId);
    super.onSaveInstanceState(outState);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_post;
  }

  /**
   * Installs the toolbar as the host's support action bar with an empty title and a back icon that
   * calls onBackPressed. It requires the activity to be an AppCompatActivity.
   */
  protected void initToolbar(Toolbar toolbar) {
    toolbar.setNavigationIcon(R.drawable.icon_back);
    toolbar.setTitle("");

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      toolbar.setElevation(0);
    }

    if (getActivity() != null) {
      ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
    }

    ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

    toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    if (actionBar != null) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  /**
   * With images enabled, the app bar wraps its content, expands with animation and shows the
   * cover, loading it if the post is known. With images disabled, the bar is collapsed to
   * toolbar_height and the cover becomes INVISIBLE, so it still keeps its layout space.
   */
  private void expandOrCollapseAppBarLayout() {
    boolean loadImages = preferences.shouldLoadImages();
    appBarLayout.setExpanded(loadImages, loadImages);

    CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT, loadImages
            ? CoordinatorLayout.LayoutParams.WRAP_CONTENT
            : (int) getResources().getDimension(R.dimen.toolbar_height));
    appBarLayout.setLayoutParams(layoutParams);

    swCoverImage.setVisibility(loadImages ? View.VISIBLE : View.INVISIBLE);
    if (loadImages && post != null) {
      Glide.with(swCoverImage.getContext())
          .load(post.getImgUrl())
          .placeholder(R.drawable.placeholder_layer)
          .centerCrop()
          .error(R.drawable.placeholder_layer)
          .into(swCoverImage);
    }
    // If the reader is already past the first row (firstVisibleItem above 0; -1 does not count),
    // the bar is collapsed again without animation so the cover does not reappear mid-article.
    if (loadImages && firstVisibleItem > 0) {
      appBarLayout.setExpanded(false, false);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;

    // Loads only when the page is visible, the presenter is injected and the list is empty, so
    // returning to a page that is already loaded does not reload it or resend the swipe analytics
    // event.
    if (isVisibleToUser && postPresenter != null && adapter.getItemCount() == 0) {
      analytics.sendAnalyticsEvent("news", "open_news", "open_news_swipe_tap", "");

      postPresenter.loadPostDetail(postId);
    }
  }

  /**
   * Opens a top-anchored dialog listing the post's reactions, with a header that mirrors the
   * reaction bar but uses an up arrow. Tapping the header closes the dialog.
   */
  private void showReactionDialog() {
    if(post == null) {
      return;
    }
    View headerView = getLayoutInflater().inflate(R.layout.header_reaction, null, false);
    TextView tvReactionView = (TextView) headerView.findViewById(R.id.tvReaction);
    ImageView ivExpandView = (ImageView) headerView.findViewById(R.id.ivExpand);
    tvReactionView.setTextColor(getResources().getColor(R.color.colorReactionTitle));
    ivExpandView.setImageResource(R.drawable.ic_arrow_up);

    // This local adapter shadows the fragment's list adapter inside this method and its click
    // lambda.
    ReactionAdapter adapter = new ReactionAdapter();
    adapter.setReactionModels(post.getReactionList());
    adapter.setTotalVoteCount(post.calculateTotalVotesCount());

    int margin = getResources().getDimensionPixelOffset(R.dimen.reaction_dialog_margin);
    int marginNormal = getResources().getDimensionPixelOffset(R.dimen.margin_normal);

    // Using the status bar height as the top margin places the dialog just below the status bar.
    int statusBarHeight = Utils.getStatusBarHeight(getActivity().getWindow());
    DialogPlus dialog = DialogPlus.newDialog(getActivity()).setGravity(Gravity.TOP)
        .setContentBackgroundResource(R.drawable.bg_dialog)
        .setMargin(margin, statusBarHeight, margin, 0)
        .setPadding(marginNormal, 0, marginNormal, 0)
        .setHeader(headerView)
        .setAdapter(adapter)
        .setInAnimation(R.anim.fade_in)
        .setOutAnimation(R.anim.fade_out)
        .setOnItemClickListener((dialog1, item, view, position) -> {
          // A vote is rejected if the post already holds a user reaction or the network is down;
          // in both cases the dialog closes with a message.
          if (post.getUserReaction() != null) {
            showMessage(getString(R.string.user_has_voted_before));
            dialog1.dismiss();
            return;
          }
          if (!Utils.isNetworkAvailable(getContext())) {
            ((BaseActivity) getActivity()).showMessage(getActivity().getString(R.string.error_internet_connection));
            dialog1.dismiss();
            return;
          }
          ReactionModel reactionModel = adapter.getItem(position);
          postPresenter.sendPostReaction(postId, reactionModel.getKey());
          // The reaction is recorded on the post immediately after the request is sent, without
          // waiting for a result, so a second vote in the same session is rejected by the check
          // above.
          post.setUserReaction(reactionModel.getKey());
          dialog1.dismiss();
          showMessage(getString(R.string.user_has_voted_notification));
        })
        .create();
    dialog.show();
    // The header views belong only to this dialog, so their close listeners are attached once the
    // dialog object exists.
    tvReactionView.setOnClickListener(view1 -> dialog.dismiss());
    ivExpandView.setOnClickListener(view1 -> dialog.dismiss());
  }

  private void buildPostView(Post post) {
    slSupportLayout.setErrorOccur(false);
    this.post = post;

    if (!TextUtils.isEmpty(post.getImgUrl()) && preferences.shouldLoadImages()) {
      Glide.with(swCoverImage.getContext())
          .load(post.getImgUrl())
          .centerCrop()
          .into(swCoverImage);
    }

    // Copies the content elements so the post's own list is not changed, then places a title
    // element (title, pretty string, view count) first and a WorthSpreadElement last.
    List<AbstractElement> elementList = new ArrayList<AbstractElement>(post.getContentElements());
    elementList.add(0, new PostTitleElement(post.getTitle(), post.getPrettyString(),
        String.valueOf(post.getViewsCount())));
    elementList.add(new WorthSpreadElement(post));

    postPresenter.loadPixel(post.getId());

    postPresenter.loadTwitterEmbeds(elementList);

    // Thresholds count the title and worth-spread elements. For example, 7 content elements give
    // 9, above 8, so the banner and toolbar ad are requested; the second in-text banner needs 19
    // content elements (21 in total, above 20).
    if (elementList.size() > 8) {
      postPresenter.loadBanner();
      postPresenter.loadToolbarAdd();
    }

    if (elementList.size() > 20) {
      postPresenter.loadIntextBanner2Ad();
    }

    adapter.setData(elementList);
    fabShare.setVisibility(View.VISIBLE);
    // The comment badge is shown only for a positive count; the container stays clickable for
    // opening comments either way.
    flCommentCount.setVisibility(post.getCommentsCount() != null && post.getCommentsCount() > 0 ?
            View.VISIBLE : View.GONE);
    tvCommentCount.setText(String.valueOf(post.getCommentsCount()));
    commentsCountContainer.setOnClickListener(view -> {
      openComments();
    });

    // Null Boolean flags from the post count as false, both here and for comments and bookmarks
    // below.
    boolean disableReactions = post.getDisableReactions() != null && post.getDisableReactions();
    boolean hasReactions = post.getReactionList() != null && post.getReactionList().size() != 0;

    llReaction.setVisibility(!disableReactions && hasReactions ? View.VISIBLE : View.GONE);

    commentsCountContainer.setVisibility(post.getDisableComments() != null && post.getDisableComments()
        ? View.GONE
        : View.VISIBLE);

    ivBookmark.setImageResource(post.getBookmarked() != null && post.getBookmarked()
        ? R.drawable.bookmark_selected
        : R.drawable.bookmark_unselected);

    // Follow-up loads use the postId field rather than post.getId().
    postPresenter.loadNextPost(postId, categoryId);
    postPresenter.loadRecommendedPosts(postId, categoryId);
  }

  /**
   * Null or empty input adds nothing and requests no ad. Otherwise one header SimpleTextElement
   * plus one RecommendedElement per post, with its 0-based index, are inserted as a single batch.
   */
  @Override public void insertRecommendedPosts(List<Post> recommendedPosts) {
    if (recommendedPosts == null || recommendedPosts.isEmpty()) {
      return;
    }

    postPresenter.loadUnderrecommendedAd();

    List<AbstractElement> items = new ArrayList<>();
    items.add(new SimpleTextElement());

    for (int index = 0; index < recommendedPosts.size(); index++) {
      Post post = recommendedPosts.get(index);
      items.add(new RecommendedElement(post, index));
    }

    adapter.insertRecommendedNews(items);
  }

  /**
   * Builds the view first, then broadcasts the post locally as "update_post". Any exception from
   * the broadcast is logged and swallowed, so the view is already shown when it happens.
   */
  @Override public void onPostLoaded(Post post) {
    buildPostView(post);

    try {
      Intent intent = new Intent();
      intent.setAction("update_post");
      intent.putExtra("post", post);
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    } catch (Exception e) {
      Timber.e("Error loading post%s", e.getMessage());
    }
  }

  /**
   * A non-empty list becomes a single read-next item; an empty list calls showContent directly.
   */
  @Override public void insertNextPosts(List<Post> posts) {
    if (!posts.isEmpty()) {
      adapter.insertReadNextItem(new ReadNextElement(posts));
    } else {
      showContent();
    }
  }

  /**
   * The interstitial is shown only when this fragment is resumed inside MainActivity; the
   * placeholder is then swapped for the content root.
   */
  @Override public void showContent() {
    if (isResumed() && getActivity() instanceof MainActivity) {
      ((MainActivity)getActivity()).showInterstitial();
    }
    postPlaceholder.setVisibility(View.GONE);
    rlPostRoot.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces the placeholder with the no-content container, whose button goes back if an activity
   * is still attached.
   */
  @Override public void showNoContentError() {
    postPlaceholder.setVisibility(View.GONE);
    llNoContentContainer.setVisibility(View.VISIBLE);
    btBackButton.setOnClickListener(view -> {
      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
    });
  }

  /**
   * Opens a new pager screen for the given post in the same category. The tag combines the POST
   * type name with the ids, for example "POST{postId=42, categoryId=7}".
   */
  public void openPostById(int itemId) {
    Bundle parameters = new Bundle();
    parameters.putInt("p", itemId);
    parameters.putInt("categoryId", categoryId);

    String screenTag = BaseScreenFactory.ScreenType.POST.name()
        + String.format(Locale.getDefault(), "{postId=%d, categoryId=%d}", itemId, categoryId);

    showNextFragment(BaseScreenFactory.ScreenType.POSTS_PAGER, parameters, screenTag);
  }

  /**
   * Reachable only from the comment container listener that buildPostView sets after assigning
   * post, so post is non-null here. For post 42 the tag is "COMMENTSpostId=42".
   */
  private void openComments() {
    Bundle bundle = CommentsFragment.createBundle(postId, categoryId, post.getPublicUrl());
    showNextFragment(BaseScreenFactory.ScreenType.COMMENTS, bundle,
        BaseScreenFactory.ScreenType.COMMENTS.name() + "postId=" + postId);
  }

  /**
   * Replaces the placeholder with the error state, whose click listener retries the load.
   */
  @Override public void onError() {
    postPlaceholder.setVisibility(View.GONE);
    slSupportLayout.setErrorOccur(true);
  }

  /**
   * Called once the presenter has processed a bookmark. It flips the local flag (null becomes
   * true), broadcasts the updated post if an activity is attached and refreshes the icon.
   */
  @Override public void updateBookmark(int postId) {
    if (post != null) {
      post.setBookmarked(!Boolean.TRUE.equals(post.getBookmarked()));
      if (getActivity() != null) {
        Intent intent = new Intent();
        intent.setAction("update_post");
        intent.putExtra("post", post);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
      }

      ivBookmark.setImageResource(post.getBookmarked() != null && post.getBookmarked()
          ? R.drawable.bookmark_selected
          : R.drawable.bookmark_unselected);
    }
  }

  @Override public void onItemChanged(AbstractElement element) {
    adapter.changeItem(element);
  }

  @Override public void showRecommendedAd(AbstractElement elements) {
    adapter.insertRecommendedAd(elements);
  }

  /**
   * Ads that arrive while the fragment is not resumed are dropped; accepted views are kept so
   * onDestroyView can destroy them.
   */
  @Override
  public void showIntextBanner2Ad(MoPubView moPubView) {
    if (!isResumed()) {
      return;
    }

    this.moPubView2 = moPubView;
    adapter.insertInTextBanner2(new BannerElement2(moPubView2));
  }

  @Override public void showBanner(MoPubView moPubView) {
    if (!isResumed()) {
      return;
    }

    this.moPubView = moPubView;
    adapter.insertInTextBanner(new BannerElement(moPubView));
  }

  @Override
  public void addToolbarAdToContainer(MoPubView moPubView) {

    // Returns early when the fragment is detached, since there is no context to host the ad view.
    if (getContext() == null) {
      return;
    }

    flToolbarAdContainer.addView(moPubView);
  }

  @Override public void injectFragment(AppComponent appComponent) {
    appComponent.inject(this);
  }

  /**
   * Starts a Flurry session and the timed POST_READ event; the id and title are null until the
   * post has loaded.
   */
  @Override public void onStart() {
    super.onStart();
    Map<String, String> params = new HashMap<>();
    params.put("Post_Id", post != null ? String.valueOf(post.getId()) : null);
    params.put("Post_Title", post != null ? post.getTitle() : null);
    FlurryAgent.onStartSession(getActivity(), preferences.getFlurryId());
    FlurryAgent.logEvent(POST_READ, params, true);
  }

  /**
   * Pauses the player in each visible row with view type 25. With no visible rows both positions
   * are -1 and the lookup returns null, so nothing is paused.
   */
  @Override public void onPause() {

    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

    // Pause video players in the visible rows
    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
      RecyclerView.ViewHolder holder = rvPostItems.findViewHolderForAdapterPosition(i);
      if (holder != null) {
        holder.getItemViewType();
      }

      if (holder != null && holder.getItemViewType() == 25) {
        ((NurTvViewHolder) holder).pausePlayer();
      }
    }

    super.onPause();
  }

  @Override public void onStop() {
    // Ends the timed event started in onStart, so its duration covers the time the screen was
    // visible.
    FlurryAgent.endTimedEvent(POST_READ);
    super.onStop();
  }

  /**
   * Unregisters the preference listener, destroys the banner views and detaches the adapter
   * callback so the adapter cannot call back into a fragment that has lost its view.
   */
  @Override public void onDestroyView() {
    preferences.removeListener(imageModePreferenceListener);

    if (moPubView != null) {
      moPubView.destroy();
    }

    if (moPubView2 != null) {
      moPubView2.destroy();
    }

    adapter.setPostCallback(null);
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    postPresenter.onDestroy();

    if (moPubView != null) {
      moPubView.destroy();
    }
  }

  /**
   * This and the following window and orientation hooks delegate to the host activity, so they
   * require the fragment to be attached.
   */
  @Override public ViewGroup getVideoLayout() {
    return (ViewGroup) getActivity().findViewById(R.id.videoLayout);
  }

  @Override public WindowManager.LayoutParams getAttributes() {
    return getActivity().getWindow().getAttributes();
  }

  @Override public void setAttributes(WindowManager.LayoutParams attributes) {
    getActivity().getWindow().setAttributes(attributes);
  }

  @Override public void setSystemUiVisibility(int visibility) {
    getActivity().getWindow().getDecorView().setSystemUiVisibility(visibility);
  }

  @Override public int getRequestedOrientation() {
    return getActivity().getRequestedOrientation();
  }

  /**
   * Text scale comes from the user's text size preference.
   */
  @Override public float getScale() {
    return preferences.getTextSizeProperty().getScale();
  }

  @Override public void setRequestedOrientation(int orientation) {
    getActivity().setRequestedOrientation(orientation);
  }

  /**
   * Opens the pager at the first of the next posts; the tag is built from the current post's id,
   * and an empty list is ignored.
   */
  @Override public void onNextPostsClick(List<Post> posts) {
    if (posts.size() > 0) {
      showNextFragment(BaseScreenFactory.ScreenType.POSTS_PAGER,
          PostsPagerFragment.createBundle(posts.get(0).getId(), categoryId),
          PostsPagerFragment.createTag(this.post.getId()));
    }
  }

  @Override public void shareToFacebook(Post post) {
    if (sharePostPresenter != null) {
      sharePostPresenter.setPost(post);
      sharePostPresenter.shareToFacebook();
    }
  }

  @Override public void sharePost(Post post) {
    if (sharePostPresenter != null) {
      sharePostPresenter.setPost(post);
      sharePostPresenter.sharePost();
    }
  }

  @Override public void onDislikeClick() {
    adapter.removeWorthSpreadElement();
  }

  /**
   * The gallery receives the whole post under "p" together with the index of the clicked image.
   */
  @Override public void onImageClick(int position) {
    Intent intent = new Intent(getContext(), GalleryActivity.class);
    intent.putExtra("p", post);
    intent.putExtra("index", position);
    startActivity(intent);
  }

  @Override public void onInstagramAuthorClick(String authorUrl) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(authorUrl));
    startActivity(intent);
  }

  @Override public void openLinkPost(int postLink) {
    openPostById(postLink);
  }

  @Override public void openLink(String path) {
    if (!TextUtils.isEmpty(path)) {
      Utils.launchSimpleWebView(getActivity(), path);
    }
  }

  /**
   * Runs on the UI thread; only while resumed, it marks the video as playing and hides both the
   * in-list ads and the pager ad. onStopVideoClick reverses each step.
   */
  @Override public void onStartVideoClick(String videoId) {
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        if (isResumed()) {
          isVideoPlayed = true;
          adapter.hideAd();
          PostsPagerFragment parentFragment = (PostsPagerFragment) getParentFragment();
          parentFragment.hideAd();
        }
      }
    });
  }

  @Override public void onStopVideoClick() {
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        if (isResumed()) {
          isVideoPlayed = false;
          adapter.showAd();
          PostsPagerFragment parentFragment = (PostsPagerFragment) getParentFragment();
          parentFragment.showAd();
        }
      }
    });
  }

  /**
   * Sends the recommended-tap analytics event, then opens the post the same way as an in-text
   * link.
   */
  @Override public void onRecommendedClick(Post item, int screen_number) {
    analytics.sendAnalyticsEvent("news", "open_news", "open_news_recommended_tap", "");

    openPostById(item.getId());
  }

  /**
   * Reacts only to the "do_not_load_image" key, applying the new image mode to the app bar and the
   * list adapter.
   */
  private class ChangeImageModePreferenceListener implements CorePreferences.PreferenceChangeListener {

    @Override public void onPropertyChanged(String key) {
      if ("do_not_load_image".equals(key)) {
        expandOrCollapseAppBarLayout();
        adapter.setIsShouldLoadImage(preferences.shouldLoadImages());
      }
    }
  }
}
