/*
 * Shows the comment thread of one post and lets the user post a comment or a reply. onCreate reads
 * the post id from the host activity's intent, builds the remote comments service and starts the
 * first page request; onCreateView then wires the toolbar, list, input field and status layout.
 * loadData fetches pages by offset and flattens nested replies into one depth-tagged list shared
 * with the adapter, while mPageState and mReceivedCommentsCount track progress and the next
 * offset. Tapping a comment's answer button stores that comment's id, and the next sendComment
 * uses it as the parent.
 */
package com.veldavio.android.ui.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.adapters.CommentsAdapterNur;
import com.veldavio.android.data.remote.requests.ICommentsServiceNur;
import com.veldavio.android.models.CommentServerResponseNur;
import com.veldavio.android.models.DisplayingComment;
import com.veldavio.android.models.ServerCommentNur;
import com.veldavio.android.ui.PageState;
import com.veldavio.android.ui.activities.CommentsActivity;
import com.veldavio.android.ui.widgets.CustomLinearLayoutManager;
import com.veldavio.android.ui.widgets.EndlessRecyclerView;
import com.veldavio.android.ui.widgets.SupportingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentsFragmentNur extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = CommentsFragment.class.getSimpleName();

    private static final String POST_ID_EXTRA = "POST_POS_EXTRA";

    /**
     * Page size sent as "limit" on every request; the first load and each refresh start at offset
     * 0.
     */
    private static final int POST_LIMIT = 30;
    private ICommentsServiceNur mCommentsService;
    private EndlessRecyclerView mRecyclerView;
    private long mPostId;
    private SwipeRefreshLayout mSrLayout;
    private CommentsAdapterNur mCommentsAdapter;
    private SupportingLayout mSupportingLayout;

    private List<DisplayingComment> mItems;
    /**
     * -1 means a top-level comment. It is set by an answer tap and reset to -1 after every send.
     */
    private int mCommentParentId = -1;
    /**
     * Offset for the next page. It counts top-level server comments only, so after two full pages
     * it is 60 however many replies they held.
     */
    private long mReceivedCommentsCount = 0;
    private PageState mPageState;
    private EditText mEtComment;
    /**
     * Lets the full-screen error text be set only once per run of failures; a success or a refresh
     * sets it back to true.
     */
    private boolean mShowErrorMessage = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the fallback when the extra is missing; the user then gets a toast and no request
        // is made.
        mPostId = getActivity().getIntent().getLongExtra(POST_ID_EXTRA, -1);

        if (mPostId == -1) {
            Toast.makeText(getActivity(), getString(R.string.comments_cant_be_loaded), Toast.LENGTH_SHORT).show();
        }

        RestAdapter.Builder builder = new RestAdapter.Builder();
        // Every request from this adapter carries a User-Agent header that ends with the device's
        // Android release.
        builder.setRequestInterceptor(request -> request.addHeader("User-Agent", "NurComments/5.1.7 Android/" + Build.VERSION.RELEASE));
        // The endpoint can be overridden through the "host.comments" system property; otherwise
        // the built-in default is used.
        mCommentsService = builder
                .setEndpoint(System.getProperty("host.comments", "https://comments-api.example/"))
                .build()
                .create(ICommentsServiceNur.class);

        mPageState = new PageState();
        if (mPostId != -1) {
            // First page: offset 0, and shouldNotifyIfNoComments is true, so a post with no
            // comments shows the "no comments" text instead of ending paging.
            loadData(Long.toString(mPostId), 0, POST_LIMIT, true, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comments_nur, container, false);

        init(view);

        // The loading state stays until a successful loadData callback clears it.
        mSupportingLayout.setLoading(true);

        return view;
    }


    @Override
    public void onRefresh() {
        mShowErrorMessage = true;
        // Resetting the page state clears the in-progress and end-of-list flags, so paging can
        // resume after the reload.
        mPageState.reset();
        // isSwipeToRefresh makes the success handler replace the list and reset the offset instead
        // of appending.
        loadData(Long.toString(mPostId), 0, POST_LIMIT, false, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comment_send:
                // sendComment checks mEtComment's own text for emptiness, so the field must be
                // cleared only after this call; clearing it first would always report an empty
                // comment.
                sendComment(Long.toString(mPostId), mEtComment.getText().toString(), mCommentParentId);
                mCommentParentId = -1;
                mEtComment.setText("");
                break;
            case R.id.tv_comments_answer_btn:
                mEtComment.setText("");
                // The answer button's parent is taken as the list row, so the row's adapter
                // position identifies the comment being answered.
                int pos = mRecyclerView.getChildAdapterPosition((View) view.getParent());
                CommentsAdapterNur adapter = (CommentsAdapterNur) mRecyclerView.getAdapter();
                DisplayingComment answer = adapter.getItem(pos);

                // Prefills "Author, ", moves the cursor to the end and opens the keyboard so the
                // user can type the reply at once.
                mEtComment.setText(answer.getAuthor() + ", ");
                mEtComment.requestFocus();
                mEtComment.setSelection(mEtComment.getText().length());

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtComment, InputMethodManager.SHOW_IMPLICIT);

                // The answered comment becomes the parent of the next comment sent.
                mCommentParentId = answer.getCommentId();
                break;
        }
    }

    private void init(View view) {
        mItems = new ArrayList<>();
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((CommentsActivity) getActivity()).setSupportActionBar(toolbar);
        ((CommentsActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((CommentsActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

        mRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.er_comments_list);
        mSrLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_comments_fragment);
        mSrLayout.setOnRefreshListener(this);

        mEtComment = (EditText) view.findViewById(R.id.et_comment);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Disables the text selection action mode (copy/paste menu) on the input field
            mEtComment.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode actionMode) {
                }
            });
        }

        mSupportingLayout = (SupportingLayout) view.findViewById(R.id.sl_comments);

        // Retry shows the loading state and goes through onRefresh, so it starts again from offset
        // 0.
        mSupportingLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSupportingLayout.setLoading(true);
                onRefresh();
            }
        });

        ((TextView) view.findViewById(R.id.btn_comment_send)).setOnClickListener(this);

        mCommentsAdapter = new CommentsAdapterNur(getActivity().getApplicationContext(), mItems);
        // The adapter forwards item clicks, including the answer button, to this fragment's
        // onClick.
        mCommentsAdapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mCommentsAdapter);
        mRecyclerView.setThreshold(5);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setProgressView(R.layout.list_progress_layout);
        // onLoadMore logs the page number and requests the next page at mReceivedCommentsCount.
        // isLoading and isNoMorePosts let the list skip requests while one is running or after an
        // empty page.
        mRecyclerView.setPager(new EndlessRecyclerView.Pager() {
            @Override
            public void onLoadMore() {
                Map<String, String> locations = new HashMap<>();
                locations.put("Loaded_Page_Number", String.valueOf(mPageState.getPageToLoad()));
                AppHelper.getInstance().sendUserAction(getActivity(), "SpecificPostScreen", AppHelper.EventsCategory.COMMENTS, "onInfinite__scroll", null, locations);
                loadData(Long.toString(mPostId), mReceivedCommentsCount, POST_LIMIT, false, false);
            }

            @Override
            public boolean isLoading() {
                return mPageState.isInProgress();
            }

            @Override
            public boolean isNoMorePosts() { return mPageState.isNoMorePosts(); }
        });
    }

    private void loadData(final String id, long offset, final int commentsPerPage, final boolean shouldNotifyIfNoComments, final boolean isSwipeToRefresh) {

        // Does nothing once the fragment is detached or without an id. The in-progress flag then
        // blocks further pager loads until a callback clears it.
        if (getActivity() != null && id != null) {
            mPageState.setInProgress(true);

            Map<String, String> params = new HashMap<String, String>();
            params.put("offset", Long.toString(offset));
            params.put("limit", Integer.toString(commentsPerPage));
            mCommentsService.getComments(id, params, new Callback<List<ServerCommentNur>>() {
                @Override
                public void success(List<ServerCommentNur> comments, Response response) {
                    if (getActivity() != null) {
                        mSupportingLayout.setErrorOccur(false);

                        // There are four outcomes: a non-empty page is added; an empty first load
                        // shows "no comments"; an empty refresh clears the list and shows "no
                        // comments"; an empty page while scrolling hides the progress row and
                        // marks the end.
                        if (comments.size() != 0) {
                            // On refresh, the list and the offset are reset before adding. After
                            // three pages the offset is 90, and a refresh that returns 30 leaves
                            // it at 0 + 30 = 30.
                            if (isSwipeToRefresh) {
                                mItems.clear();
                                mReceivedCommentsCount = 0;
                                mItems.addAll(0, convertToDisplayingComments(comments, 0));
                            } else {
                                mItems.addAll(convertToDisplayingComments(comments, 0));
                            }

                            mCommentsAdapter.notifyDataSetChanged();

                            // Adds the server list size, not the flattened row count. A page of 30
                            // comments carrying 10 replies adds 40 rows but advances the offset by
                            // 30.
                            mReceivedCommentsCount += comments.size();
                        } else if (shouldNotifyIfNoComments) {
                            mSupportingLayout.setText(R.string.no_comments);
                            mSupportingLayout.showText(true);
                        } else if (isSwipeToRefresh) {
                            mItems.clear();
                            mReceivedCommentsCount = 0;
                            mCommentsAdapter.notifyDataSetChanged();
                            mSupportingLayout.setText(R.string.no_comments);
                            mSupportingLayout.showText(true);
                        } else {
                            mRecyclerView.hideProgress();
                            mPageState.setNoMorePosts();
                        }

                        // This cleanup runs after every successful branch and ends the spinners
                        // and loading state.
                        mPageState.setLoadedSuccess(true);
                        mPageState.setInProgress(false);
                        mSupportingLayout.setLoading(false);
                        mSrLayout.setRefreshing(false);
                        mShowErrorMessage = true;
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() != null) {
                        // With nothing shown yet, the full error view is used. Otherwise a toast
                        // leaves the loaded comments visible. Either way, only the in-progress
                        // flag is cleared, so scrolling can retry the same offset.
                        if (mItems.isEmpty()) {
                            if (mShowErrorMessage) {
                                showUnknownErrorMessage();
                                mShowErrorMessage = false;
                            }

                            mSupportingLayout.setErrorOccur(true);
                        } else {
                            showMessage(getContext(), R.string.unknown_error);
                        }

                        mSrLayout.setRefreshing(false);
                        mPageState.setInProgress(false);
                    }
                }
            });
        }
    }

    /**
     * Flattens depth-first, putting each comment right before its replies at depth + 1. If A has
     * replies B and D, and B has reply C, the result is A0, B1, C2, D1. Both branches build the
     * same item; only the recursion differs.
     */
    private List<DisplayingComment> convertToDisplayingComments(List<ServerCommentNur> response, int depth) {

        List<DisplayingComment> allComments = new ArrayList<DisplayingComment>();

        for (ServerCommentNur comment : response) {
            if (comment.getChildren().size() != 0) {
                allComments.add(new DisplayingComment(comment.getCommentId(), comment.getAuthor(), comment.getCommentDateInString(), comment.getContent(), depth));
                allComments.addAll(convertToDisplayingComments(comment.getChildren(), depth + 1));
            } else {
                allComments.add(new DisplayingComment(comment.getCommentId(), comment.getAuthor(), comment.getCommentDateInString(), comment.getContent(), depth));
            }
        }

        return allComments;
    }

    private void sendComment(String postId, String content, int parentId) {

        // Any non-empty text passes, including whitespace-only text.
        if (!mEtComment.getText().toString().equals("")) {

            Map<String, String> parametersMap = new HashMap<>();
            parametersMap.put("post_id", postId);
            // The author sent is always the localized anonymous string.
            parametersMap.put("comment_author", getString(R.string.anonymous));
            parametersMap.put("comment_content", content);

            // comment_parent is sent only for replies; top-level comments omit it.
            if (parentId != -1) {
                parametersMap.put("comment_parent", Integer.toString(parentId));
            }

            // The path id comes from mPostId, and the post id parameter holds the same value, as
            // passed from onClick.
            mCommentsService.sendComment(Long.toString(mPostId), parametersMap, new Callback<CommentServerResponseNur>() {
                @Override
                public void success(CommentServerResponseNur commentResponse, Response response) {
                    if (getActivity() != null) {
                        // On success the new comment is not added to the list; the user only gets
                        // the moderation notice.
                        mEtComment.setText("");
                        showMessage(getActivity(), R.string.comment_on_moderation);
                        hideKeyboard();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() != null) {
                        showMessage(getContext(), R.string.unknown_error);
                        hideKeyboard();
                    }
                }
            });
        } else {
            showMessage(getActivity(), R.string.empty_edittext);
        }
    }

    private void showMessage(Context context, int stringId) {
        String message = getString(stringId);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike showMessage, which only shows a toast, this puts the error text into the status
     * layout and switches it to its error state.
     */
    private void showUnknownErrorMessage() {
        mSupportingLayout.setText(R.string.unknown_error);
        mSupportingLayout.setErrorOccur(true);
    }

    private void hideKeyboard() {
        // Hides the keyboard of whichever view currently has focus, and does nothing if none has.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
