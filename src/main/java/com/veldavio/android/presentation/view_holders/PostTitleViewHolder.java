/*
 * Fills the post header row from a PostTitleElement, setting the title, publish date and view
 * count on every bind.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.PostTitleElement;

public class PostTitleViewHolder extends RecyclerView.ViewHolder {

  private TextView tvTitle, tvDate, tvPostViews;

  public PostTitleViewHolder(View itemView) {
    super(itemView);
    tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    tvDate = (TextView) itemView.findViewById(R.id.tv_date);
    tvPostViews = (TextView) itemView.findViewById(R.id.tv_post_views);
  }

  public void bind(AbstractElement element) {
    // The cast throws ClassCastException if the adapter binds any other element type to this
    // holder.
    PostTitleElement postTitleElement = (PostTitleElement) element;
    tvTitle.setText(postTitleElement.getTitle());
    tvDate.setText(postTitleElement.getPublishDate());
    tvPostViews.setText(postTitleElement.getPostViews());
  }
}
