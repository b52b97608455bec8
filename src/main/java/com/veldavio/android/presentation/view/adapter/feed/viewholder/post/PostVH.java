/*
 * Binds one feed post into a row's views: it casts the adapter entity to a Post, then fills the
 * image, title, view count, date or trending label and bookmark icon. The caller's flag decides
 * whether the thumbnail is shown and loaded, and the optional listener receives row and bookmark
 * taps.
 */
package com.veldavio.android.presentation.view.adapter.feed.viewholder.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;

public class PostVH extends RecyclerView.ViewHolder {

    private ImageView ivArticle;
    private TextView  tvTitle;
    private TextView  tvDate;
    private TextView  tvViews;
    private ImageView ivBookmark;

    public PostVH(View view) {
        super(view);
        ivArticle = (ImageView) view.findViewById(R.id.iv_article);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvViews = (TextView) view.findViewById(R.id.tv_views);
        ivBookmark = (ImageView) view.findViewById(R.id.iv_bookmark);
    }

    public void bind(BaseFeedAdapterEntity entity, PostClickListener clickListener, boolean showImage) {
        // The entity must wrap a Post, or this cast throws ClassCastException.
        Post post = (Post) entity.getEntity();

        if (showImage) {
            ivArticle.setVisibility(View.VISIBLE);
            downloadImage(ivArticle, post.getImgSmallUrl());
        } else {
            // GONE rather than INVISIBLE, so the title and other views take the space the image
            // would have used.
            ivArticle.setVisibility(View.GONE);
        }
        tvTitle.setText(post.getTitle());
        tvViews.setText(String.valueOf(post.getViewsCount()));
        setBookmarkBackground(post);
        // getTrending returns a Boolean that may be null; null and false both fall back to the
        // post's pretty date string.
        tvDate.setText(post.getTrending() != null && post.getTrending() ? itemView.getContext().getString(R.string.trending) : post.getPrettyString());

        // With no listener, the row and bookmark get no new click handlers.
        if (clickListener != null) {
            itemView.setOnClickListener(v -> clickListener.onContentClickEvent(post));
            ivBookmark.setOnClickListener(v -> {
                clickListener.onBookmarksClickEvent(post);
                // The icon is redrawn after the listener returns, so it shows whatever bookmarked
                // value the post holds at that point.
                setBookmarkBackground(post);
            });
        }
    }

    private void setBookmarkBackground(Post post) {
        // A null bookmarked flag is treated as not bookmarked and shows the outline icon.
        ivBookmark.setImageResource(post.getBookmarked() != null && post.getBookmarked() ? R.drawable.ic_bookmark_compact : R.drawable.ic_bookmark_outline_compact);
    }

    private void downloadImage(final ImageView view, String url) {
        // The same placeholder is shown while loading and on failure, and the image is
        // center-cropped to fill the view.
        Glide.with(view.getContext())
                .load(url)
                .placeholder(R.drawable.placeholder_layer)
                .error(R.drawable.placeholder_layer)
                .centerCrop()
                .into(view);
    }
}
