/*
 * Shows a teaser for the next post. The first post in the element's list supplies the title, date
 * and optional image, and tapping the read-next label passes the whole list to the callback.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.ReadNextElement;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

import java.util.List;

public class ReadNextViewHolder extends RecyclerView.ViewHolder {

    private TextView title, time, tvReadNext;
    private ImageView imageView;

    public ReadNextViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
        time = (TextView) itemView.findViewById(R.id.tvTime);
        tvReadNext = (TextView) itemView.findViewById(R.id.tvReadNext);
        imageView = (ImageView) itemView.findViewById(R.id.ivPostImage);
    }

    public void bind(final PostAdapter.PostCallback postCallback, AbstractElement element, boolean needToShowImage) {
        final List<Post> postList = ((ReadNextElement) element).getPosts();
        // The list must hold at least one post, because get(0) throws IndexOutOfBoundsException on
        // an empty list.
        final Post post = postList.get(0);
        title.setText(post.getTitle());
        time.setText(post.prettyDate);
        // The listener captures this bind's list and replaces any listener left from an earlier
        // bind of the recycled holder.
        tvReadNext.setOnClickListener(view -> postCallback.onNextPostsClick(postList));
        if (needToShowImage) {
            imageView.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.SOURCE caches the original download, and centerCrop fills the view
            // by cropping the overflow. The logo drawable shows while loading and on failure.
            Glide.with(itemView.getContext()).load(post.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.img_logo_small).error(R.drawable.img_logo_small)
                    .centerCrop()
                    .into(imageView);
        } else imageView.setVisibility(View.GONE);
    }
}
