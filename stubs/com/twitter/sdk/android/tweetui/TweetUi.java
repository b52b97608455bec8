// Stand-in for Twitter Kit 1.x's TweetUi kit, which no registry serves.
package com.twitter.sdk.android.tweetui;

import io.fabric.sdk.android.Kit;

public class TweetUi extends Kit {
}
