// Stand-in for Twitter Kit 1.x's StatusesService, which no registry serves. There is no Twitter service
// to ask, so a request answers through its callback with a failure.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public class StatusesService {
    public void show(Long id, Boolean trimUser, Boolean includeMyRetweet, Boolean includeEntities, Callback<Tweet> callback) {
        callback.failure(new TwitterException("Tweet " + id + " is not available: no Twitter service in this build"));
    }
}
