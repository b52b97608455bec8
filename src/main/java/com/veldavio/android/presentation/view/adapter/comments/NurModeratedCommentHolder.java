/*
 * Binds a moderated-comment row. bind indents the row by nesting level the same way regular
 * comments do and shows the author and content. No callback is attached, so these rows offer no
 * reply action.
 */
package com.veldavio.android.presentation.view.adapter.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.network.response.BaseComment;
import com.veldavio.android.data.network.response.ModeratedComment;

public class NurModeratedCommentHolder extends RecyclerView.ViewHolder {

    private LinearLayout llCommentContainer;
    private TextView tvAuthor;
    private TextView tvContent;

    public NurModeratedCommentHolder(View itemView) {
        super(itemView);
        llCommentContainer = itemView.findViewById(R.id.ll_comment_container);
        tvAuthor = itemView.findViewById(R.id.tv_comment_author);
        tvContent = itemView.findViewById(R.id.tv_comment_content);
    }

    public void bind(BaseComment baseComment) {
        // Only MODERATED_COMMENT_TYPE items reach this holder; any other subtype would throw
        // ClassCastException.
        ModeratedComment moderatedComment = (ModeratedComment) baseComment;

        // Left padding is base plus level times nested padding, truncated to int; right padding
        // stays at the base.
        int offset = (int) (itemView.getResources().getDimension(R.dimen.comments_padding_sides)
                + moderatedComment.getNestingLevel() * itemView.getResources().getDimension(R.dimen.comments_nested_padding_sides));
        int secondOffset = (int) itemView.getResources().getDimension(R.dimen.comments_padding_sides);
        llCommentContainer.setPadding(offset,0,secondOffset,0);
        tvContent.setText(moderatedComment.getCommentContent());
        tvAuthor.setText(moderatedComment.getCommentAuthor());
    }
}
