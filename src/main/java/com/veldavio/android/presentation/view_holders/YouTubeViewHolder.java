/*
 * Shows a video element as a thumbnail. bind casts the element to IframeElement, parses its width
 * and height strings to integers, and hands them with the source URL to YouTubeThumbnailView.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.IframeElement;
import com.veldavio.android.presentation.custom.VideoEnabledWebView;
import com.veldavio.android.presentation.custom.YouTubeThumbnailView;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

public class YouTubeViewHolder extends RecyclerView.ViewHolder {

    private VideoEnabledWebView mWebView;
    private YouTubeThumbnailView thumbnail;
    private IframeElement iframeElement;

    public YouTubeViewHolder(View itemView) {
        super(itemView);
        thumbnail = (YouTubeThumbnailView) itemView.findViewById(R.id.ivThumbnail);
    }

    public void bind(final PostAdapter.PostCallback postCallback, final AbstractElement element) {
        this.iframeElement = (IframeElement) element;
        // Width and height arrive as strings; a null or non-numeric value makes Integer.parseInt
        // throw, so both must be plain integers such as "640".
        final int width = Integer.parseInt(iframeElement.getmWidth());
        final int height = Integer.parseInt(iframeElement.getmHeight());

        thumbnail.setVideoData(iframeElement.getmSrc(), width, height);
    }

}
