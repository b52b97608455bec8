/*
 * Holds the views of one comment row in a RecyclerView list, looked up once in the constructor so
 * binding code can fill them without searching again. One click listener is attached to the row
 * itself, to the like, dislike and reply buttons, and to a retry view when the layout has one, so
 * that listener has to tell clicks apart by the view it receives. The status passed in is stored
 * as given.
 */
package com.veldavio.android.adapters.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.ui.widgets.RoundImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvAuthor;
    public TextView mTvCommentRecipient;
    public TextView mTvDate;
    public TextView mTvComment;
    public RoundImageView mUserAvatar;
    public TextView mTvNameDateSeparator;
    public View mDot1;
    public View mDot2;
    public TextView mTvLikeBtn;
    public TextView mTvDislikeBtn;
    public TextView mTvReplyBtn;
    public int mStatus;

    public CommentViewHolder(View itemView, View.OnClickListener clickListener, int status) {
        super(itemView);
        itemView.setOnClickListener(clickListener);
        mTvAuthor = itemView.findViewById(R.id.tv_comment_author);
        mTvCommentRecipient = itemView.findViewById(R.id.tv_comment_recipient);
        mTvDate = itemView.findViewById(R.id.tv_comment_date);
        mTvComment = itemView.findViewById(R.id.tv_comment_content);
        mUserAvatar = itemView.findViewById(R.id.riv_comment_avatar);
        mTvNameDateSeparator = itemView.findViewById(R.id.tv_comment_name_date_separator);
        mDot1 = itemView.findViewById(R.id.comment_dot_1);
        mDot2 = itemView.findViewById(R.id.comment_dot_2);
        mTvLikeBtn = itemView.findViewById(R.id.tv_comments_like_btn);
        mTvLikeBtn.setOnClickListener(clickListener);
        mTvDislikeBtn = itemView.findViewById(R.id.tv_comments_dislike_btn);
        mTvDislikeBtn.setOnClickListener(clickListener);
        mTvReplyBtn = itemView.findViewById(R.id.tv_comments_reply_btn);
        mTvReplyBtn.setOnClickListener(clickListener);
        View tvComment = itemView.findViewById(R.id.tv_comment_retry);
        // findViewById returns null when the layout has no retry view, so the listener is attached
        // only when the view is found; the other buttons are assumed present and would throw if
        // missing.
        if (tvComment != null) {
            tvComment.setOnClickListener(clickListener);
        }
        mStatus = status;
    }
}
