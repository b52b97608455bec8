/*
 * Shows a swipeable pager of posts that opens on one post named by the intent extras, appends more
 * posts as the user reaches the last page, and drives ads, analytics and network-change fan-out
 * around it. onCreate reads the extras and may resolve the category first through an async content
 * query (GetCategory). Then loadData starts the specific-post loader, and its completion in
 * onLoadFinished starts the right-edge loader, whose list is appended to the adapter.
 * onCreateLoader reads the shared fields mPostId, mCategory and mPage, so they must be set before
 * a loader is created. onStart and onStop pair the session, spice and network receiver setup and
 * teardown.
 */
package com.veldavio.android.ui.activities;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.PostsPagerAdapter;
import com.veldavio.android.ads.FloatAnchorAdsPresenter;
import com.veldavio.android.ads.NativeAdsInRelatedNewsManager;
import com.veldavio.android.ads.NativeAdsPresenter;
import com.veldavio.android.ads.interstitial.InterstitialPresenter;
import com.veldavio.android.callbacks.TypedCallback;
import com.veldavio.android.data.DataProvider;
import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.requests.PushOpenPostRequest;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.dialogs.NewsReactionsDialog;
import com.veldavio.android.loaders.AsyncLoader;
import com.veldavio.android.loaders.ParticularPostLoader;
import com.veldavio.android.loaders.RightEdgeLoader;
import com.veldavio.android.manager.PostsSwipeManager;
import com.veldavio.android.manager.RemoveAdsManager;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.presentation.view.activity.PostType;
import com.veldavio.android.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.services.OfflineSupportService;
import com.veldavio.android.ui.PageState;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.veldavio.android.utils.Utils;
import com.zenmerio.android.CoreApplication;
import com.facebook.ads.AdError;
import com.flurry.android.FlurryAgent;
import com.welsara.android.Event;
import com.welsara.android.manager.SessionManager;
import com.welsara.android.service.GrandTrackingService;
import com.octo.android.robospice.SpiceManager;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The activity is its own loader callback, page-change listener and float-ad listener; it adds
 * itself as a float-ad listener in onCreate and removes itself in onDestroy.
 */
