/*
 * Holds the views of one comment row, each looked up by id once in the constructor. They are
 * exposed through getters and setters so an adapter can fill them when binding. Only the answer
 * button is wired to the listener passed in.
 */
package com.veldavio.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.R;

public class CommentViewHolderNur extends RecyclerView.ViewHolder {
	/**
	 * Container whose left padding CommentsAdapterNur sets from the comment's nesting level.
	 */
	private LinearLayout mCommentContainer;
	private TextView mTvAuthor;
	private TextView mTvDate;
	private TextView mTvComment;
	private TextView mTvAnswerBtn;

	/**
	 * Every holder built with the same listener shares that one instance on its answer button. The
	 * listener therefore has to tell rows apart from the clicked view.
	 */
	public CommentViewHolderNur(View itemView, Context mContext, View.OnClickListener clickListener) {
		super(itemView);
		// Lookups run once per holder, not per bind, so a recycled holder reuses these references.
		setCommentContainer((LinearLayout) itemView.findViewById(R.id.ll_comment_container));
		setTvAuthor((TextView) itemView.findViewById(R.id.tv_comment_author));
		setTvDate((TextView) itemView.findViewById(R.id.tv_comment_date));
		setTvComment((TextView) itemView.findViewById(R.id.tv_comment_content));
		setTvAnswerBtn((TextView) itemView.findViewById(R.id.tv_comments_answer_btn));
		// A null listener leaves the answer button without a click handler.
		getTvAnswerBtn().setOnClickListener(clickListener);
	}

	public LinearLayout getCommentContainer() {
		return mCommentContainer;
	}

	public void setCommentContainer(LinearLayout mCommentContainer) {
		this.mCommentContainer = mCommentContainer;
	}

	public TextView getTvAuthor() {
		return mTvAuthor;
	}

	public void setTvAuthor(TextView mTvAuthor) {
		this.mTvAuthor = mTvAuthor;
	}

	public TextView getTvDate() {
		return mTvDate;
	}

	public void setTvDate(TextView mTvDate) {
		this.mTvDate = mTvDate;
	}

	public TextView getTvComment() {
		return mTvComment;
	}

	public void setTvComment(TextView mTvComment) {
		this.mTvComment = mTvComment;
	}

	public TextView getTvAnswerBtn() {
		return mTvAnswerBtn;
	}

	public void setTvAnswerBtn(TextView mTvAnswerBtn) {
		this.mTvAnswerBtn = mTvAnswerBtn;
	}
}
