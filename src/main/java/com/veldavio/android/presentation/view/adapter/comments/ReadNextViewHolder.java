/*
 * Shows a "read next" card for a post: time, title, an optional image and a button that hands the
 * post to a click listener. The constructor injects Preferences from the application component. On
 * every bind, apply reads it to decide whether to show and load the image.
 */
package com.veldavio.android.presentation.view.adapter.comments;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.listeners.ItemClickListener;

import javax.inject.Inject;

public class ReadNextViewHolder extends RecyclerView.ViewHolder {

    @Inject
    Preferences preferences;

    private final ItemClickListener<Post> nextClickListener;

    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvReadNext;
    private ImageView ivPostImage;

    public ReadNextViewHolder(View itemView, ItemClickListener<Post> nextClickListener) {
        super(itemView);

        // Injection must happen here, before any apply call, because apply reads preferences.
        CoreApplication.get(itemView.getContext()).appComponent().inject(this);

        this.nextClickListener = nextClickListener;
        tvTime = itemView.findViewById(R.id.tvTime);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvReadNext = itemView.findViewById(R.id.tvReadNext);
        ivPostImage = itemView.findViewById(R.id.ivPostImage);
    }

    public void apply(Post post) {
        // A null post returns early and leaves the previous bind's content in place.
        if (post == null) return;
        // Null strings become empty so a recycled view never keeps text from an earlier post.
        tvTime.setText(post.getPrettyString() != null ? post.getPrettyString() : "");
        tvTitle.setText(post.getTitle() != null ? post.getTitle() : "");

        boolean urlValid = !TextUtils.isEmpty(post.getImgUrl());
        boolean shouldLoadImages = preferences.shouldLoadImages();
        // The image view's visibility follows the preference on each bind, so toggling it takes
        // effect on the next rebind.
        if (shouldLoadImages) {
            ivPostImage.setVisibility(View.VISIBLE);
        } else {
            ivPostImage.setVisibility(View.GONE);
        }

        // An empty url is loaded as null, so the view shows the logo instead of a previous image.
        if (shouldLoadImages)
            downloadImage(ivPostImage, urlValid ? post.getImgUrl() : null);
        // The lambda captures this post, so the button reports the post last applied.
        tvReadNext.setOnClickListener(v -> nextClickListener.onClick(post));
    }

    /**
     * Loads the image from the given url into the view.
     */
    private void downloadImage(ImageView imageView, String url) {
        // Glide shows the logo while loading and again on error, centre-crops the result and
        // targets this view, which replaces any earlier request on it.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.img_logo_small)
                .error(R.drawable.img_logo_small)
                .centerCrop()
                .into(imageView);
    }
}
