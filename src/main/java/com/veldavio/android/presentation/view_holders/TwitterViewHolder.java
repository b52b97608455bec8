/*
 * Shows one embedded tweet. bind takes the Tweet out of a TwitterElement and places a newly built
 * TweetView, styled with the app's light theme, into the item view. The item view is cast to
 * ViewGroup and used as the container.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.TwitterElement;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetView;

public class TwitterViewHolder extends RecyclerView.ViewHolder {

    public TwitterViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(final AbstractElement element) {
        Tweet tweet = ((TwitterElement) element).getTweet();

        // With no tweet, the container is cleared.
        if (tweet == null) {
            ((ViewGroup) itemView).removeAllViews();
            return;
        }
        ViewGroup tweetViewContainer = (ViewGroup) itemView;
        // drop the tweet view left over from a previous bind
        tweetViewContainer.removeAllViews();
        // A new TweetView is built on every bind instead of being reused; the clearing above means
        // the container holds only this one child.
        TweetView tweetView = new TweetView(itemView.getContext(), tweet, R.style.TwitterLightCustom);
        tweetViewContainer.addView(tweetView);
    }
}
