/*
 * Shows a mixed comments list of four row kinds: comment, progress, load-more and moderated
 * message. All are kept in one list of BaseComment, and each item's getType picks its view type
 * and holder. Callers append pages with addAll, toggle a trailing progress row, splice further
 * replies into the slot after a parent, and insert a moderated message at the top or just below
 * its parent. Holders get the current CommentsCallback at bind time, so it should be set before
 * rows bind; removeCommentsCallback drops it.
 */
package com.veldavio.android.presentation.view.adapter.comments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veldavio.android.R;
import com.veldavio.android.data.network.response.BaseComment;
import com.veldavio.android.data.network.response.DisplayingComment;
import com.veldavio.android.data.network.response.ModeratedComment;
import com.veldavio.android.data.network.response.ProgressBarComment;

import java.util.ArrayList;
import java.util.List;

public class NurCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Single source of rows: every adapter position indexes into this list.
     */
    private List<BaseComment> commentsList = new ArrayList<>();
    private CommentsCallback commentsCallback;

    /**
     * getItemViewType returns getType unchanged, so these values must equal what each BaseComment
     * subtype reports.
     */
    private final static int COMMENTS_TYPE = 0;
    private final static int PROGRESS_TYPE = 1;
    private final static int LOAD_MORE_TYPE = 2;
    private final static int MODERATED_COMMENT_TYPE = 3;

    public NurCommentsAdapter() {
        commentsList = new ArrayList<>();
    }

    public void addAll(List<BaseComment> newComments) {
        commentsList.addAll(newComments);
        notifyDataSetChanged();
    }

    /*
    *   Adds or removes the progress item at the end of a non-empty list.
    * */
    public void setShowProgress(boolean isVisible) {
        // endOfList is -1 for an empty list, but it is only read inside the size check.
        int endOfList = commentsList.size() - 1;

        if (commentsList.size() > 0) {
            if (isVisible) {
                // We need to add the progress bar
                if (commentsList.get(endOfList).getType() != PROGRESS_TYPE) {
                    // We need to add it to the end of the list
                    commentsList.add(new ProgressBarComment());
                    notifyDataSetChanged();
                }
            } else {
                // We need to remove it from the end of the list
                if (commentsList.get(endOfList).getType() == PROGRESS_TYPE) {
                    // Removes by index, so only the last row is dropped.
                    commentsList.remove(endOfList);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /*
     * If user tap on Load more button we need to insert comments between the parent and the load more button
     * */
    public void addMoreReplies(List<BaseComment> moreReplies, String commentId) {
        // Linear scan for the first COMMENTS_TYPE row whose getCommentDateInString equals the
        // given id.
        for (int i = 0; i < commentsList.size(); i++) {
            // Checking the parent comment
            BaseComment parentComment = commentsList.get(i);
            if (parentComment.getType() == COMMENTS_TYPE
                    && ((DisplayingComment) parentComment).getCommentDateInString().equals(commentId)) {
                // The row right after the parent is replaced by the replies. For a parent at 4,
                // the row at 5 is removed and three replies fill 5 to 7. A parent in the last row
                // has no following row, and remove throws IndexOutOfBoundsException.
                commentsList.remove(i + 1);
                commentsList.addAll(i + 1, moreReplies);
                // Removal is notified before insertion, matching the order of the list changes.
                notifyItemRemoved(i + 1);
                notifyItemRangeInserted(i + 1, moreReplies.size());
                // Only the first matching parent is expanded.
                break;
            }
        }
    }

    /**
     * Nesting level 0 places the message at the top. Any other level inserts it right below the
     * COMMENTS_TYPE row whose getCommentId equals commentId.
     */
    public void showModeratedMessage(ModeratedComment moderatedComment, String commentId) {
        // if nesting level is more than 0 we should add the comment below
        if (moderatedComment.getNestingLevel() != 0) {

            int i = 0;
            for (; i < commentsList.size(); i++) {
                BaseComment comment = commentsList.get(i);
                if (comment.getType() == COMMENTS_TYPE
                        && ((DisplayingComment) comment).getCommentId().equals(commentId)) {
                    commentsList.add(i + 1, moderatedComment);
                    break;
                }
            }
            notifyItemInserted(i + 1);

        } else {
            commentsList.add(0, moderatedComment);
            notifyItemInserted(0);
            // This branch calls the callback directly, so a callback must be set before a
            // top-level moderated message is shown.
            commentsCallback.onModeratedMessageInserted(0);
        }
    }

    public boolean isEmpty() {
        return commentsList.isEmpty();
    }

    public void clear() {
        // No notification is sent, so the caller must refresh the view, for example with a
        // following addAll.
        commentsList.clear();
    }

    public void setCommentsCallback(CommentsCallback commentsCallback) {
        this.commentsCallback = commentsCallback;
    }

    public void removeCommentsCallback() {
        this.commentsCallback = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType outside the four constants falls through and returns null.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case COMMENTS_TYPE:
                viewHolder = new NurCommentViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
                break;
            case PROGRESS_TYPE:
                viewHolder  = new NurCommentProgressHolder(inflater.inflate(R.layout.holder_progress_bar, parent, false));
                break;
            case LOAD_MORE_TYPE:
                viewHolder = new LoadMoreRepliesViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            case MODERATED_COMMENT_TYPE:
                viewHolder = new  NurModeratedCommentHolder(inflater.inflate(R.layout.item_moderated_comment, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseComment baseComment = commentsList.get(position);
        // PROGRESS_TYPE has no case because its holder shows nothing item-specific.
        switch (baseComment.getType()) {
            case COMMENTS_TYPE:
                ((NurCommentViewHolder) holder).bind(baseComment, commentsCallback);
                break;
            case LOAD_MORE_TYPE:
                ((LoadMoreRepliesViewHolder) holder).bind(baseComment, commentsCallback);
                break;
            case MODERATED_COMMENT_TYPE:
                ((NurModeratedCommentHolder) holder).bind(baseComment);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return commentsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return commentsList.get(position).getType();
    }

    // Callbacks from the comments list
    public interface CommentsCallback {
        void reply(DisplayingComment comment, int position);

        void loadMoreReplies(String commentId, String endCursor, int nestingLevel);

        void onModeratedMessageInserted(int indexOfComment);
    }
}
