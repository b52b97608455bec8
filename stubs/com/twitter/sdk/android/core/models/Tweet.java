// Stand-in for Twitter Kit 1.x's Tweet model, which no registry serves. The code only passes it along.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
