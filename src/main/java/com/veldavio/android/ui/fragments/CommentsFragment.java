/*
 * Shows the comments of one post and lets a logged-in user post, reply to, like and dislike them.
 * The post id, category id and an optional comment to jump to come from the activity intent. Pages
 * come from a Retrofit comments service newest first, and are reversed and put in front of mItems,
 * the list shared with CommentsAdapter, so index 0 is always the oldest loaded comment. A new
 * comment is added at the tail with status SENDING and updated when the server replies, and HTTP
 * 401 errors refresh the token and repeat the request. onCreate must build the service and login
 * presenter before onCreateView wires the views, and onStart applies the stored login.
 */
package com.veldavio.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.CategoryJumpToAdapter;
import com.veldavio.android.adapters.CommentsAdapter;
import com.veldavio.android.data.remote.api.ICommentsService;
import com.veldavio.android.db.repository.CategoryRepository;
import com.veldavio.android.loaders.ActiveCategoriesLoader;
import com.veldavio.android.models.CommentServerResponse;
import com.veldavio.android.models.ProfileModel;
import com.veldavio.android.models.RegistrationResponse;
import com.veldavio.android.models.ServerComment;
import com.veldavio.android.models.ServerResponse;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.presenters.FacebookLoginPresenter;
import com.veldavio.android.ui.activities.CommentsActivity;
import com.veldavio.android.ui.widgets.CommentField;
import com.veldavio.android.ui.widgets.CustomLinearLayoutManager;
import com.veldavio.android.ui.widgets.LoadingDialog;
import com.veldavio.android.ui.widgets.MeasureLinearLayoutManager;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.veldavio.android.ui.widgets.swipe_refresh_bottom.SwipeRefreshBottomLayout;
import com.veldavio.android.ui.widgets.swipe_refresh_bottom.SwipeRefreshLayoutDirection;
import com.veldavio.android.utils.ReadNextManager;
import com.veldavio.android.utils.Utils;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click listener for the send button and for every row button of CommentsAdapter, as
 * loader callbacks for the category jump-to list, and as the Facebook login listener registered in
 * onStart.
 */
public class CommentsFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<List<Category>>, View.OnClickListener, FacebookLoginPresenter.FacebookAuthCallback {

    private static final String TAG = CommentsFragment.class.getSimpleName();

    /**
     * Page size: a page shorter than this hides the "load previous" button, because the server has
     * no older comments left.
     */
    private static final int COMMENTS_LIMIT = 10;

    /**
     * Screen label passed to every analytics event and to ReadNextManager.
     */
    private static final String SCREEN = "COMMENTS";

    private static final int CATEGORY_LOADER = 1;

    // Id of the post whose comments are shown
    private long mPostId;

    /**
     * Defaults to 0 when the intent lacks it and is used only to build ReadNextManager.
     */
    private long mCategoryId;

    private EditText mEtComment;

    private TextView mLoadPreviousComment;

    /**
     * -1 means the next comment is not a reply; the reply button sets it and buildOwnMessage
     * copies it into the outgoing comment.
     */
    private long mCommentParentId = -1;

    private String mCommentParentAuthorName = null;

    /**
     * Comment id to jump to after the first successful load; it is reset to -1 once the search
     * starts, so the jump happens only once.
     */
    private long mScrollToComment = -1L;

    /**
     * Ordered oldest first and shared by reference with CommentsAdapter, so every change here must
     * be followed by a notify call on the adapter.
     */
    private List<ServerComment> mItems;

    private ICommentsService mCommentsService;

    private ProfileModel mProfileModel;

    private FacebookLoginPresenter mFacebookLoginPresenter;

    private View mFacebookLoginView;

    private SupportingLayout mSupportingLayout;

    private RecyclerView rvCategoryList;

    private CategoryJumpToAdapter categoryJumpToAdapter;

    private LinearLayout llCategorySelectableListButton;

