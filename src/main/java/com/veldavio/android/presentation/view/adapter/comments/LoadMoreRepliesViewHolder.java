/*
 * Binds the "load more replies" row of the comments list. bind indents the row by the item's
 * nesting level. When a callback is given, it makes the row's text request the next page of
 * replies for the parent comment.
 */
package com.veldavio.android.presentation.view.adapter.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.network.response.BaseComment;
import com.veldavio.android.data.network.response.LoadMoreComment;

public class LoadMoreRepliesViewHolder extends RecyclerView.ViewHolder {

    private TextView tvLoadMore;
    private LinearLayout loadMoreContainer;

    public LoadMoreRepliesViewHolder(View itemView) {
        super(itemView);
        tvLoadMore = itemView.findViewById(R.id.tv_load_more);
        loadMoreContainer = itemView.findViewById(R.id.ll_load_more_container);
    }

    public void bind(final BaseComment baseLoadMoreComment,
                     final NurCommentsAdapter.CommentsCallback commentsCallback) {
        // The adapter only binds LOAD_MORE_TYPE items here; any other BaseComment subtype would
        // throw ClassCastException.
        final LoadMoreComment loadMoreComment = (LoadMoreComment) baseLoadMoreComment;

        // Left padding is the base side padding plus nesting level times the nested padding. With
        // 16 px and 8 px, level 2 gives 16 + 2 × 8 = 32 px. The float sum is truncated to int.
        int offset = (int) (itemView.getResources().getDimension(R.dimen.comments_padding_sides)
                + loadMoreComment.getNestingLevel() * itemView.getResources().getDimension(R.dimen.comments_nested_padding_sides));
        // Right padding is the base value at every nesting level.
        int secondOffset = (int) itemView.getResources().getDimension(R.dimen.comments_padding_sides);
        loadMoreContainer.setPadding(offset, 0, secondOffset, 0);

        // With a null callback no listener is set, so a recycled view keeps any listener from an
        // earlier bind.
        if (commentsCallback != null) {
            tvLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the parent id, the end cursor and the nesting level captured at bind
                    // time.
                    commentsCallback.loadMoreReplies(loadMoreComment.getParentId(),
                            loadMoreComment.getEndCursor(),
                            loadMoreComment.getNestingLevel());
                }
            });
        }
    }
}
