/*
 * Collects stateless static helpers used across the app: parsing and formatting post dates,
 * building SQL IN lists and escaped literals, measuring screen and bar sizes, launching browser,
 * store and email intents, loading images through Picasso subject to a user preference, and
 * classifying the active network. None of the methods writes to a field, so they can be called in
 * any order and from any caller. The date helpers create a new SimpleDateFormat on each call
 * rather than sharing one instance. getTimeConverter ties Gson deserialization of Date fields to
 * getDate, so dates read from JSON follow the same two-format fallback.
 */
package com.veldavio.android.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.db.repository.TrendingRepository;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.ui.activities.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.jetbrains.annotations.NotNull;
import org.ocpsoft.prettytime.PrettyTime;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Pattern for timestamps with no zone offset; SimpleDateFormat then reads them in the device's
     * default time zone.
     */
    private static String RELATED_NEWS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The trailing Z expects an RFC 822 offset such as +0600 right after the seconds.
     */
    private static String TIME_FORMAT_WITH_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Day, full English month name and four-digit year; the English locale keeps month names the
     * same on every device language.
     */
    private static String TIME_FORMAT_HUMAN_READABLE = "dd MMMM yyyy";


    /**
     * Tries the offset format first, then the offset-free one; a string matching neither is logged
     * and replaced by the current time, so a caller never gets null back. SimpleDateFormat.parse
     * only needs a matching prefix, so any trailing text after a match is ignored.
     */
    public static Date getDate(String dateString) {
        Date postDate;
        if (TextUtils.isEmpty(dateString)) {
            // if there is no date string, use the current date
            postDate = new Date();
        } else {
            try {
                postDate = new SimpleDateFormat(TIME_FORMAT_WITH_TIMEZONE, Locale.ENGLISH).parse(dateString);
            } catch (ParseException e) {
                // fall back to the format without timezone
                try {
                    postDate = new SimpleDateFormat(RELATED_NEWS_FORMAT, Locale.ENGLISH).parse(dateString);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    postDate = new Date();
                }
            }
        }
        return postDate;
    }

    /**
     * Accepts only the offset format, so a string without an offset, which getDate would still
     * parse, yields the current time here.
     */
    public static Date getDateIso(String dateString) {
        Date postDate;
        if (TextUtils.isEmpty(dateString)) {
            // if there is no date string, use the current date
            postDate = new Date();
        } else {
            try {
                postDate = new SimpleDateFormat(TIME_FORMAT_WITH_TIMEZONE, Locale.ENGLISH).parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
                postDate = new Date();
            }
        }
        return postDate;
    }

    /**
     * Writes the instant in the device's default time zone with its numeric offset, which
     * getDateIso and getDate read back to the same instant.
     */
    public static String getStringFromDateIso(Date date) {
        return new SimpleDateFormat(TIME_FORMAT_WITH_TIMEZONE, Locale.ENGLISH).format(date);
    }

    /**
     * On API 21 and later, where Locale.forLanguageTag exists, a Kazakh default locale is replaced
     * by Russian before building PrettyTime; on older devices the Kazakh locale is passed through
     * unchanged.
     */
    public static CharSequence getRelativeDateTimeString(Date date) {
        Locale defaultLocale = Locale.getDefault();
        PrettyTime prettyTime;
        if (defaultLocale.getLanguage().equals("kk") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            defaultLocale = Locale.forLanguageTag("ru");
        }
        prettyTime = new PrettyTime(defaultLocale);
        // A Date at epoch zero is treated as unset and formatted relative to the current time.
        return (date.getTime() == 0) ? prettyTime.format(Calendar.getInstance()) : prettyTime.format(date);
    }

    public static String getDateHumanReadableExplicitly(Date date) {
        return new SimpleDateFormat(TIME_FORMAT_HUMAN_READABLE, Locale.ENGLISH).format(date);
    }

    /**
     * Encodes the string's default-charset bytes as standard Base64 without line breaks, e.g. "hi"
     * gives "aGk="; null in gives null out.
     */
    public static String encodeToBase64(final String stringToEncode) {
        String base64 = null;
        if (stringToEncode == null) {
            base64 = null;
        } else {
            byte[] encoded = Base64.encodeBase64(stringToEncode.getBytes());
            base64 = new String(encoded);
        }
        return base64;
    }

    // trim only paragraphs '\n' in the end of CharSequence
    public static CharSequence trimHtmlParagraph(CharSequence text) {
        // Strips every trailing newline, e.g. "a\n\n" becomes "a"; the outer check returns an
        // input of length 0 or 1 untouched.
        if (text != null && text.length() - 1 > 0) {
            while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text = text.subSequence(0, text.length() - 1);
            }
        }
        return text;
    }

    /**
     * Reports a user-action event carrying the link, then opens it in the in-app WebViewActivity;
     * the NEW_TASK flag lets a non-Activity context start it.
     */
    public static void showLinkInBrowser(Context context, String extraUrl) {
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("link", extraUrl);
        AppHelper.getInstance().sendUserAction(context, "SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY,
                "open link__external link", null, attributes);
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("url", extraUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds an ACTION_SEND intent prefilled with a support address, a subject formatted from the
     * app name plus fixed version and build values, and a body made of the caller's message, a
     * blank line and the device details.
     */
    public static Intent getFeedbackIntent(Context context, String extraMessage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(
                context.getString(R.string.feedback_subject),
                context.getResources().getString(R.string.app_name), "5.1.7", 104));
        intent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n\n%s", extraMessage, buildFeedbackText(context)));
        return intent;
    }

    @NotNull
    private static String buildFeedbackText(@NotNull Context context) {
        // Each line is a label and a value ending in a newline, so the returned text always ends
        // with a newline.
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.extra_information))
                .append("\n");

        sb.append("Android: ")
                .append(Build.VERSION.RELEASE)
                .append("\n");

        sb.append("API level: ")
                .append(Build.VERSION.SDK_INT)
                .append("\n");

        sb.append("Device: ")
                .append(Build.MANUFACTURER)
                .append(" ")
                .append(Build.MODEL)
                .append("\n");

        sb.append("TimeZone: ")
                .append(TimeZone.getDefault().getDisplayName())
                .append("\n");

        return sb.toString();
    }

    /**
     * Collects post ids in list order and delegates, e.g. posts with ids 4 and 9 give "(4, 9)".
     */
    public static String getSqlInStatementForPosts(List<Post> posts) {
        List<Long> postIds = new ArrayList<Long>();
        for (Post post : posts) {
            postIds.add(post.getId());
        }
        return getSqlInStatement(postIds);
    }

    /**
     * Joins the values with comma and space inside parentheses; the separator is added only when
     * another element follows, and an empty list gives "()". A null element is appended as the
     * text null.
     */
    public static String getSqlInStatement(List<Long> elements) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        Iterator<Long> iterator = elements.iterator();
        while (iterator.hasNext()) {
            Long elem = iterator.next();
            builder.append(elem);
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Epoch milliseconds for the moment the given number of days before now, e.g. 7 subtracts
     * 604800000 ms.
     */
    public static long timeSince(int days) {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
    }

    /**
     * Inclusive at both ends: min 2 and max 5 draw nextInt(4), giving 2 to 5. When max is not
     * above min, min is returned without drawing.
     */
    public static int randInt(int min, int max) {
        if (max > min) {
            final Random random = new Random();
            return min + random.nextInt(max - min + 1);
        }
        return min;
    }

    /**
     * Resolves a dimension resource to whole pixels for the current display density.
     */
    public static int getHeightInPx(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Scales by the display density, e.g. 16 dp at density 2.0 gives 32.0 px.
     */
    public static float convertDpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Reads the theme's actionBarSize attribute, falling back to 0 when the theme does not define
     * it; the TypedArray is recycled after the single read.
     */
    public static int getActionBarHeigth(Context context) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarSize;
    }

    /**
     * Looks up the framework's own status_bar_height dimension by name; getIdentifier returns 0
     * when it is absent, which leaves the result at 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * A null context returns 0. Otherwise pixels are divided by density and truncated, e.g. 1080
     * px at density 3.0 gives 360 dp.
     */
    public static int getScreenWidthInDp(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        return (int) (displaymetrics.widthPixels / displaymetrics.density);
    }

    /**
     * Converts a dimension resource back to dp from its pixel size, e.g. 72 px at density 1.5
     * gives 48.
     */
    public static int getResourceInDp(final Context context, int screenHeightResId) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int result = context.getResources().getDimensionPixelSize(screenHeightResId);
        return (int) (result / dm.density);
    }

    /**
     * Deletes all rows at the news post URI on the AsyncQueryHandler worker with token 1 and no
     * completion callback, so the delete is not awaited before the trending posts are cleared
     * through their repository.
     */
    public static void clearDatabase(@NotNull Context context) {
        AsyncQueryHandler queryHandler = new AsyncQueryHandler(context.getContentResolver()) {

        };
        queryHandler.startDelete(1, null, NewsContract.NEWS_POST_URI, null, null);
        TrendingRepository.getInstance().clearTrendingPosts(context);
    }

    /**
     * Uses the long duration on the nearest suitable parent of the given view.
     */
    public static void showSnackbar(View view, int messageId) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Walks the view tree depth-first: a view that fails the ViewGroup cast goes to nullDrawable
     * and ends the branch, as does a ViewGroup with no children.
     */
    public static void detachImages(View layout) {
        int childCount = 0;
        try {
            childCount = ((ViewGroup) layout).getChildCount();
        } catch (ClassCastException e) {
            nullDrawable(layout);
            return;
        }
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                try {
                    detachImages(((ViewGroup) layout).getChildAt(i));
                } catch (ClassCastException e) {
                    continue;
                }
            }
        } else {
            nullDrawable(layout);
        }
    }

    /**
     * Sets a transparent resource before clearing so the view drops its previous image; views that
     * are not ImageViews hit the empty catch and are left unchanged.
     */
    public static void nullDrawable(View view) {
        if (view != null) {
            try {
                ((ImageView) view).setImageResource(android.R.color.transparent);
                ((ImageView) view).setImageDrawable(null);
            } catch (ClassCastException e) {
            }
        }
    }

    /**
     * Asks PackageManager for an ACTION_MAIN activity in the given package; a null result means
     * none can be resolved, which is how isFacebookAppInstalled tests for an installed package.
     */
    public static ResolveInfo getResolveInfo(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.setPackage(packageName);
        return packageManager.resolveActivity(mIntent, 0);
    }

    /**
     * Presence check for one fixed package id through getResolveInfo.
     */
    public static boolean isFacebookAppInstalled(Context context) {
        return getResolveInfo(context, "com.facebook.katana") != null;
    }

    /**
     * Maps the regular weight to the system sans-serif-light family.
     */
    public static Typeface getTypefaceRegular(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);

    }

    /**
     * Maps the medium weight to the system sans-serif-medium family.
     */
    public static Typeface getTypefaceMedium(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /**
     * Keeps only account names matching the platform email pattern; the set removes names that
     * several accounts share.
     */
    public static Set<String> getAccountsList(Context context) {
        Set<String> accountSet = new HashSet<>();
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        AccountManager accountManager = AccountManager.get(context);
        if (accountManager != null) {
            Account[] accounts = accountManager.getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    accountSet.add(account.name);
                }
            }
        }
        return accountSet;
    }

    /**
     * Returns the first name in the HashSet's iteration order, which is not defined, so with
     * several accounts any one of them may come back; null when no email-like account exists.
     */
    public static String getMainAccount(Context context) {
        Set<String> accountList = Utils.getAccountsList(context);
        if (accountList != null && !accountList.isEmpty()) {
            Iterator<String> iterator = accountList.iterator();
            if (iterator.hasNext()) {
                return iterator.next();
            }
        }
        return null;
    }

    public static String cleanText(String text) {
        return text.replaceAll("\\u00a0", "");
    }
    public static boolean isEmpty(@NotNull String text) {
        boolean isEmpty = true;
        // Non-breaking spaces become ordinary spaces first because String.trim only strips
        // characters up to U+0020, so text made only of them counts as empty.
        text = text.replaceAll(String.valueOf('\u00A0'), " ").trim();
        if (text.length() != 0) {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * Passing the parent with attachToRoot false applies the parent's layout params without adding
     * the view to it.
     */
    public static View getInflatedView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,
                false);
    }

    /**
     * Opens the store listing through a market: URI; if starting it throws, for example when no
     * app handles the URI, the stack trace is printed and a short toast is shown instead.
     */
    public static void openAppInPlayMarket(Context context) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=by.tut.nurkz.android"));
            context.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.no_market_available), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Fires a generic ACTION_VIEW for the URL, so the system chooses which app handles it.
     */
    public static void openLinkInWebView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * True when position is below the list size, e.g. a size of 3 gives false for 3 and above.
     */
    public static boolean isInBounds(List objects, int position) {
        return position < objects.size();
    }

    /**
     * Quotes the text for SQL via DatabaseUtils, doubling embedded single quotes, e.g. it's
     * becomes 'it''s'; null passes through as null.
     */
    public static String sqlEscapeString(String text) {
        return (text == null) ? null : DatabaseUtils.sqlEscapeString(text);
    }

    /**
     * Builds a Gson whose Date fields go through getDate, so empty or unparseable values become
     * the current time instead of throwing.
     */
    public static Gson getTimeConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return Utils.getDate(json.getAsString());
            }
        });
        return gsonBuilder.create();
    }

    // Logging methods are no-ops.
    public static void debugLog(String tag, String message) {
    }

    public static void infoLog(String tag, String message) {
    }

    public static void errorLog(String tag, String message) {
    }

    public static void errorLog(String tag, String message, Throwable e) {
    }

    public static void warnLog(String tag, String message) {
    }

    /**
     * Uses the compact stub drawable as both placeholder and error image.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.compact_stub);
    }

    /**
     * When the preference disables images no request is made and the no-images drawable is shown;
     * otherwise fit resizes to the view's measured size and centerInside keeps the whole image
     * visible.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultImageResId) {
        if (PreferencesManager.getInstance().shouldLoadImages(context)) {
            Picasso.with(context).load(url).placeholder(defaultImageResId).
                    error(defaultImageResId).fit().centerInside().into(imageView);
        } else
            imageView.setImageResource(R.drawable.no_images);
    }

    /**
     * Ignores the image preference and decodes as RGB_565, two bytes per pixel with no alpha, half
     * the memory of ARGB_8888.
     */
    public static void forceToLoadImage(Context context, String url, ImageView imageView,
                                        int defaultImageResId) {
        Picasso.with(context).load(url).config(Bitmap.Config.RGB_565).placeholder(defaultImageResId).
                error(defaultImageResId).fit().centerInside().into(imageView);
    }

    /**
     * Same preference check as loadImage, but skips both the network cache and the memory cache so
     * each call fetches again.
     */
    public static void loadImageNoCache(Context context, String url, ImageView imageView, int defaultImageResId) {
        if (PreferencesManager.getInstance().shouldLoadImages(context)) {
            Picasso.with(context).load(url).networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(defaultImageResId).
                    error(defaultImageResId).fit().centerInside().into(imageView);
        } else
            imageView.setImageResource(R.drawable.no_images);
    }

    /**
     * Cancels any pending Picasso request whose target is this view.
     */
    public static void stopLoadImage(Context context, ImageView imageView) {
        Picasso.with(context).cancelRequest(imageView);
    }

    /**
     * Makes the view visible at once; on API 12 and later it also fades alpha from 0 to 1 over 350
     * ms, while older versions just appear.
     */
    public static void animateAppearing(final View v) {
        v.setVisibility(View.VISIBLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            v.setAlpha(0);
            v.animate().alpha(1).setDuration(350);
        }

    }

    /**
     * Returns a new map on each call with fixed bundle and build identifiers and the push
     * registration id read from PreferencesManager under the token key.
     */
    public static Map<String, String> getBuildParams(Context context) {
        HashMap<String, String> buildParams = new HashMap<>();
        buildParams.put("bundle_id", "by.tut.nurkz.android");
        buildParams.put("app_build", "5.1.7build104");
        String pushToken = PreferencesManager.getInstance().getRegistrationId(context);
        buildParams.put("token", pushToken);
        return buildParams;
    }

    /**
     * MATCH_DEFAULT_ONLY limits matches to activities in the DEFAULT category, the ones an
     * implicit startActivity can launch.
     */
    public static boolean isComponentAvailableForIntent(Context context, Intent componentIntent) {
        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> activities = packageManager.queryIntentActivities(componentIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    /**
     * Height in pixels of the default display as getSize reports it for the current rotation.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Same default display measurement, returning width and height together in one Point.
     */
    public static Point getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    // Returns 3 for 2G mobile networks, 2 for 3G mobile networks, 1 otherwise
    public static int getNetworkType(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo clientInfo = cm.getActiveNetworkInfo();
        // No active network counts as the fast case.
        if (clientInfo == null) {
            return 1;
        }
        // Wi-Fi and every other non-mobile type return 1, and mobile subtypes not listed below,
        // such as LTE, reach the default branch and also return 1.
        if (clientInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (clientInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (clientInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return 2;
                default:
                    break;
            }
        }
        return 1;
    }

    /**
     * Hex-encodes the MD5 digest of the key's default-charset bytes; masking with 0xFF turns
     * negative bytes into 0 to 255, so each byte gives two lowercase digits, e.g. -1 gives ff and
     * 10 gives 0a, and the 16-byte digest yields 32 characters.
     */
    public static String encryptMD5(String key) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(key.getBytes());
        byte messageDigest[] = digest.digest();

        StringBuffer md5Builder = new StringBuffer();
        for (byte hash : messageDigest) {
            md5Builder.append(String.format("%02x", 0xFF & hash));
        }
        return md5Builder.toString();
    }
}
