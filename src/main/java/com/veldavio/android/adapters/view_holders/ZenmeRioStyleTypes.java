/*
 * Integer codes for list row kinds, from posts and ads to rating, update, subscription and invite
 * prompts, numbered 1 to 10.
 */
package com.veldavio.android.adapters.view_holders;

public interface ZenmeRioStyleTypes {
    int POST = 1;
    int ADS = 2;

    int RATE_OUR_APP_MAIN = 3;
    int RATE_OUR_APP_POSITIVE = 4;
    int RATE_OUR_APP_NEGATIVE = 5;
    int AFTER_UPDATE_MAIN = 6;
    int AFTER_UPDATE_RATE = 7;
    int SUBSCRIPTION = 8;
    int SUBSCRIPTION_REMINDER = 9;
    int INVITE_FRIENDS = 10;
}
