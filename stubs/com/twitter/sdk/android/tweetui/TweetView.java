// Stand-in for Twitter Kit 1.x's TweetView, which no registry serves. No Tweet is ever loaded here (the
// statuses service answers with a failure), so this view holds nothing.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {
    public TweetView(Context context, Tweet tweet, int styleResId) {
        super(context);
    }
}
