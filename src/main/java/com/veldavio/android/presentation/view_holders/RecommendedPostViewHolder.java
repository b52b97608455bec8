/*
 * Binds one recommended-post row in a RecyclerView. The constructor looks up the title, date,
 * view-count and image views once, and bind fills them from the Post inside a RecommendedElement.
 * A click anywhere on the row goes to the adapter's PostCallback together with the element's
 * recommended position. The showImage argument from the caller decides whether the thumbnail is
 * loaded or hidden.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.RecommendedElement;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

public class RecommendedPostViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView time;
    private TextView tvCount;
    private ImageView imageView;

    public RecommendedPostViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        time = (TextView) itemView.findViewById(R.id.tvTime);
        tvCount = (TextView) itemView.findViewById(R.id.tv_views_count);
        imageView = (ImageView) itemView.findViewById(R.id.iv_post_image);
    }

    public void bind(final PostAdapter.PostCallback postCallback, final AbstractElement element, boolean showImage) {
        // The element must be a RecommendedElement; any other subclass throws ClassCastException
        // here.
        RecommendedElement recomm = (RecommendedElement) element;
        final Post mPost = recomm.getPost();
        title.setText(mPost.getTitle());
        time.setText(mPost.prettyDate);
        tvCount.setText(String.valueOf(mPost.getViewsCount()));
        // The listener is replaced on every bind, so a recycled row reports the post it shows now,
        // not one it showed earlier.
        itemView.setOnClickListener(v -> postCallback.onRecommendedClick(mPost, recomm.getRecommendedPosition()));

        if (showImage) {
            imageView.setVisibility(View.VISIBLE);
            // While the image loads, Glide shows the small logo, and it keeps showing the logo if
            // the load fails.
            Glide.with(itemView.getContext()).load(mPost.getImgSmallUrl())
                    .placeholder(R.drawable.img_logo_small)
                    .error(R.drawable.img_logo_small).centerCrop().into(imageView);
        } else {
            // GONE rather than INVISIBLE, so the row gives up the image's space instead of leaving
            // a blank gap.
            imageView.setVisibility(View.GONE);
        }

    }
}
