/*
 * Binds a regular comment row. bind indents the row by the comment's nesting level, fills in
 * content, date and author, and wires the reply button to the adapter's callback when one is
 * given.
 */
package com.veldavio.android.presentation.view.adapter.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.network.response.BaseComment;
import com.veldavio.android.data.network.response.DisplayingComment;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class NurCommentViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout llCommentContainer;
    private TextView tvAuthor;
    private TextView tvDate;
    private TextView tvContent;
    private TextView tvCommentAnswer;

    public NurCommentViewHolder(View view) {
        super(view);
        llCommentContainer = view.findViewById(R.id.ll_comment_container);
        tvAuthor = view.findViewById(R.id.tv_comment_author);
        tvDate = view.findViewById(R.id.tv_comment_date);
        tvContent = view.findViewById(R.id.tv_comment_content);
        tvCommentAnswer = view.findViewById(R.id.tv_comments_answer_btn);
    }

    public void bind(final BaseComment comment, final NurCommentsAdapter.CommentsCallback commentsCallback) {
        // Only COMMENTS_TYPE items reach this holder; any other subtype would throw
        // ClassCastException.
        final DisplayingComment displayingComment = (DisplayingComment) comment;

        /*
        *  Nested replies are indented to the left according to their nesting level.
        * */
        int offset = (int) (itemView.getResources().getDimension(R.dimen.comments_padding_sides)
                + displayingComment.getNestingLevel() * itemView.getResources().getDimension(R.dimen.comments_nested_padding_sides));
        // Right padding is the same at every nesting level; only the left side grows with depth.
        int secondOffset = (int) itemView.getResources().getDimension(R.dimen.comments_padding_sides);
        llCommentContainer.setPadding(offset,0,secondOffset,0);

        // set a content of the comment
        tvContent.setText(displayingComment.getContent());

        // set the formatted comment date
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The displayed date is the comment's own formatted string.
        tvDate.setText(displayingComment.getFormattedCommentData());

        // set a comment author
        tvAuthor.setText(displayingComment.getAuthor());

        // With a null callback no reply listener is set, so a recycled view keeps any listener
        // from an earlier bind.
        if (commentsCallback != null) {
            tvCommentAnswer.setOnClickListener(view -> {
                // The position is read at click time, not at bind time, so it takes into account
                // rows inserted above since binding. For example, a moderated message added at
                // index 0 shifts it by one.
                int position = getAdapterPosition();
                commentsCallback.reply(displayingComment, position);
            });
        }
    }
}