    private ImageView ivExpandCategories;

    /**
     * Lets the full-screen error text be set only once per refresh cycle; it is set back to true
     * by onRefresh and by any successful load.
     */
    private boolean mShowErrorMessage = true;
    private CommentsAdapter mCommentsAdapter;
    private SwipeRefreshBottomLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadingDialog mLoadingDialog;
    private ReadNextManager readNextManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing post id gives -1, and loadData and loadPreviousComments send nothing unless
        // the id is above 0.
        mPostId = getActivity().getIntent().getLongExtra("POST_POS_EXTRA", -1);
        mCategoryId = getActivity().getIntent().getLongExtra("CATEGORY_ID_EXTRA", 0);
        if (mPostId == -1) {
            Toast.makeText(getActivity(), getString(R.string.comments_cant_be_loaded), Toast.LENGTH_SHORT).show();
        }
        mScrollToComment = getActivity().getIntent().getLongExtra("COMMENT_ID_EXTRA", -1);

        // Every request from this adapter carries a User-Agent header that includes the Android
        // release of the device.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(facade -> facade
                        .addHeader("User-Agent", "NurComments/5.1.7 Android/" + Build.VERSION.RELEASE))
                .setEndpoint("no_nur_support")
                .build();

        mCommentsService = restAdapter.create(ICommentsService.class);
        mFacebookLoginPresenter = new FacebookLoginPresenter();
        // The success callback is empty because login results reach the fragment through
        // onLoginChanged; a failure only closes the spinner and shows a toast.
        mFacebookLoginPresenter.onCreate(this, new Callback<RegistrationResponse>() {
            @Override
            public void success(RegistrationResponse registrationResponse, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                showMessage(getContext(), R.string.comments_unknown_error);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        // init must run first because it creates mItems, mSupportingLayout and the adapter that
        // the loader and firstLoad callbacks use.
        init(view);
        mSupportingLayout.setLoading(true);
        // restartLoader rather than initLoader, so the category list is reloaded each time the
        // view is created.
        getActivity().getSupportLoaderManager().restartLoader(CATEGORY_LOADER, null, this);

        firstLoad();
        return view;
    }

    private void firstLoad() {
        loadData(COMMENTS_LIMIT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onPageView();
        // readNextManager is created in init, which runs in onCreateView, so it exists by the time
        // onStart runs.
        readNextManager.setContext(getContext());

        // Re-reading the stored profile on each start applies a login or logout that happened
        // while the fragment was stopped.
        ProfileModel profileModel = PreferencesManager.getInstance().getProfile(getContext());
        onLoginChanged(profileModel);
        mFacebookLoginPresenter.addListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mCommentsAdapter != null)
            mCommentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoginChanged(ProfileModel profileModel) {
        hideLoadingDialog();

        mProfileModel = profileModel;

        if (isLoggedIn()) {
            mFacebookLoginView.setVisibility(View.GONE);
            mCommentsAdapter.setCurrentUserId(profileModel.getServerId());
        }
    }

    /**
     * Re-enables the error message and reloads the newest page.
     */
    public void onRefresh() {
        mShowErrorMessage = true;
        firstLoad();
    }

    @Override
    public void onClick(View view) {
        // All buttons, including like, reply and parent lookup, do nothing until a profile with a
        // token is present.
        if (!isLoggedIn())
            return;

        switch (view.getId()) {
            case R.id.btn_comment_send:
                compileAndSendComment();
                // Clearing the reply target here is safe because compileAndSendComment has already
                // copied it into the comment.
                mCommentParentId = -1;
                mCommentParentAuthorName = null;
                AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.COMMENTS, "send__comment",
                        null, null);
                break;

            case R.id.ll_comment_container:
                // A row click jumps to the comment it replies to, searching backwards from the
                // newest loaded comment and fetching older pages when needed.
                int position = mRecyclerView.getChildAdapterPosition(view);
                Long recipient = mItems.get(position).getRecipientCommentId();
                if (recipient != null && recipient > 0) {
                    AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.COMMENTS,
                            "click__on_comment_container",
                            null, null);
                    showLoadingDialog();
                    findParentComment(recipient, mItems.size() - 1);
                }
                break;

            case R.id.tv_comments_reply_btn:
                mEtComment.setText("");
                // The reply, like, dislike and retry buttons sit directly inside the row view, so
                // the parent's position is the comment's position.
                position = mRecyclerView.getChildAdapterPosition((View) view.getParent());
                ServerComment comment = ((CommentsAdapter) mRecyclerView.getAdapter()).getItem(position);

                // Prefills "Author, " and puts the cursor at the end so the user types straight
                // after the name.
                mEtComment.setText(comment.getAuthorName() + ", ");
                mEtComment.requestFocus();
                mEtComment.setSelection(mEtComment.getText().length());

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtComment, InputMethodManager.SHOW_IMPLICIT);

                mCommentParentId = comment.getCommentId();
                mCommentParentAuthorName = comment.getAuthorName();
                AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.COMMENTS, "reply_to_comment",
                        null, null);
                break;

            case R.id.tv_comments_like_btn: {
                int likePosition = mRecyclerView.getChildAdapterPosition((View) view.getParent());
                showLoadingDialog();
                sendCommentReaction(likePosition, true);

                HashMap<String, String> properties = new HashMap<>();
                properties.put("reaction", "like");
                AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.COMMENTS, "comments_react",
                        null, properties);
            }
            break;
            case R.id.tv_comments_dislike_btn:
                int dislikePosition = mRecyclerView.getChildAdapterPosition((View) view.getParent());
                showLoadingDialog();
                sendCommentReaction(dislikePosition, false);

                HashMap<String, String> properties = new HashMap<>();
                properties.put("reaction", "dislike");
                AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.COMMENTS, "comments_react",
                        null, properties);
                break;

            case R.id.tv_comment_retry:
                // A failed comment is taken out of its place and added again at the tail as
                // SENDING, then the same object is sent again.
                int resendPosition = mRecyclerView.getChildAdapterPosition((View) view.getParent());
                ServerComment commentToBeResent = mItems.get(resendPosition);
                mItems.remove(resendPosition);
                mCommentsAdapter.notifyItemRemoved(resendPosition);
                attachCommentToTail(commentToBeResent, ServerComment.CommentSendingStatus.SENDING);
                sendComment(commentToBeResent);
                AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.COMMENTS, "retry__sending",
                        null, null);
                break;

            default:
                break;
        }
    }

    private boolean isLoggedIn() {
        // Logged in means a stored profile that also holds a user token.
        return ((mProfileModel != null) && (mProfileModel.getUserToken() != null));
    }

    /**
     * Creates mItems, binds the adapter, layout manager and listeners; called once per view
     * creation from onCreateView.
     */
    private void init(View view) {
        // Initialize recycler view
        mItems = new ArrayList<>();

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        ((CommentsActivity) getActivity()).setSupportActionBar(toolbar);
        ((CommentsActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((CommentsActivity) getActivity()).getSupportActionBar().setTitle("");
        ((CommentsActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_comments_list);
        mEtComment = (CommentField) view.findViewById(R.id.et_comment);
        mLoadPreviousComment = (TextView) view.findViewById(R.id.tv_load_previous);

        mSupportingLayout = (SupportingLayout) view.findViewById(R.id.sl_comments);
        mSupportingLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSupportingLayout.setLoading(true);
                onRefresh();
            }
        });

        view.findViewById(R.id.btn_comment_send).setOnClickListener(this);

        mCommentsAdapter = new CommentsAdapter(getActivity().getApplicationContext(), mItems);
        mCommentsAdapter.setOnItemClickListener(this);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        // Stacking from the end keeps the newest comment at the bottom of the screen, next to the
        // input field.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        readNextManager = new ReadNextManager(mCategoryId, mPostId, SCREEN, AppHelper.EventsCategory.COMMENTS);
        mCommentsAdapter.setReadNextManager(readNextManager);
        mRecyclerView.setAdapter(mCommentsAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mLoadPreviousComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.COMMENTS, "load_previous_comments",
                        null, null);
                loadPreviousComments();
            }
        });

        mFacebookLoginView = view.findViewById(R.id.tv_fb_login);
        mFacebookLoginView.setVisibility(!isLoggedIn() ? View.VISIBLE : View.GONE);
        mFacebookLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                mFacebookLoginPresenter.performLogin();

                AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.COMMENTS, "perform__login",
                        null, null);
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshBottomLayout) view.findViewById(R.id.refresh_comments);
        mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTTOM);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.pull_to_refresh));
        int loginHeight = getResources().getDimensionPixelSize(R.dimen.facebook_login_height);
        mSwipeRefreshLayout.setProgressViewOffset(loginHeight);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshBottomLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A pull from the bottom clears the adapter's comments before reloading the newest
                // page.
                mCommentsAdapter.deleteAllComments();
                CommentsFragment.this.onRefresh();
            }
        });

        rvCategoryList = (RecyclerView) view.findViewById(R.id.rv_category_jump_to);
        categoryJumpToAdapter = new CategoryJumpToAdapter();

        MeasureLinearLayoutManager jumpToLayoutManager = new MeasureLinearLayoutManager(getContext());
        rvCategoryList.setLayoutManager(jumpToLayoutManager);
        rvCategoryList.setAdapter(categoryJumpToAdapter);

        ivExpandCategories = (ImageView) view.findViewById(R.id.iv_expand_category_list);
        ivExpandCategories.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        llCategorySelectableListButton = (LinearLayout) view.findViewById(R.id.ll_category_jump_to);
        // The icon is chosen from the visibility before the toggle and the analytics event from
        // the visibility after it, so "open" is sent when the list has just been shown.
        llCategorySelectableListButton.setOnClickListener(clickedView -> {
            ivExpandCategories.setImageResource(rvCategoryList.getVisibility() == View.VISIBLE
                    ? R.drawable.ic_collapse_category_list : R.drawable.ic_expand_category_list);

            rvCategoryList.setVisibility(rvCategoryList.getVisibility() == View.VISIBLE
                    ? View.GONE : View.VISIBLE);

            String event = rvCategoryList.getVisibility() == View.VISIBLE
                    ? "open" : "closed";

            AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.NAVIGATION,
                    "jump_to_categories__clicked",
                    event, null);
        });

    }

    /**
     * Loads the comments older than the first one shown
     */
    private void loadPreviousComments() {
        // Asks for the page older than the oldest loaded comment, and delivers it through
        // commentsReceivedCallback, which puts it at the head of the list.
        if (getActivity() != null && mPostId > 0) {
            final HashMap<String, String> data = getParams();

            if (mItems == null || mItems.size() == 0) {
                // Nothing loaded yet, so there is nothing older to ask for
                return;
            }
            long idOfFirstComment = mItems.get(0).getCommentId();

            // An id of -1 marks a comment built locally by buildOwnMessage, which has no server id
            // to page from, so the newest page is loaded again.
            if (idOfFirstComment == -1) {
                firstLoad();
            } else {
                mCommentsService.getPreviousComments(mPostId, idOfFirstComment, data, commentsReceivedCallback);
            }
        }
    }

    /**
     * Keep loading comments until found the parent one
     */
    private void findParentComment(final long mParentComment, int lastVisitedIndex) {

        // Scans from lastVisitedIndex down to 0; when the parent is not found, fetches the page
        // older than mItems.get(0), puts it in front and scans again over just the new items.
        for (int i = lastVisitedIndex; i >= 0; i--) {
            if (mItems.get(i).getCommentId() == mParentComment) {
                notifyParentCommentHasBeenFound(i);
                return;
            }
        }

        mCommentsService.getPreviousComments(mPostId, mItems.get(0).getCommentId(), getParams(), new Callback<List<ServerComment>>() {
            @Override
            public void success(List<ServerComment> serverComments, Response response) {
                // Example: 10 comments loaded, 10 older ones arrive; the list becomes 20 and the
                // next scan starts at index 10, the former first item, down to 0.
                int sizeBeforScroll = mItems.size();
                // The server page is newest first, so it is reversed before the old items are
                // appended to it.
                Collections.reverse(serverComments);
                serverComments.addAll(mItems);
                mItems.clear();
                mItems.addAll(serverComments);
                mCommentsAdapter.notifyItemRangeInserted(0, mItems.size() - sizeBeforScroll);

                // An empty page means no older comments remain, so the search stops and the
                // spinner is closed.
                if (mItems.size() > sizeBeforScroll) {
                    findParentComment(mParentComment, mItems.size() - sizeBeforScroll);
                } else {
                    notifyParentCommentFailedToBeFound();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                notifyParentCommentFailedToBeFound();
            }
        });
    }

    /**
     * Marks the found comment highlighted, scrolls to it and redraws only that row before closing
     * the spinner.
     */
    private void notifyParentCommentHasBeenFound(int notifyStartedFrom) {
        mItems.get(notifyStartedFrom).setHighlighted(true);
        mRecyclerView.scrollToPosition(notifyStartedFrom);
        mCommentsAdapter.notifyItemChanged(notifyStartedFrom);
        hideLoadingDialog();
    }

    private void notifyParentCommentFailedToBeFound() {
        mCommentsAdapter.notifyDataSetChanged();
        hideLoadingDialog();
    }

    /**
     * Requests the newest comments in descending order, overriding the default limit from
     * getParams.
     */
    private void loadData(int limit) {
        if (getActivity() != null && mPostId > 0) {
            final HashMap<String, String> data = getParams();
            data.put("limit", Integer.toString(limit));
            data.put("sort", "desc");

            mCommentsService.getComments(mPostId, data, commentsReceivedCallback);
        }
    }

    /**
     * This callback is used to update the UI after receiving the comments from the server
     */
    Callback<List<ServerComment>> commentsReceivedCallback = new Callback<List<ServerComment>>() {
        @Override
        public void success(List<ServerComment> serverItems, Response response) {
            Activity activity = getActivity();
            if (activity == null)
                return;

            // Message in case there is no new comments is done
            attachCommentsToHead(serverItems);

            // A pending jump target from the intent starts the parent search from the newest
            // comment, keeping the spinner open until it ends.
            if (mScrollToComment != -1 && mItems.size() > 0) {
                showLoadingDialog();
                findParentComment(mScrollToComment, mItems.size() - 1);
                mScrollToComment = -1;
            } else {
                hideLoadingDialog();
            }

            mSwipeRefreshLayout.setRefreshing(false);
        }

        // With nothing shown yet the full-screen error state is used, with its text set only the
        // first time; with comments already shown a toast is enough.
        @Override
        public void failure(RetrofitError error) {
            hideLoadingDialog();

            Activity activity = getActivity();
            if (activity != null) {
                if (mItems.isEmpty()) {
                    if (mShowErrorMessage) {
                        showUnknownErrorMessage();
                        mShowErrorMessage = false;
                    }
                    mSupportingLayout.setErrorOccur(true);
                } else {
                    showMessage(getContext(), R.string.comments_unknown_error);
                }

                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Decides the "load previous" button from the page size, then prepends the reversed page and
     * scrolls to the item that was first before, so the user stays in place.
     */
    private void attachCommentsToHead(List<ServerComment> list) {
        mSupportingLayout.setErrorOccur(false);

        // An empty page while comments exist means the history is exhausted, so only the button is
        // hidden and the list is left unchanged.
        if (mItems.size() > 0 && (list == null || list.size() == 0)) {
            notifyNoMoreComments();
            return;
        } else if (list.size() < COMMENTS_LIMIT) {
            notifyNoMoreComments();
        } else {
            mLoadPreviousComment.setVisibility(View.VISIBLE);
        }

        int oldSize = mItems.size();

        Collections.reverse(list);
        list.addAll(mItems);
        mItems.clear();
        mItems.addAll(list);
        mCommentsAdapter.notifyDataSetChanged();
        // Example: 10 items before, 10 new ones, size 20; scrolling to 10 keeps the former first
        // comment in view.
        mRecyclerView.scrollToPosition(mItems.size() - oldSize);

        // Both the list and the page were empty, so the "no comments" text replaces the list and
        // the button is hidden.
        if (mItems.size() == 0) {
            mSupportingLayout.setText(R.string.no_comments);
            mSupportingLayout.showText(true);
            mLoadPreviousComment.setVisibility(View.GONE);
        }
        mSupportingLayout.setLoading(false);

        // A successful load re-arms the one-time error text for the next failure.
        mShowErrorMessage = true;
    }

    /**
     * Sets the status before adding so the new row binds with it, then scrolls smoothly to the new
     * last row.
     */
    private void attachCommentToTail(ServerComment comment, ServerComment.CommentSendingStatus sendingStatus) {
        comment.setCommentSendingStatus(sendingStatus);
        mItems.add(comment);
        mCommentsAdapter.notifyItemInserted(mItems.size() - 1);
        mRecyclerView.smoothScrollToPosition(mCommentsAdapter.getItemCount() - 1);
        hideLoadingDialog();
        // Clears any error state so the newly added comment is visible.
        hideNoComments();
    }

    private void notifyNoMoreComments() {
        mLoadPreviousComment.setVisibility(View.GONE);
    }

    /**
     * Width and height are both the user photo size in pixels, so the server sends square avatars;
     * the limit defaults to COMMENTS_LIMIT.
     */
    private HashMap<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();
        int userImageHeight = Utils.getHeightInPx(getContext(), R.dimen.comments_user_photo);
        data.put("w", String.valueOf(userImageHeight));
        data.put("h", String.valueOf(userImageHeight));
        data.put("limit", Integer.toString(COMMENTS_LIMIT));
        return data;
    }

    /**
     * Text is trimmed first, so input of only spaces counts as empty and gives a warning instead
     * of a request.
     */
    private void compileAndSendComment() {
        String message = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            showMessage(getActivity(), R.string.comments_warning_empty_edittext);
        } else {
            showLoadingDialog();
            // The comment is shown at once as SENDING and the field is cleared before the network
            // request starts.
            ServerComment commentToBeSent = buildOwnMessage(message);
            attachCommentToTail(commentToBeSent, ServerComment.CommentSendingStatus.SENDING);
            mEtComment.setText("");
            sendComment(commentToBeSent);
        }
    }

    private void showLoadingDialog() {
        // A single dialog instance is created lazily and reused by every show call.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
        }

        mLoadingDialog.show(getChildFragmentManager(), "loading");
    }

    /**
     * Sends a comment to the server
     */
    private void sendComment(ServerComment commentToBeSent) {
        Map<String, String> data = new HashMap<>();
        data.put("Comment[msg]", commentToBeSent.getContent());

        if (commentToBeSent.getRecipientCommentId() != null && commentToBeSent.getRecipientCommentId() > 0) {
            data.put("to_comment_id", String.valueOf(commentToBeSent.getRecipientCommentId()));
        }

        mCommentsService.sendComment(Long.toString(mPostId), mProfileModel.getUserToken(), data, new Callback<CommentServerResponse>() {
            @Override
            public void success(CommentServerResponse commentServerResponse, Response response) {

                // The fragment may already be detached when the reply arrives, so it is ignored
                // then.
                if (getContext() == null)
                    return;

                ServerComment.CommentSendingStatus sendingStatus = ServerComment.CommentSendingStatus.FAILED;
                if (commentServerResponse != null) {
                    // Status 1 means DELIVERED; otherwise a code of 12 gives DUPLICATE, and every
                    // other reply, including null, gives FAILED.
                    if (commentServerResponse.getStatus() == 1) {
                        sendingStatus = ServerComment.CommentSendingStatus.DELIVERED;

                    } else if (commentServerResponse.getCode() == 12) {
                        sendingStatus = ServerComment.CommentSendingStatus.DUPLICATE;
                    }
                } else {
                    sendingStatus = ServerComment.CommentSendingStatus.FAILED;
                }

                commentToBeSent.setCommentSendingStatus(sendingStatus);
                mCommentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null)
                    return;

                handleHttpError(error, new OnHttpErrorHandler() {
                    @Override
                    public void onNewTokenAuthReceived() {
                        // After a token refresh the same comment object is sent again, so its row
                        // keeps showing SENDING until the new reply arrives.
                        sendComment(commentToBeSent);
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        showMessage(getContext(), R.string.comments_unknown_error);
                        // Marking the comment FAILED and redrawing lets the user see which comment
                        // did not go through.
                        commentToBeSent.setCommentSendingStatus(ServerComment.CommentSendingStatus.FAILED);
                        mCommentsAdapter.notifyDataSetChanged();
                        hideKeyboard();

                        Utils.errorLog(TAG, "User really is not authorized :" + (error != null ? error.toString() : ""));
                    }
                });
            }
        });
    }

    /**
     * Likes or dislikes the comment at a list position; a comment already voted on locally is
     * refused before any request is sent.
     */
    private void sendCommentReaction(int itemPosition, boolean isPositive) {
        final ServerComment comment = mCommentsAdapter.getItem(itemPosition);
        if (comment.getCommentReactionStatus() == ServerComment.CommentReactionStatus.POSITIVE
                || comment.getCommentReactionStatus() == ServerComment.CommentReactionStatus.NEGATIVE) {
            showMessage(getContext(), R.string.user_has_voted_before);
            hideLoadingDialog();
            return;
        }

        final long commentId = comment.getCommentId();

        Callback<ServerResponse> callback = new Callback<ServerResponse>() {
            @Override
            public void success(ServerResponse serverResponse, Response response) {
                Utils.debugLog(TAG, "server response success");

                if (serverResponse != null) {
                    if (serverResponse.getStatus() == 1) {
                        // On status 1 the counter is raised locally instead of reloading, and the
                        // vote is stored so later taps are blocked.
                        if (isPositive) {
                            comment.setPositive(comment.getPositive() + 1);
                        } else {
                            comment.setNegative(comment.getNegative() + 1);
                        }

                        comment.setCommentReactionStatus(isPositive ? ServerComment.CommentReactionStatus.POSITIVE :
                                ServerComment.CommentReactionStatus.NEGATIVE);
                        mCommentsAdapter.notifyItemChanged(itemPosition);
                    } else if (serverResponse.getCode() == 17) {
                        showMessage(getContext(), R.string.user_has_voted_before);
                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void failure(RetrofitError error) {

                handleHttpError(error, new OnHttpErrorHandler() {
                    @Override
                    public void onNewTokenAuthReceived() {
                        // After a token refresh the same position and direction are tried again,
                        // which runs the local vote check again as well.
                        sendCommentReaction(itemPosition, isPositive);
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        hideLoadingDialog();
                    }
                });
                Utils.warnLog(TAG, "server response failed" + error.toString());
            }
        };

        if (isPositive) {
            mCommentsService.sendCommentLiked(commentId, mProfileModel.getUserToken(), callback);
        } else {
            mCommentsService.sendCommentDisliked(commentId, mProfileModel.getUserToken(), callback);
        }

    }

    private void handleHttpError(RetrofitError error, OnHttpErrorHandler callbackHandler) {
        // Only an HTTP 401 triggers a token refresh. If a Facebook token is held, it is exchanged
        // for a new one and the original request is repeated through onNewTokenAuthReceived.
        // Without a token a toast is shown and onError is called. Every other
        // error, including a null error or one without a response, goes straight to onError.
        if (error != null
                && error.getResponse() != null
                && error.getResponse().getStatus() == 401) {
            if (mFacebookLoginPresenter.getFacebookToken() != null) {
                mFacebookLoginPresenter.receiveTokenFromEndPoint(
                        mFacebookLoginPresenter.getFacebookToken(), new Callback<RegistrationResponse>() {
                            @Override
                            public void success(RegistrationResponse registrationResponse, Response response) {

                                // Reload my profile
                                onLoginChanged(PreferencesManager.getInstance().getProfile(getContext()));
                                // Runs after onLoginChanged because the repeated request reads the
                                // new token from mProfileModel.
                                callbackHandler.onNewTokenAuthReceived();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                callbackHandler.onError(error);
                            }
                        });
            } else {
                showMessage(getContext(), R.string.comments_perform_login);
                callbackHandler.onError(error);
            }
        } else {
            callbackHandler.onError(error);
        }
    }

    /**
     * Only clears the error state of the supporting layout.
     */
    private void hideNoComments() {
        mSupportingLayout.setErrorOccur(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on to the login presenter; a cancelled result also closes the spinner
        // opened when login started.
        mFacebookLoginPresenter.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) {
            hideLoadingDialog();
        }
    }

    /**
     * Two outcomes of handleHttpError: a fresh token to repeat the request with, or a final error.
     */
    public interface OnHttpErrorHandler {

        void onError(RetrofitError error);

        void onNewTokenAuthReceived();
    }

    /**
     * Builds the local copy shown at once: id -1 marks it as not yet on the server, the date is
     * now in ISO form, and author and photo come from the stored profile.
     */
    private ServerComment buildOwnMessage(String message) {
        // Build the object to be attached to the container
        ServerComment commentToSent = new ServerComment();

        commentToSent.setCommentAuthor(mProfileModel.getName());
        commentToSent.setAuthorId(mProfileModel.getServerId());
        commentToSent.setCommentContent(message);
        commentToSent.setCommentDate(Utils.getStringFromDateIso(new Date()));
        commentToSent.setCommentId(-1L);
        commentToSent.setProfilePhoto(mProfileModel.getPictureUrl());

        // Carries the reply target chosen with the reply button, -1 and null when this is not a
        // reply.
        commentToSent.setRecipientCommentId(mCommentParentId);
        commentToSent.setRecipientName(mCommentParentAuthorName);

        return commentToSent;
    }

    private void showMessage(Context context, int id) {
        Toast.makeText(context, getString(id), Toast.LENGTH_SHORT).show();
    }

    private void showUnknownErrorMessage() {
        mSupportingLayout.setText(R.string.comments_unknown_error);
        mSupportingLayout.setErrorOccur(true);
    }

    private void hideKeyboard() {
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * dismissAllowingStateLoss lets network callbacks that arrive after the state has been saved
     * close the dialog without an exception.
     */
    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with addListener in onStart, so login events reach the fragment only while it is
        // started.
        mFacebookLoginPresenter.removeListener(this);
    }

    @Override
    public Loader<List<Category>> onCreateLoader(int id, Bundle args) {
        return new ActiveCategoriesLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<Category>> loader, List<Category> data) {
        // The inactive-category flag is only ever set to true here, never cleared, before the new
        // list is shown.
        if (CategoryRepository.getInstance().getInactiveCategoryCount(getContext()) > 0) {
            categoryJumpToAdapter.setHasInactiveCategory(true);
        }
        categoryJumpToAdapter.setCategoryList(data);
        categoryJumpToAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<Category>> loader) {

    }
}
