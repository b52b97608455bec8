package com.veldavio.android.presentation.view.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.view.activity.PostType;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Finds the post that an intent opens the main screen for: a push notification's extras, a link
 * to a post in the intent data, or a dynamic link, and hands its id to the callback.
 */
public class LinkIntentHandler {

    /**
     * A post link: the site, then the post id followed by a hyphen and the slug.
     */
    private static final Pattern POST_LINK = Pattern.compile(".*news\\.example\\/(\\d+)-.*");

    private final CallBack callBack;
    private final Activity activity;
    private final Analytics analytics;

    public LinkIntentHandler(CallBack callBack, Activity activity, Analytics analytics) {
        this.callBack = callBack;
        this.activity = activity;
        this.analytics = analytics;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("post_id")) {
            int postId = extras.getInt("post_id");
            // A post push carries its type and push id; a comment push only the post.
            if (PostType.PUSH.toString().equals(extras.getString("post_type_extra"))) {
                analytics.sendAnalyticsEvent("push", "push", "push_open", String.valueOf(postId));
                callBack.onPostPush(postId, extras.getInt("pushId"));
            } else {
                callBack.onPostLink(postId);
            }
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            openLink(data.toString());
        }
    }

    /**
     * Asks the connected client for the dynamic link that started the app, if any.
     */
    public void handleDynamicLink(GoogleApiClient googleApiClient) {
        AppInvite.AppInviteApi.getInvitation(googleApiClient, activity, false)
                .setResultCallback(result -> {
                    if (result.getStatus().isSuccess()) {
                        String deepLink = AppInviteReferral.getDeepLink(result.getInvitationIntent());
                        if (!TextUtils.isEmpty(deepLink)) {
                            openLink(deepLink);
                        }
                    }
                });
    }

    private void openLink(String link) {
        Matcher matcher = POST_LINK.matcher(link);
        if (!matcher.matches()) {
            return;
        }
        try {
            int postId = Integer.parseInt(matcher.group(1));
            analytics.sendAnalyticsEvent("link", "link", "link_open", String.valueOf(postId));
            callBack.onPostLink(postId);
        } catch (NumberFormatException e) {
            // More digits than an int holds: not a post of this site.
            Timber.e(e, "Can't parse link %s", link);
        }
    }

    public interface CallBack {

        void onPostPush(int postId, int pushId);

        void onPostLink(int postId);
    }
}
