/*
 * Binds an image element to a row that has an optional title and a Glide-loaded image. The title
 * is cleaned, stored back into the element and sized by the shared text scale. With
 * isFullScreenImage true, the image loads at once and a tap reports the element id. Otherwise a
 * local drawable is shown, and a tap loads the real image in place.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.ImageElement;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

public class PostImageViewHolder extends RecyclerView.ViewHolder {

  private ImageView imageView;
  private TextView tvTitle;

  public PostImageViewHolder(View itemView) {
    super(itemView);
    imageView = (ImageView) itemView.findViewById(R.id.iv_image);
    tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
  }

  public void bind(final PostAdapter.PostCallback postCallback, AbstractElement element, boolean isFullScreenImage) {
    final ImageElement imageElement = (ImageElement) element;
    if (!TextUtils.isEmpty(imageElement.getTitle())) {
      tvTitle.setVisibility(View.VISIBLE);
      // The cleaned title is written back into the element, so a later bind of the same element
      // cleans already-cleaned text.
      imageElement.setTitle(Utils.cleanText(imageElement.getTitle()));
      tvTitle.setText(imageElement.getTitle());
      // Example: a 48 px dimension at scale 1.25 gives 60 px. At scale 1.1 the cast truncates 52.8
      // to 52.
      int titleTextSize = (int) (itemView.getContext().getResources().getDimensionPixelSize(R.dimen.post_text_size) * postCallback.getScale());
      tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    } else {
      tvTitle.setVisibility(View.GONE);
    }

    final String uri = imageElement.getUri();
    // With an empty URI the image and click listener are cleared from the view.
    if (!TextUtils.isEmpty(uri)) {
      if (isFullScreenImage) {
        downloadImage(imageView, uri);

        imageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            postCallback.onImageClick(imageElement.getId());
          }
        });
      } else {
        downloadImage(imageView, R.drawable.no_images);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            downloadImage(imageView, uri);
          }
        });
      }
    } else {
      // Glide.clear cancels any pending request on this view, so a late load from an earlier bind
      // cannot fill it after it is blanked.
      Glide.clear(imageView);
      imageView.setImageDrawable(null);
      imageView.setOnClickListener(null);
    }
  }

  private void downloadImage(ImageView view, String url) {
    // The request is resized to a square as wide as the display, e.g. 1080 by 1080 on a screen
    // 1080 pixels wide.
    int width = Utils.getDisplaySize(view.getContext()).x;
    Glide.with(view.getContext()).load(url)
        .override(width, width)
        .placeholder(R.drawable.img_n_big)
        .error(R.drawable.img_n_big)
        .into(view);
  }

  /**
   * Loading the resource id through Glide replaces any earlier Glide request on the same view.
   */
  private void downloadImage(ImageView view, int id) {
    Glide.with(view.getContext()).load(Integer.valueOf(id)).into(view);
  }
}
