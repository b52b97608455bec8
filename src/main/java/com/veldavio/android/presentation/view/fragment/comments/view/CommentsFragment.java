/*
 * Shows a post's comment thread in a list, with an input field for new comments and replies.
 * Loading and sending go through NurCommentsPresenter, which reports back through the
 * NurCommentsView methods implemented here. The post id and URL come from the fragment parameters
 * or from saved state, and saved state wins when both are present. After setup, checkRemoteConfig
 * either loads the first page or replaces the thread with a remote message and disables input.
 * Scrolling near the end requests more pages. The adapter calls reply and loadMoreReplies back
 * into this fragment. onResume finishes a pending send when the user returns from registration.
 */
package com.veldavio.android.presentation.view.fragment.comments.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.network.response.BaseComment;
import com.veldavio.android.data.network.response.DisplayingComment;
import com.veldavio.android.data.network.response.ModeratedComment;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.custom.SupportingLayout;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.di.module.DataModule;
import com.veldavio.android.presentation.di.module.DomainModule;
import com.veldavio.android.presentation.di.module.NetworkModule;
import com.veldavio.android.presentation.di.module.RemoteConfigModule;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationActivity;
import com.veldavio.android.presentation.view.adapter.comments.NurCommentsAdapter;
import com.veldavio.android.presentation.view.fragment.comments.presenter.NurCommentsPresenter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CommentsFragment extends BaseFragment implements
        NurCommentsAdapter.CommentsCallback, NurCommentsView {
    @Inject
    NurCommentsPresenter presenter;
    @Inject
    RemoteConfigDataRepository remoteConfigDataRepository;
    @Inject
    Analytics analytics;
    @Inject
    Preferences preferences;

    private RecyclerView rvFeed;
    private EditText etComment;
    private ImageView btnCommentSend;
    private TextView tvReplyInfo;
    private SupportingLayout slComments;
    private NurCommentsAdapter commentsAdapter;

    private CoordinatorLayout clRootView;
    private Toolbar toolbar;

    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Target of the reply being written; while null, the send button posts a top-level comment
     * instead of a reply.
     */
    private DisplayingComment commentedText;
    private SwipeRefreshLayout srlCommentsFragment;
    /**
     * Stays 0 when neither the parameters nor the saved state carry "post_id".
     */
    private int postId;
    private String publicUrl;

    /**
     * The "post_id" and "postUrl" keys must match the ones read in onActivityCreated and written
     * in onSaveInstanceState.
     */
    public static Bundle createBundle(int postId, int categoryId, String postUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("post_id", postId);
        bundle.putInt("categoryId", categoryId);
        bundle.putString("postUrl", postUrl);
        return bundle;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is attached before anything can trigger a load, so presenter callbacks always
        // have a target.
        presenter.setView(this);
        init();
        initToolbar();
        if (getParameters() != null) {
            if (getParameters().containsKey("post_id")) {
                postId = getParameters().getInt("post_id");
            }
            if (getParameters().containsKey("postUrl")) {
                publicUrl = getParameters().getString("postUrl");
            }
            // Clearing the parameters means a recreated fragment takes its values from saved state
            // rather than re-reading them.
            getParameters().clear();
        }
        // Applied after the parameters, so saved values override them.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("post_id")) {
                postId = savedInstanceState.getInt("post_id");
            }
            if (savedInstanceState.containsKey("postUrl")) {
                publicUrl = savedInstanceState.getString("postUrl");
            }
        }
        // Runs last because it needs the adapter and scroll listener from init and the post id and
        // URL read above.
        checkRemoteConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset at once, so the pending send happens only once per return from the
        // registration flow.
        if (preferences.isRegistrationFinished()) {
            preferences.setRegistrationFinished(false);
            // With an empty field nothing is sent, but the flag has already been consumed.
            if (etComment.getText().length() > 0) {
                hideKeyboard();
                final String replyInfo = preferences.getReplyInfo();
                // A non-empty value must hold at least five comma-separated parts, with integers
                // at index 0 and 4. They are passed in the same positions as the send button's
                // reply call (post id, text, user name, comment id, nesting level). For example,
                // "12,text,user,c7,1" becomes reply(12, "text", "user", "c7", 1). An empty value
                // splits to one element but takes the sendComment branch, so it is never indexed.
                final String[] strings = replyInfo.split(",");
                if (replyInfo.isEmpty()) {
                    presenter.sendComment(postId, etComment.getText().toString(),
                            preferences.getUserName());
                } else {
                    // Cleared before replying so the same reply is not resent on a later resume.
                    preferences.setReplyInfo("");
                    presenter.reply(Integer.parseInt(strings[0]), strings[1], strings[2],
                            strings[3], Integer.parseInt(strings[4]));
                }
            }
        }
    }

    /**
     * init and initToolbar dereference these views without null checks, so each id must exist in
     * the layout returned by getLayoutId.
     */
    @Override
    protected void findViews(View view) {
        etComment = (EditText) view.findViewById(R.id.etComment);
        rvFeed = (RecyclerView) view.findViewById(R.id.rvFeed);
        btnCommentSend = (ImageView) view.findViewById(R.id.btnCommentSend);
        tvReplyInfo = (TextView) view.findViewById(R.id.tvReplyInfo);
        slComments = (SupportingLayout) view.findViewById(R.id.slComments);
        srlCommentsFragment = (SwipeRefreshLayout) view.findViewById(R.id.srlCommentsFragment);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        clRootView = (CoordinatorLayout) view.findViewById(R.id.clRootView);

    }

    private View.OnClickListener onSendMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(etComment.getText().toString())) {
                hideKeyboard();
                presenter.sendComment(postId, etComment.getText().toString(),
                        preferences.getUserName());
            }
        }
    };

    /**
     * Wires the list, paging, pull-to-refresh and the input controls; it must run before
     * checkRemoteConfig, which undoes parts of this wiring.
     */
    private void init() {
        commentsAdapter = new NurCommentsAdapter();
        commentsAdapter.setCommentsCallback(this);
        rvFeed.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFeed.setAdapter(commentsAdapter);
        // Kept in a field so checkRemoteConfig can detach it when comments are disabled.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                requestLoadMoreCommentsIfNeed();
            }
        };
        rvFeed.addOnScrollListener(onScrollListener);

        btnCommentSend.setOnClickListener(onSendMessageClickListener);
        // Tapping the reply banner leaves reply mode and also discards the typed text.
        tvReplyInfo.setOnClickListener(v -> clearCommentField());
        // Later replaced by the listener set in onError.
        slComments.setErrorClickListener(v -> {refresh();});
        srlCommentsFragment.setOnRefreshListener(this::refresh);
        // This listener replaces any earlier click listener on the send button, so it decides
        // between a top-level comment and a reply to commentedText.
        btnCommentSend.setOnClickListener(v -> {
            hideKeyboard();
            if (commentedText == null) {
                presenter.sendComment(postId, etComment.getText().toString(),
                        preferences.getUserName());
            } else {
                 // Only the banner is reset here; commentedText stays set until clearCommentField
                 // runs, for example from showSuccessMessage.
                 tvReplyInfo.setText("");
                 tvReplyInfo.setVisibility(View.GONE);
                 presenter.reply(postId, etComment.getText().toString(),
                         preferences.getUserName(), commentedText.getCommentId(), commentedText.getNestingLevel());
            }
        });
    }

    /**
     * A non-empty remote message switches the screen to read-only. The message is shown as a
     * single comment authored by the app name, paging is detached, input and pull-to-refresh are
     * disabled, and adapter callbacks are removed. An empty message loads the first page instead.
     * getCommentMessage must not return null, since isEmpty is called on it.
     */
    private void checkRemoteConfig() {
        String message = remoteConfigDataRepository.getCommentMessage();
        if (!message.isEmpty()) {
            rvFeed.removeOnScrollListener(onScrollListener);
            commentsAdapter.addAll(Collections.singletonList(
                    new DisplayingComment("", getString(R.string.app_name), "",
                            message, 0)
            ));
            btnCommentSend.setClickable(false);
            etComment.setEnabled(false);
            commentsAdapter.removeCommentsCallback();
            srlCommentsFragment.setEnabled(false);
        } else {
            loadFirstPageComments();
        }
    }

    /**
     * Requires the host activity to be an AppCompatActivity, because the cast would fail
     * otherwise; the home flags are set only when an action bar exists.
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setTitle(R.string.comments);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadFirstPageComments() {
        // The loading state stays on until the presenter calls stopLoading.
        startLoading();
        presenter.loadComments(postId, publicUrl);
    }

    /**
     * Runs on every scroll event. A page is requested only when the list has at least 5 items and
     * the last visible position is within the final 5. With 20 items, position 15 triggers a load
     * (15 >= 20 - 5) but position 14 does not. The in-progress and all-loaded checks keep repeated
     * scroll events from issuing duplicate or pointless requests.
     */
    private void requestLoadMoreCommentsIfNeed() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvFeed.getLayoutManager();
        int currentPosition = layoutManager.findLastVisibleItemPosition();
        int size = rvFeed.getAdapter().getItemCount();
        if (size >= 5) {
            if (currentPosition >= layoutManager.getItemCount() - 5) {
                if (!presenter.isRequestInProcess()) {
                    if (!presenter.commentsLoaded()) {
                        presenter.loadComments(postId, publicUrl);
                    }
                }
            }
        }
    }

    /**
     * Resets both reply mode (banner and commentedText) and the typed text.
     */
    private void clearCommentField() {
        tvReplyInfo.setVisibility(View.GONE);
        tvReplyInfo.setText("");
        commentedText = null;
        etComment.setText("");
        hideKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Creates a new component, with new module instances, bound to the current application each
     * time it is called.
     */
    private AppComponent createAppComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule((CoreApplication) getActivity().getApplication()))
                .dataModule(new DataModule())
                .domainModule(new DomainModule())
                .networkModule(new NetworkModule())
                .remoteConfigModule(new RemoteConfigModule())
                .build();
    }

    @Override
    public void injectFragment(AppComponent appComponent) {
        AppComponent component = createAppComponent();
        // Fills presenter, remoteConfigDataRepository, analytics and preferences, which
        // onActivityCreated and onResume dereference.
        component.inject(this);
    }

    //region Comments view
    @Override
    public void showMessage(int message) {
        // Clears the input before showing the text through the String overload of showMessage,
        // which is not declared in this class.
        etComment.setText("");
        hideKeyboard();
        showMessage(getString(message));
    }

    @Override
    public void showText(int textId) {
        slComments.showText(true);
        slComments.setText(textId);
    }

    @Override
    public void startLoading() {
        slComments.setLoading(true);
    }

    @Override
    public void stopLoading() {
        // Also ends the pull-to-refresh spinner, so both the first load and a refresh finish
        // through this call.
        slComments.setLoading(false);
        srlCommentsFragment.setRefreshing(false);
    }

    @Override
    public void onError() {
        slComments.setErrorOccur(true);
        // Replaces the refresh listener set in init; from now on, tapping the error view calls
        // loadComments with the current post id and URL.
        slComments.setErrorClickListener(v -> presenter.loadComments(postId, publicUrl));
    }

    @Override
    public void showSuccessMessage() {
        // Leaves reply mode and clears the field before showing the comment_on_moderation
        // snackbar.
        clearCommentField();
        Snackbar.make(clRootView, getString(R.string.comment_on_moderation), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showError() {
        Snackbar.make(clRootView, getString(R.string.unknown_error), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showNoInternetError() {
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.error_internet_connection), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessageTooShortError() {
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.error_comment_too_short), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void removeAllComments() {
        commentsAdapter.clear();
    }

    @Override
    public void addComments(List<BaseComment> comments) {
        // Any error state is dropped before new comments are appended, so a successful page hides
        // an earlier error.
        slComments.setErrorOccur(false);
        commentsAdapter.addAll(comments);
    }

    @Override
    public void setIsShowProgressBar(boolean isShow) {
        commentsAdapter.setShowProgress(isShow);
    }

    @Override
    public int getCommentsCount() {
        // Counts every item the adapter reports, which may include rows other than comments.
        return commentsAdapter.getItemCount();
    }

    @Override
    public void addMoreReplies(List<BaseComment> comments, String commentIdToInsert) {
        // The adapter places the replies relative to commentIdToInsert.
        commentsAdapter.addMoreReplies(comments, commentIdToInsert);
    }
	
    @Override
    public void showModeratedMessage(ModeratedComment moderatedComment, String parentId) {
        commentsAdapter.showModeratedMessage(moderatedComment, parentId);
    }

    @Override
    public void showRegistrationScreen() {
        // When this flow ends, onResume reads the registration flag and sends the pending text.
        startActivity(new Intent(getActivity(), RegistrationActivity.class));
    }

    @Override
    public void showAuthorizationScreen() {
        startActivity(new Intent(getActivity(), AuthorizationActivity.class));
    }

    //endregion

    public void refresh() {
        // Clears the error state before asking the presenter to refresh; used by pull-to-refresh
        // and by the error view until onError replaces its listener.
        slComments.setErrorOccur(false);
        presenter.refreshComments(postId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comments_nur;
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Written under the keys onActivityCreated reads back from savedInstanceState.
        outBundle.putInt("post_id", postId);
        outBundle.putString("postUrl", publicUrl);
        super.onSaveInstanceState(outBundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
        // Tells the presenter the view is gone, so it can drop its work for this screen.
        presenter.onDestroy();
    }

    @Override
    public void reply(DisplayingComment commentedText, int replyPosition) {
        clearCommentField();
        tvReplyInfo.setVisibility(View.VISIBLE);
        tvReplyInfo.setText(String.format(getString(R.string.comments_reply), commentedText.getAuthor()));
        this.commentedText = commentedText;
        etComment.requestFocus();
        etComment.setSelection(etComment.getText().length());
        showKeyboard();
        rvFeed.smoothScrollToPosition(replyPosition);
    }

    @Override
    public void loadMoreReplies(String commentId, String commentIdToInsertAfter, int position) {
        // Forwarded unchanged; the result returns through addMoreReplies.
        presenter.loadMoreReplies(commentId, commentIdToInsertAfter, position);
    }

    @Override
    public void onModeratedMessageInserted(int position) {
        // Scrolls so the newly inserted moderated entry is visible.
        rvFeed.smoothScrollToPosition(position);
    }
}
