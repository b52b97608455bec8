/*
 * Shows an embedded tweet. The constructor takes the tweet id from the node's attributes. On the
 * UI thread, if a guest session exists, handleOnUIThread adds an empty container at once and
 * requests the status through the Twitter API client. The asynchronous success callback fills that
 * container with a TweetView.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldavio.android.MyApplication;
import com.veldavio.android.R;
import com.veldavio.android.parser.AbstractElement;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * element type for {@link com.twitter.sdk.android.tweetui.TweetView}
 */
public class TwitterElement extends AbstractElement {
    private static final String TWITTER = "twitter";

    private static final String ATTR_ID = "id";

    /**
     * Tweet id as text. When attributes lack "id" it stays null, and no request is made, though
     * the container is still added.
     */
    private String mId;

    public TwitterElement(JSONObject element) throws JSONException {
        super(ElementType.TWITTER);
        if (element.has("attributes")) {
            // getJSONObject throws JSONException if "attributes" is not an object.
            JSONObject attr = element.getJSONObject("attributes");
            if (attr != null && attr.has(ATTR_ID)) {
                mId = attr.getString(ATTR_ID);
            }
        }
        setTag(element.getString("tagName"));
    }

    @Override
    public void userVisibilityHint(boolean userVisibleHint) {
    }

    @Override
    public void handleOnUIThread(final Activity activity, ViewGroup parent) {
        // Without a guest session nothing is added, not even the container.
        if (MyApplication.getGuestAppSession() != null) {
            final LinearLayout container = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.post_text_padding);
            container.setLayoutParams(params);
            // The container is attached before the request, so the tweet appears at this element's
            // position among its siblings even though it arrives later.
            parent.addView(container);

            TwitterApiClient apiService = TwitterCore.getInstance().getApiClient(MyApplication.getGuestAppSession());
            if (mId != null) {
                // Long.parseLong throws NumberFormatException for a non-numeric id. The three
                // nulls leave the optional lookup parameters unset.
                apiService.getStatusesService().show(Long.parseLong(mId), null, null, null, new Callback<Tweet>() {
                    @Override
                    public void success(final Result<Tweet> result) {
                        Tweet tweet = result.data;
                        // The callback holds the activity and container until it runs, then builds
                        // the view with the app's custom light tweet style.
                        final TweetView tweetView = new TweetView(activity, tweet, R.style.TwitterLightCustom);
                        container.addView(tweetView);
                    }

                    // On failure the container stays empty.
                    @Override
                    public void failure(final TwitterException e) {
                    }
                });
            }
        }
    }

    /**
     * Case-sensitive exact match on "twitter"; returns false for null.
     */
    public static boolean isTwitter(String tagName) {
        return TWITTER.equals(tagName);
    }
}
