package com.veldavio.android.presentation.util;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;

import com.veldavio.android.R;
import com.veldavio.android.data.Device;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.presentation.view.activity.WebViewActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Whether the list holds a post with the same id.
     */
    public static boolean containsPost(List<Post> posts, Post post) {
        for (Post item : posts) {
            if (item.getId() == post.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id follows "v=", "youtu.be/", "/embed/" or "/v/".
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/|/v/)([\\w-]+)");

    /**
     * The new features of this version (R.array.update_new_features), one bullet per line.
     */
    public static CharSequence getUpdateFeaturesSpan(Context context) {
        String[] features = context.getResources().getStringArray(R.array.update_new_features);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < features.length; i++) {
            int start = builder.length();
            builder.append(features[i]);
            if (i != features.length - 1) {
                builder.append("\n");
            }
            builder.setSpan(new BulletSpan((int) convertDpToPx(context, 8)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Fills the view with the colour in a circle growing from (cx, cy) until it covers the view.
     */
    public static void animateCircularReveal(View view, int color, int cx, int cy, Animator.AnimatorListener listener) {
        float radius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
        view.setBackgroundColor(color);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius);
        animator.addListener(listener);
        animator.start();
    }

    public static void animateDisappearing(View view, long duration) {
        view.animate().alpha(0).setDuration(duration);
    }

    public static void animateAppearing(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(duration);
    }

    // trim only paragraphs '\n' in the end of CharSequence
    public static CharSequence trimHtmlParagraph(CharSequence text) {
        return com.veldavio.android.utils.Utils.trimHtmlParagraph(text);
    }

    public static String cleanText(String text) {
        return com.veldavio.android.utils.Utils.cleanText(text);
    }

    public static Point getDisplaySize(Context context) {
        return com.veldavio.android.utils.Utils.getDisplaySize(context);
    }

    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float convertDpToPx(Context context, int dp) {
        return com.veldavio.android.utils.Utils.convertDpToPx(context, dp);
    }

    public static void openAppInPlayMarket(Context context) {
        com.veldavio.android.utils.Utils.openAppInPlayMarket(context);
    }

    /**
     * The id of a YouTube video link; a link of another form gives its last path segment.
     */
    public static String getYoutubeVideoIdFromUrl(String url) {
        Matcher matcher = YOUTUBE_ID.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Height of the status bar: the top of the window's visible frame.
     */
    public static int getStatusBarHeight(Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public static boolean isNetworkAvailable(Context context) {
        return new Device(context).hasConnection();
    }

    /**
     * Opens the url in the app's web page screen, titled with the url's host.
     */
    public static void launchSimpleWebView(Activity activity, String url) {
        String host = Uri.parse(url).getHost();
        activity.startActivity(WebViewActivity.createIntent(activity, host != null ? host : url, url));
    }

    public static Intent getFeedbackIntent(Context context, String extraMessage) {
        return com.veldavio.android.utils.Utils.getFeedbackIntent(context, extraMessage);
    }

    /**
     * Returns 3 for 2G mobile networks, 2 for 3G mobile networks, 1 otherwise (Wi-Fi, other or
     * no network).
     */
    public static int getConnectionType(Context context) {
        return com.veldavio.android.utils.Utils.getNetworkType(context);
    }
}
