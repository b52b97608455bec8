/*
 * Shows DisplayingComment items in a single layout, indenting each row by its nesting level and
 * filling the date, author and text. The answer-button listener is handed to holders when they are
 * created, so it reaches only holders built after setOnItemClickListener.
 */
package com.veldavio.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.R;
import com.veldavio.android.models.DisplayingComment;
import com.veldavio.android.utils.Utils;

import java.util.List;

public class CommentsAdapterNur extends RecyclerView.Adapter<CommentViewHolderNur> {
	private Context mContext;
	private List<DisplayingComment> mItems;
	private View.OnClickListener mClickListener;

	public CommentsAdapterNur(Context context, List<DisplayingComment> items) {
		// The application context is used here only to read dimensions.
		this.mContext = context.getApplicationContext();
		this.mItems = items;
	}

	public void setOnItemClickListener(View.OnClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	public DisplayingComment getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public CommentViewHolderNur onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
		// The listener value at this moment is copied into the holder. Changing it later does not
		// affect holders that already exist.
		return new CommentViewHolderNur(view, mContext, mClickListener);
	}

	@Override
	public void onBindViewHolder(CommentViewHolderNur holder, int position) {
		// Left padding is the nesting level times the nested-padding dimension, and right padding
		// is fixed. For example, level 2 with a 16px dimension gives 32px. Level 0 gives no
		// indent, and the int cast drops fractions.
		int commentPadding = mItems.get(position).getNestingLevel();
		holder.getCommentContainer().setPadding((int) (commentPadding * mContext.getResources().getDimension(R.dimen.comments_nested_padding_sides)),
				0, (int) mContext.getResources().getDimension(R.dimen.comments_padding_sides), 0);
		holder.getTvDate().setText(Utils.getRelativeDateTimeString(mItems.get(position).getCommentDate()));
		holder.getTvAuthor().setText(mItems.get(position).getAuthor());
		holder.getTvComment().setText(mItems.get(position).getContent());
	}

	@Override
	public int getItemCount() {
		// One row per comment, with no extra rows.
		return mItems.size();
	}
}