public class CorePostActivity extends AppCompatActivity
    implements LoaderManager.LoaderCallbacks<Object>,
    ViewPager.OnPageChangeListener,
    FloatAnchorAdsPresenter.FloatAdsListener {

  public static final String TAG = CorePostActivity.class.getSimpleName();
  public static final String SCREEN = "PostScreen";
  public static final String POST_ID_EXTRA = "push_id_extra";
  public static final String POST_LINK_EXTRA = "post_link_extra";
  /**
   * Id of the loader that pages posts after the opening post; the same value is also passed as the
   * token of the category query, which GetCategory does not read.
   */
  private static final int LOAD_RIGHT_EDGE_LOADER_ID = 1;
  private static final int LOAD_SPECIFIC_POST_LOADER_ID = 2;
  private static final String CATEGORY_ID_EXTRA = "category_id_extra";
  public static final String POST_TYPE_EXTRA = "post_type_extra";
  private static final String IS_ROTATE_SCREEN = "is_rotate_screen";
  /**
   * Stays -1 when the intent carries no post id extra.
   */
  protected long mPostId = -1;
  /**
   * Id of the last selected page; it is saved and restored across recreation and read by
   * setCurrentPage.
   */
  protected long mCurrentPostId;
  /**
   * Index of the last selected page, compared in onPageSelected to tell a forward swipe from a
   * backward one.
   */
  protected int pos;
  protected String mPostLink;
  protected PostsPagerAdapter mAdapter;
  protected ViewGroup mFloatAdsView;
  protected SupportingLayout mSupportingLayout;
  private FloatAnchorAdsPresenter mFloatAnchorAdsPresenter;
  private NativeAdsPresenter mNativeAdsPresenter;
  private ViewPager mViewPager;
  private PageState mPageState;
  private Category mCategory;
  protected SpiceManager mSpiceManager = new SpiceManager(OfflineSupportService.class);
  private CoreApplication application;
  private boolean isGuideShow = false;
  /**
   * Page number sent to the right-edge loader; it starts at 1 and grows by one each time the last
   * page is reached.
   */
  private int mPage = 1;
  /**
   * Adapter count at the last extra-page request, so reaching the same last page again with an
   * unchanged count requests nothing.
   */
  private int mLastOffsetCount = -1;
  /**
   * Set by the interstitial close callback and consumed once in the next onStart.
   */
  private boolean isInterstitialClosed = false;
  /**
   * Created lazily on the first add; these listeners receive every network change seen by the
   * inner receiver listener.
   */
  private List<NetworkStateChangeReceiver.NetworkChangeListener> postPageListenerList;
  private boolean isRotateScreen = false;
  private NetworkChangeListener networkChangeListener;
  private NetworkStateChangeReceiver networkChangeReceiver;

  /**
   * POST_TYPE_EXTRA is not set here, so callers that need an open-type event must add it
   * themselves.
   */
  public static Intent getLaunchIntent(Context context, Class<?> activityClass, final long postId,
      final String link, final long categoryId) {
    Intent intent = new Intent(context, activityClass);
    intent.putExtra(POST_ID_EXTRA, postId);
    intent.putExtra(CATEGORY_ID_EXTRA, categoryId);
    intent.putExtra(POST_LINK_EXTRA, link);
    return intent;
  }

  /**
   * NewsReactionsDialog.showDialogIfNeeded decides whether the dialog actually appears.
   */
  private static void changeFragment(Context context, FragmentManager fragmentManager) {
    NewsReactionsDialog dialog = new NewsReactionsDialog();
    dialog.showDialogIfNeeded(context, fragmentManager);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    application = (CoreApplication) getApplicationContext();
    // IS_ROTATE_SCREEN is only true when this instance is recreated after a configuration change.
    // Such an instance doesn't count a new opening, as the one it replaces skipped closeActivity.
    if (savedInstanceState != null) {
      isRotateScreen = savedInstanceState.getBoolean(IS_ROTATE_SCREEN, false);
    }

    if (!isRotateScreen) {
      application.openNewActivity();
    }

    mPageState = new PageState();
    initView();
    // Without extras only the view is set up and the ad presenters stay null, which the null
    // checks in onResume, onPause and onDestroy allow for.
    if (getIntent().getExtras() != null) {
      mPostId = getIntent().getExtras().getLong(POST_ID_EXTRA, -1L);
      mPostLink = getIntent().getExtras().getString(POST_LINK_EXTRA, "");
      TypedCallback<Category> callback = this::onCategoryLoaded;
      GetCategory getCategory = new GetCategory(this, callback);
      final long categoryId = getIntent().getExtras().getLong(CATEGORY_ID_EXTRA, -1);
      Utils.debugLog("POSTING", "CategoryId: " + categoryId);
      // With a category id, posts load only after the async category query returns. If that query
      // yields a null cursor or no rows, the callback gets null and posts load without a category.
      if (categoryId != -1) {
        getCategory.startQuery(LOAD_RIGHT_EDGE_LOADER_ID, null,
            Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI,
                String.valueOf(categoryId)), null, null, null, null);
      } else {
        Utils.debugLog("POSTING", "Load data local category");
        loadData();
      }
      // Reads POST_TYPE_EXTRA, which is only present when a caller added it.
      sendOpenPostTypeEvent();
      showGuide();
      mNativeAdsPresenter = new NativeAdsPresenter(getApplicationContext(),
          "YOUR_FACEBOOK_PLACEMENT_ID", 2);
      mNativeAdsPresenter.loadAds();
      mFloatAnchorAdsPresenter = new FloatAnchorAdsPresenter();
      mFloatAnchorAdsPresenter.setPostId(mPostId);
      mFloatAnchorAdsPresenter.onCreate(this);
      addFloatAdListener(this);
      // The opening post counts as one watched post, and each later page selection adds one more.
      PostsSwipeManager.getInstance().incrementPostsWatch();
      // On close the listener only raises a flag; the subscription dialog waits for the next
      // onStart.
      InterstitialPresenter.getInstance().setInterstitialListener(this::onInterstitialClosed);

      InterstitialPresenter.getInstance().handleNewsSwipe(this);
      NativeAdsInRelatedNewsManager.getInstance().onCreate(getApplicationContext());
      sendOpenPostEvent();
    } else {
      Utils.warnLog("POSTING", "No extras");
    }
  }

  /**
   * The category may be null when the query found nothing; loading still proceeds, just without a
   * category filter.
   */
  final void onCategoryLoaded(Category category) {
    mCategory = category;
    Utils.debugLog("POSTING", "Load data from getCategory()");
    loadData();
  }

  final void onInterstitialClosed() {
    isInterstitialClosed = true;
  }

  private void sendOpenPostEvent() {
    // The cast requires getBuildParams to return a HashMap at runtime, otherwise it throws
    // ClassCastException.
    HashMap<String, String> map = (HashMap<String, String>) Utils.getBuildParams(getApplicationContext());
    map.put("post_id", String.valueOf(mPostId));
    GrandTrackingService.startService(this, Event.OPEN_POST, map);
  }

  private void sendOpenPostTypeEvent() {
    // Removing the extra at the end means a later call on the same intent finds null and sends
    // nothing.
    String postType = getIntent().getExtras().getString(POST_TYPE_EXTRA, null);
    if (postType != null) {
      // valueOf throws IllegalArgumentException for a string that is not a PostType constant name.
      PostType type = PostType.valueOf(postType);
      HashMap<String, String> hashMap = new HashMap<>();
      String label = null;
      AppHelper.EventsCategory eventsCategory = null;
      // A type matched by no case leaves the category and label null and the map empty, and the
      // action is still sent with those values.
      switch (type) {
        case PUSH:
          hashMap.put("push_post_id", String.valueOf(mPostId));
          eventsCategory = AppHelper.EventsCategory.DIALOGS;
          label = "Push-notification has been opened";
          // Push opens are also reported through a PushOpenPostRequest besides the user action
          // below.
          DataProvider.getInstance().executeRequest(new PushOpenPostRequest(mPostId), new ResponseCallback<>());
          break;
        case WIDGET:
          hashMap.put("post_id", String.valueOf(mPostId));
          eventsCategory = AppHelper.EventsCategory.WIDGET;
          label = "Widget post has been opened";
          break;
        case IMMORTAL_PUSH:
          hashMap.put("post_id", String.valueOf(mPostId));
          eventsCategory = AppHelper.EventsCategory.IMMORTAL_PUSH;
          label = "Immortal post has been opened";
          break;
      }
      AppHelper.getInstance().sendUserAction(this, SCREEN, eventsCategory, label, null,
          hashMap);
      getIntent().removeExtra(POST_TYPE_EXTRA);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    // Uses the same "CURRENT_POST_ID" key as the single-argument onSaveInstanceState and
    // onRestoreInstanceState.
    outState.putLong("CURRENT_POST_ID", mCurrentPostId);
    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    mCurrentPostId = savedInstanceState.getLong("CURRENT_POST_ID");
  }

  protected void loadData() {
    // initLoader reuses an existing loader with this id, so after recreation the last result is
    // delivered again and nothing is reloaded.
    getSupportLoaderManager().initLoader(LOAD_SPECIFIC_POST_LOADER_ID, null, this);
  }

  public void showGuide() {
    // The guide dialog is requested at most once per activity instance.
    if (!isGuideShow) {
      changeFragment(this, getSupportFragmentManager());
      isGuideShow = true;
    }
  }

  public void addNativeListener(NativeAdsPresenter.NativeAdsListener listener) {
    mNativeAdsPresenter.addNativeAdsPresenterListener(listener);
  }

  public void addFloatAdListener(FloatAnchorAdsPresenter.FloatAdsListener listener) {
    mFloatAnchorAdsPresenter.addAdsListener(listener);
  }

  public void removeNativeListener(NativeAdsPresenter.NativeAdsListener listener) {
    mNativeAdsPresenter.removeNativeAdsListener(listener);
  }

  public void removeFloatListener(FloatAnchorAdsPresenter.FloatAdsListener listener) {
    mFloatAnchorAdsPresenter.removeAdsListener(listener);
  }

  public void addNetworkChangeListener(NetworkStateChangeReceiver.NetworkChangeListener listener) {
    if (postPageListenerList == null) {
      postPageListenerList = new ArrayList<>();
    }
    // Null listeners are ignored; a listener added twice is kept twice and notified twice.
    if (listener != null) {
      postPageListenerList.add(listener);
    }
  }

  public void removeNetworkChangeListener(NetworkStateChangeReceiver.NetworkChangeListener listener) {
    if (listener != null && postPageListenerList != null && !postPageListenerList.isEmpty()) {
      postPageListenerList.remove(listener);
    }
  }

  @Override
  public Loader<Object> onCreateLoader(int id, Bundle args) {
    // An unknown id returns null.
    AsyncLoader<Object> loader = null;
    if (LOAD_SPECIFIC_POST_LOADER_ID == id) {
      // A missing category passes a null category id, so the post loads without a category.
      args = new ParticularPostLoader.Builder().setPostId(mPostId).setCategoryId(mCategory != null ? mCategory.getId() : null).build();
      Utils.debugLog("POSTING", "onCreateLoader(). categoryId = " + String.valueOf(mCategory));
      loader = new ParticularPostLoader(this, args);
    } else if (LOAD_RIGHT_EDGE_LOADER_ID == id) {
      // The right edge is always the opening post id; only mPage changes between requests.
      args = new RightEdgeLoader.Builder().setRightEdge(mPostId).setCategoryId(mCategory != null ? mCategory.getId() : null).setPage(mPage).hasRelated(true).hasContent(true).hasCategoryInfo(true).build();
      Utils.debugLog("POSTING", "onCreateLoader(). PostId: " + mPostId + ", page: " + mPage + "categoryId = " + String.valueOf(mCategory));
      loader = new RightEdgeLoader(this, args);
    }
    return loader;
  }

  @Override
  public void onLoadFinished(Loader<Object> loader, Object post) {
    if (LOAD_SPECIFIC_POST_LOADER_ID == loader.getId()) {
      if (post != null) {
        Post specificPost = (Post) post;
        mAdapter.addPage(specificPost);
        Utils.debugLog("POSTING", "specific post Loaded" + specificPost.getTitle());
      } else {
        Utils.errorLog(TAG, "Can't load specific post with ID: " + mPostId);
      }
      // The right-edge loader starts whether or not the specific post loaded, so the following
      // posts still appear after a failure.
      getSupportLoaderManager().initLoader(LOAD_RIGHT_EDGE_LOADER_ID, null, this);
    } else if (LOAD_RIGHT_EDGE_LOADER_ID == loader.getId()) {
      if (post != null) {
        List<Post> posts = (List<Post>) post;
        Utils.debugLog("POSTING", "several post Loaded" + posts.size());
        mAdapter.addPage(posts);

      } else {
        Utils.debugLog("POSTING", "several post Loaded no data");
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<Object> loader) {

  }

  /**
   * FLOAT_AD
   **/
  public ViewGroup getFloatAdView() {
    return mFloatAdsView;
  }

  @Override
  public void onAdsLoaded(View addsView) {

    // When an ad is already shown, the current visibility is kept so swapping ads doesn't unhide a
    // hidden view; the first ad makes the view visible.
    int visibility = mFloatAdsView.getChildCount() > 0 ? mFloatAdsView.getVisibility() : View.VISIBLE;
    mFloatAdsView.setVisibility(visibility);
    mFloatAdsView.removeAllViews();
    mFloatAdsView.addView(addsView);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mFloatAnchorAdsPresenter != null) {
      mFloatAnchorAdsPresenter.onResume();
    }
  }

  /**
   * END_FLOAT_AD
   **/

  protected void initView() {
    setContentView(R.layout.activity_post);
    mViewPager = (ViewPager) findViewById(R.id.pager);

    mFloatAdsView = (ViewGroup) findViewById(R.id.ll_adv);
    mAdapter = new PostsPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mAdapter);
    mViewPager.addOnPageChangeListener(this);
    // The gap between pages is 10 pixels.
    mViewPager.setPageMargin(10);

    mSupportingLayout = (SupportingLayout) findViewById(R.id.activity_post_support_layout);
  }


  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int pos) {
    // Reselecting the same index counts as a swipe to the previous news.
    if (pos > this.pos) {
      AppHelper.getInstance().sendUserAction(getApplicationContext(), "SpecificPostScreen",
          AppHelper.EventsCategory.NEWS_BODY, "swipe next news", null, null);
    } else {
      AppHelper.getInstance().sendUserAction(getApplicationContext(), "SpecificPostScreen",
          AppHelper.EventsCategory.NEWS_BODY, "swipe previous news", null, null);
    }
    // Example: with 10 pages, selecting index 9 while mLastOffsetCount is not 10 sets mPage to 2
    // and mLastOffsetCount to 10 and restarts the loader; selecting index 9 again does nothing
    // until the adapter grows. Index 0 is excluded, so a one-page adapter never triggers paging.
    if (mViewPager.getCurrentItem() == mAdapter.getCount() - 1
        && mViewPager.getCurrentItem() != 0
        && mLastOffsetCount != mAdapter.getCount()) {
      mPage++;
      mLastOffsetCount = mAdapter.getCount();
      getSupportLoaderManager().restartLoader(LOAD_RIGHT_EDGE_LOADER_ID, null, this);
    }
    // Stored only after the comparison above so that the direction is judged against the previous
    // page.
    this.pos = pos;
    invalidateOptionsMenu();
    PostsSwipeManager.getInstance().incrementPostsWatch();
    InterstitialPresenter.getInstance().handleNewsSwipe(this);
    // The adapter maps the page position to its post id, and the float ad presenter is kept on the
    // post in view.
    mCurrentPostId = mAdapter.getPostId(pos);
    mFloatAnchorAdsPresenter.setPostId(mCurrentPostId);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onAdError(AdError adError) {

  }


  protected void startProgress() {
    mPageState.setInProgress(true);
    mSupportingLayout.setLoading(true);
  }

  public void stopProgress() {
    mPageState.setInProgress(false);
    mSupportingLayout.setLoading(false);
  }

  protected void setCurrentPage() {
    // Jumps without animation to the page holding mCurrentPostId, as found by the adapter.
    int newPage = mAdapter.getPositionById(mCurrentPostId);
    mViewPager.setCurrentItem(newPage, false);
  }

  @Override
  public void onPause() {
    if (mFloatAnchorAdsPresenter != null) {
      mFloatAnchorAdsPresenter.onPause();
    }
    super.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Marks the bundle so the instance recreated by a configuration change sees IS_ROTATE_SCREEN in onCreate.
    outState.putBoolean(IS_ROTATE_SCREEN, isChangingConfigurations());
    outState.putLong("CURRENT_POST_ID", mCurrentPostId);
  }

  @Override
  public void onDestroy() {
    if (mFloatAnchorAdsPresenter != null) {
      mFloatAnchorAdsPresenter.onDestroy();
    }
    if (mNativeAdsPresenter != null) {
      mNativeAdsPresenter.onDestroy();
    }
    InterstitialPresenter.getInstance().setInterstitialListener(null);
    removeFloatListener(this);
    // Pairs with openNewActivity in onCreate: a configuration change neither closes nor opens a
    // counted activity.
    if (!isChangingConfigurations()) {
      application.closeActivity();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(@NotNull MenuItem item) {
    // Only the home item is consumed, which finishes the activity; every other item returns false
    // without calling super.
    boolean isConsumedEvent = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        isConsumedEvent = true;
        break;
    }
    return isConsumedEvent;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Each session opened here is closed in onStop.
    FlurryAgent.onStartSession(this, PreferencesManager.getInstance().getFlurryId(this));
    mSpiceManager.start(getApplicationContext());
    SessionManager.getInstance().openSession(this, Utils.getBuildParams(getApplicationContext()));
    Branch.getInstance(getApplicationContext()).initSession();

    // Shows the subscription dialog once after an interstitial closed, then clears the flag.
    if (isInterstitialClosed) {
      RemoveAdsManager.showSubscriptionDialog(this);
      isInterstitialClosed = false;
    }
    initNetworkChangeListener();
  }

  private void initNetworkChangeListener() {
    // A new receiver is made on every onStart and unregistered in onStop, so registrations stay
    // paired.
    networkChangeReceiver = new NetworkStateChangeReceiver();
    networkChangeListener = new NetworkChangeListener();
    networkChangeReceiver.addNetworkStateListener(networkChangeListener);
    // Listens for the platform connectivity-change broadcast action.
    registerReceiver(networkChangeReceiver,
        new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
  }

  @Override
  protected void onStop() {
    mSpiceManager.shouldStop();
    FlurryAgent.onEndSession(this);
    SessionManager.getInstance().closeSession(this, Utils.getBuildParams(getApplicationContext()));
    Branch.getInstance(getApplicationContext()).closeSession();
    stopNetworkChangeListening();
    super.onStop();
  }

  private void stopNetworkChangeListening() {
    // The null check covers onStop running before any receiver was made.
    if (networkChangeReceiver != null) {
      networkChangeReceiver.removeNetworkStateListener(networkChangeListener);
      unregisterReceiver(networkChangeReceiver);
    }
  }

  /**
   * When the network comes back both ad presenters reload, and when it drops the float ad view is
   * emptied; after that the change is passed on to each registered listener in list order.
   */
  private class NetworkChangeListener implements NetworkStateChangeReceiver.NetworkChangeListener {
    @Override
    public void onChange(Context context, Intent intent, boolean isOnline) {
      if (isOnline) {
        mFloatAnchorAdsPresenter.loadAd();
        mNativeAdsPresenter.forceLoadAd();
      } else{
        mFloatAdsView.removeAllViews();
      }
      if (postPageListenerList != null && !postPageListenerList.isEmpty()) {
        for (int i = 0; i < postPageListenerList.size(); i++) {
          postPageListenerList.get(i).onChange(context, intent, isOnline);
        }
      }
    }
  }

  /**
   * Runs the category query through AsyncQueryHandler, so the query runs off the calling thread
   * and onQueryComplete runs on the thread that created the handler.
   */
  static class GetCategory extends AsyncQueryHandler {
    protected TypedCallback<Category> mCallback;

    public GetCategory(Context context, TypedCallback<Category> callback) {
      super(context.getContentResolver());
      mCallback = callback;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
      Category category = null;
      if (cursor != null) {
        Utils.debugLog("POSTING", "onQueryComplete: cursor not_null");
        // convertCategoriesAndClose closes the cursor on this branch, and the else branch closes
        // it itself, so the cursor is closed either way.
        if (cursor.moveToFirst()) {
          DatabaseUtils.dumpCursor(cursor);
          List<Category> categories = ModelsConverter.convertCategoriesAndClose(cursor);
          Utils.debugLog("POSTING", "onQueryComplete: cursor moved to first. List: "
              + categories + "callback empty:" + (mCallback == null));
          if (categories != null && !categories.isEmpty() && mCallback != null) {
            Utils.debugLog("POSTING", "onQueryComplete: lists not empty");
            // Only the first category of the result is used.
            category = categories.get(0);
          }
        } else {
          cursor.close();
        }
      }
      // The callback is called even when no category was found, so loading the posts never waits
      // forever on this query.
      if (mCallback != null) {
        mCallback.onCall(category);
      }
    }
  }
}
