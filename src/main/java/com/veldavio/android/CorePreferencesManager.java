/*
 * Persists the app's state in two SharedPreferences stores. getPrefs opens the private file named
 * NUR_PREF, which holds rating, launch counts, update versions, dialog flags, the profile and news
 * load times. The default store from PreferenceManager holds user settings, the registration id,
 * subscription data, push timestamps and retention markers. Most accessors return a fixed default
 * when the context is null, and every write goes through apply. setPushReceived and
 * isInBoundOfDailyPushCount share one set of push timestamps, and setPushReceived changes it under
 * the static PUSH_LOCK.
 */
package com.veldavio.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.veldavio.android.adapters.BaseNewsAdapter;
import com.veldavio.android.billing.Subscriptions;
import com.veldavio.android.models.ProfileModel;
import com.veldavio.android.utils.Utils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class CorePreferencesManager {

    /**
     * Prefix joined with a Subscriptions.Type enum name, so each subscription type gets its own
     * price key in the default store.
     */
    private static final String SUBSCRIPTION_PRICE_PREFERENCE_PREFIX = "subscription_price_with_currency_";
    private static final String SUBSCRIPTION_EXPIRED_PREFERENCE = "subscription_expired_date";
    private static final String SHOW_REMOVE_ADS_NATIVE_DIALOG = "show_remove_ads_native_dialog";
    private static final String PUSHES_TIME = "pushes_time";
    private static final String FLURRY_ID_PREFERENCE = "flurry_id";

    /**
     * Flags are distinct powers of two (1, 2, 4, 8), so a caller can combine them with bitwise OR;
     * for example VOTED | LIKED = 5.
     */
    public interface RateAppStatus {
        public int RATE_APP_VOTED = 1;
        public int RATE_APP_DISLIKED = 1 << 1;
        public int RATE_APP_LIKED = 1 << 2;
        public int RATE_APP_REMIND_LATER = 1 << 3;
    }

    /**
     * Returns null for a null context; the other methods check the context first, so they never
     * dereference that null.
     */
    public SharedPreferences getPrefs(Context context) {
        return context == null ? null : context.getSharedPreferences(
                "NUR_PREF", Context.MODE_PRIVATE);
    }

    public void setRateAppStatus(Context context, int status) {
        if (context == null) return;
        // The Editor null check after getPrefs(context) is only reached with a non-null context.
        Editor editor = getPrefs(context).edit();
        if (editor == null) return;

        editor.putInt("rate_app_status", status);
        editor.apply();
    }

    /**
     * The default of 0 means no flag is set, as no RateAppStatus flag is zero.
     */
    public int getRateAppStatus(Context context) {
        return context == null ? 0 : getPrefs(context).getInt(
                "rate_app_status", 0);
    }

    public int getRateUpdateStatus(Context context) {
        return context == null ? 0
                : getPrefs(context).getInt("rate_update_status", 0);
    }

    public void setRateUpdateStatus(Context context, int status) {
        if (context == null) return;
        Editor editor = getPrefs(context).edit();
        if (editor == null) return;

        editor.putInt("rate_update_status", status);
        editor.apply();
    }

    public boolean isInvitedToFriendsNativeDialog(Context context) {
        return context == null ? false : getPrefs(context).getBoolean(
                "invite_friends_native_dialog", false);
    }

    public void setInvitedToFriendsNativeDialog(Context context, boolean inviteToFriends) {
        if (context == null) return;
        Editor editor = getPrefs(context).edit();
        if (editor == null) return;

        editor.putBoolean("invite_friends_native_dialog", inviteToFriends);
        editor.apply();
    }

    /**
     * Stores -1, the same value getAppLaunchedCount returns when the key is missing, so the next
     * increment stores 0.
     */
    public void resetLaunchCount(Context context) {
        if (context == null) return;
        getPrefs(context).edit().putLong("launch_count", -1).apply();
    }

    public long getAppLaunchedCount(Context context) {
        if (context == null) return -1;
        return getPrefs(context).getLong("launch_count", -1);
    }

    /**
     * Reads the stored count and writes count + 1, so the first increment after a fresh install or
     * a reset stores 0. The read and the write are two separate steps.
     */
    public void incrementAppLaunchedCount(Context context) {
        if (context == null) return;
        long currentLaunchCount = getAppLaunchedCount(context);
        getPrefs(context).edit().putLong("launch_count", currentLaunchCount + 1)
                .apply();
    }

    /**
     * Reads the id from the default store and writes the value back, so after the first call the
     * key exists even if only the default string was returned.
     */
    public String getFlurryId(Context context) {
        if (context == null) return "FLURRY_API_KEY_PLACEHOLDER";

        SharedPreferences pref = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        String flurryId = pref.getString(FLURRY_ID_PREFERENCE, "FLURRY_API_KEY_PLACEHOLDER");
        pref.edit().putString(FLURRY_ID_PREFERENCE, flurryId).apply();

        return flurryId;
    }

    /**
     * The setting is stored as a string and parsed here: "0" gives SMALL, "2" gives LARGE, and any
     * other number gives NORMAL. A non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    public AppTextSize getTextSizeProperty(Context context) {
        if (context == null) return AppTextSize.NORMAL;
        AppTextSize textSize;
        switch (Integer.parseInt(android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getString("text_size", "1"))) {
            case 0:
                textSize = AppTextSize.SMALL;
                break;
            case 2:
                textSize = AppTextSize.LARGE;
                break;
            case 1:
                textSize = AppTextSize.NORMAL;
                break;
            default:
                textSize = AppTextSize.NORMAL;
                break;
        }
        return textSize;
    }

    public BaseNewsAdapter.NewsTheme getNewsTheme(Context context) {
        // The fallback value comes from the string resource default_theme_value. getThemeById maps
        // the stored string to a NewsTheme, and setNewsTheme writes getValue() back to the same
        // key.
        return context == null ? BaseNewsAdapter.NewsTheme.COMPACT : BaseNewsAdapter.NewsTheme.getThemeById(android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getString(
                        "news_theme", context.getString(R.string.default_theme_value)));
    }

    public void setNewsTheme(Context context, BaseNewsAdapter.NewsTheme newsTheme) {
        if (context == null) return;
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("news_theme", newsTheme.getValue()).apply();
    }

    /**
     * A missing timestamp reads as 0, so the first check returns true. After that it is true only
     * when more than 7 days (604,800,000 ms) have passed since setTimeOfUpdateRegId.
     */
    public boolean isTimeToUpdateRegId(Context context) {
        if (context == null) return false;
        long lastCheckTime = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getLong(
                        "last_time_reg_id", 0);
        return System.currentTimeMillis() - lastCheckTime > TimeUnit.DAYS.toMillis(7);
    }

    /**
     * Same scheme as isTimeToUpdateRegId but with a 3-day window (259,200,000 ms). It is reset by
     * setTimeCheckSubscription.
     */
    public boolean isTimeToCheckSubscription(Context context) {
        if (context == null) return false;
        long lastCheckTime = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getLong(
                        "last_time_subscription_check", 0);
        return System.currentTimeMillis() - lastCheckTime > TimeUnit.DAYS.toMillis(3);
    }

    public void setTimeCheckSubscription(Context context) {
        if (context == null) return;
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("last_time_subscription_check",
                        new Date().getTime()).apply();
    }

    /**
     * A null regId keeps the stored id but still refreshes the timestamp, which restarts the 7-day
     * window in isTimeToUpdateRegId.
     */
    public void setTimeOfUpdateRegId(Context context, String regId) {
        if (context == null) return;
        Editor sharedPreferencesEditor = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        if (regId != null) {
            sharedPreferencesEditor.putString("registration_id", regId);
        }
        sharedPreferencesEditor.putLong("last_time_reg_id",
                System.currentTimeMillis());
        sharedPreferencesEditor.apply();
    }

    /**
     * Reads the same key as isTimeToUpdateRegId but defaults to -1, so a caller can tell "never
     * updated" apart from a real time.
     */
    public long getRegIdUpdateTime(Context context) {
        if (context == null) return -1;
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getLong(
                "last_time_reg_id", -1);
    }

    public String getRegistrationId(Context context) {
        if (context == null) return null;
        return android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getString(
                        "registration_id", null);
    }

    /**
     * Putting a null string removes the key in SharedPreferences, so getRegistrationId returns
     * null afterwards. The update timestamp is left as it is.
     */
    public void invalidateRegId(Context context) {
        if (context == null) return;
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("registration_id", null).apply();
    }

    /**
     * True on the first call (a missing key reads as 0), and afterwards when more than 3 days have
     * passed since setTimeClearingCache.
     */
    public boolean isTimeToClearCache(Context context) {
        if (context == null) return false;
        long lastCheckTime = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getLong(
                        "last_time_clear_cache", 0);
        return System.currentTimeMillis() - lastCheckTime > TimeUnit.DAYS.toMillis(3);
    }

    public void setTimeClearingCache(Context context) {
        if (context == null) return;
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("last_time_clear_cache",
                        System.currentTimeMillis()).apply();
    }

    public void setPreloadState(@NotNull Context context, boolean enabled) {
        if (context == null) return;
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("preload", enabled);
        editor.apply();
    }

    /**
     * Preloading counts as enabled both when the key is missing and when the context is null.
     */
    public boolean getPreloadState(@NotNull Context context) {
        return context == null ? true : PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("preload", true);
    }

    /**
     * Each prefix gets its own key ("loadtime" + prefix), so separate feeds keep separate load
     * times.
     */
    public void setNewsLoadTime(@NotNull Context context, long time, @NotNull String prefix) {
        if (context == null) return;
        getPrefs(context).edit()
                .putLong("loadtime" + prefix, time).apply();
    }

    /**
     * Elapsed time is cut to whole minutes before the strict comparison. For example, 185,000 ms
     * gives 3 minutes, and with untilNextLoadTime 3 the result is false, so at least 4 whole
     * minutes are needed. A prefix that was never loaded reads as 0, so the elapsed time is huge
     * and the result is true.
     */
    public boolean isDiffBetweenLastLoadAndNowEnoughForNewLoad(@NotNull Context context, long now,
                                                               int untilNextLoadTime, @NotNull String prefix) {
        if (context == null) return false;
        return (now - getNewsLoadTime(context, prefix)) / DateUtils.MINUTE_IN_MILLIS > untilNextLoadTime;
    }

    public long getNewsLoadTime(@NotNull Context context, @NotNull String prefix) {
        return context == null ? 0 : getPrefs(context).getLong(
                "loadtime" + prefix, 0);
    }

    // --------------------- app update data
    public int getLastManualUpdateVersion(Context context) {
        // Defaults to 0 when nothing is stored or the context is null.
        return context == null ? 0 : getPrefs(context).getInt(
                "last_manual_update_version", 0);
    }

    public void setLastManualUpdateVersion(Context context, int version) {
        if (context == null) return;
        getPrefs(context).edit()
                .putInt("last_manual_update_version", version).apply();
    }

    public int getLastWhatNewVersion(Context context) {
        return context == null ? 0 : getPrefs(context).getInt(
                "last_whats_new_version", 0);
    }

    public void setLastWhatsNewVersion(Context context, int version) {
        if (context == null) return;
        getPrefs(context).edit().putInt("last_whats_new_version", version)
                .apply();
    }

    /**
     * clearAfterUpdateLaunchCount stores the key as an int, while incrementAfterUpdateLaunchCount
     * stores it as a long. A getLong on an int value throws ClassCastException, so the catch reads
     * it again with getInt. Both paths return -1 when the key is missing.
     */
    public long getAfterUpdateAppLaunchCount(Context context) {
        long sharedPrefs = -1;
        if (context == null) return sharedPrefs;
        try {
            sharedPrefs = getPrefs(context).getLong(
                    "after_update_launch_count", -1);
        } catch (ClassCastException e) {
            sharedPrefs = getPrefs(context).getInt(
                    "after_update_launch_count", -1);
        }
        return sharedPrefs;
    }

    /**
     * Writes a long, so after a clear (int -1) the next call stores the long 0. From then on
     * getLong succeeds directly.
     */
    public void incrementAfterUpdateLaunchCount(Context context) {
        if (context == null) return;
        long currentLaunchCount = getAfterUpdateAppLaunchCount(context);
        getPrefs(context).edit()
                .putLong("after_update_launch_count", currentLaunchCount + 1)
                .apply();
    }

    /**
     * Stores an int -1 rather than removing the key, which is why getAfterUpdateAppLaunchCount
     * needs its ClassCastException fallback.
     */
    public void clearAfterUpdateLaunchCount(Context context) {
        if (context == null) return;
        getPrefs(context).edit().putInt("after_update_launch_count", -1)
                .apply();
    }

    public int getLastUpdateVersionNumber(Context context) {
        return context == null ? 0 : getPrefs(context).getInt(
                "last_update_version_number", 0);
    }

    public void setLastUpdateVersionNumber(Context context, int versionNumber) {
        if (context == null) return;
        getPrefs(context).edit()
                .putInt("last_update_version_number", versionNumber).apply();
    }

    // ----------------- dialogs control
    public boolean isDialogShown(Context context, String dialogPreferenceConst) {
        // The key is chosen by the caller, so any string works as a dialog flag. A flag only ever
        // becomes true here, and no method in this class sets it back to false.
        return context == null ? false : getPrefs(context).getBoolean(dialogPreferenceConst,
                false);
    }

    public void setDialogShow(Context context, String dialogPreferenceConst) {
        if (context == null) return;
        getPrefs(context).edit().putBoolean(dialogPreferenceConst, true).apply();
    }

    /**
     * Inverts the "do_not_load_image" setting. A null context returns false (no images), while a
     * missing key returns true.
     */
    public boolean shouldLoadImages(Context context) {
        if (context == null) return false;
        return !android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("do_not_load_image", false);
    }

    // ------------------- profile logic
    public void updateProfile(Context context, ProfileModel profileModel) {
        // Merges rather than replaces: only non-null strings, positive ids and a non-null karma
        // overwrite stored values, so a partial model leaves the other fields intact. The karma
        // value is unboxed to an int for putInt.
        if (context == null) return;
        Editor editor = getPrefs(context).edit();
        if (profileModel.getName() != null) {
            editor.putString("user_profile_name", profileModel.getName());
        }
        if (profileModel.getPictureUrl() != null) {
            editor.putString("user_profile_picture_url", profileModel.getPictureUrl());
        }
        if (profileModel.getFbUserId() > 0) {
            editor.putLong("fb_user_profile_id", profileModel.getFbUserId());
        }
        if (profileModel.getServerId() > 0) {
            editor.putLong("server_user_id", profileModel.getServerId());
        }
        if (profileModel.getUserToken() != null) {
            editor.putString("user_server_token", profileModel.getUserToken());
        }
        if (profileModel.getKarma() != null) {
            editor.putInt("user_karma", profileModel.getKarma());
        }
        editor.apply();
    }

    /**
     * Removes the same six keys that updateProfile writes, so getProfile then returns a model with
     * null strings and -1 numbers.
     */
    public void removeProfile(Context context) {
        if (context == null) return;
        Editor editor = getPrefs(context).edit();
        editor.remove("user_profile_name");
        editor.remove("user_profile_picture_url");
        editor.remove("fb_user_profile_id");
        editor.remove("server_user_id");
        editor.remove("user_server_token");
        editor.remove("user_karma");
        editor.apply();
    }

    /**
     * Always builds a model for a non-null context, even when no profile is stored. Missing
     * strings come back as null and missing numbers as -1, which updateProfile would never write,
     * because it only stores positive ids.
     */
    public ProfileModel getProfile(Context context) {
        if (context == null) return null;
        SharedPreferences prefs = getPrefs(context);
        ProfileModel profileModel = new ProfileModel();
        profileModel.setName(prefs.getString("user_profile_name", null));
        profileModel.setPictureUrl(prefs.getString("user_profile_picture_url", null));
        profileModel.setFbUserId(prefs.getLong("fb_user_profile_id", -1));
        profileModel.setServerId(prefs.getLong("server_user_id", -1));
        profileModel.setUserToken(prefs.getString("user_server_token", null));
        profileModel.setKarma(prefs.getInt("user_karma", -1));
        return profileModel;
    }

    // ----------- comments
    public void setReadingCommentsForPost(Context context, long postId) {
        if (context == null) return;
        getPrefs(context).edit()
                .putLong("reading_post_id", postId)
                .apply();
    }

    /**
     * -1 means no post has been stored by setReadingCommentsForPost.
     */
    public long getReadingPostForComments(Context context) {
        return context == null ? -1 : getPrefs(context).getLong(
                "reading_post_id", -1);
    }

    // ----------- push notificaions
    public boolean getNotificationAvailability(Context context) {
        // A null context returns false, but a missing key returns true, so notifications and their
        // sounds are on by default.
        return context == null ? false : android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        "switch_availability", true);
    }

    public boolean getNotificationSounds(Context context) {
        return context == null ? false : android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        "switch_sounds", true);
    }

    public void setNotificationSounds(Context context, boolean enabled) {
        if (context == null) return;
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("switch_sounds", enabled).apply();
    }

    public boolean getNotificationVibration(Context context) {
        return context == null ? false
                : android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "switch_vibration", true);
    }

    public void setNotificationVibration(Context context, boolean enabled) {
        if (context == null) return;
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("switch_vibration", enabled).apply();
    }

    public void setImmortalNotificationEnable(Context context, boolean enable) {
        if (context == null) return;
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("switch_immortal_notification", enable).apply();

    }

    public boolean getImmortalNotificationEnable(Context context) {
        return context == null ? false : android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(
                        "switch_immortal_notification", false);
    }

    /**
     * Maps the stored setting to the value isInBoundOfDailyPushCount divides 6 by: "0" gives 6,
     * "1" gives 3, "2" gives 1, and any other number gives 6. A non-numeric string makes
     * Integer.parseInt throw.
     */
    public int getNotificationFrequency(Context context) {//TODO enumerate constrains
        if (context == null) return 6;
        switch (Integer.parseInt(android.preference.PreferenceManager
                .getDefaultSharedPreferences(context).getString(
                        "notification_frequency", "0"))) {
            case 0:
                return 6;
            case 1:
                return 3;
            case 2:
                return 1;
            default:
                return 6;
        }
    }

    public boolean isInBoundOfDailyPushCount(Context context) {
        //do not check for android < 3
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return true;
        // Counts only stored timestamps whose date is today, as judged by DateUtils.isToday on the
        // parsed ISO string.
        Set<String> pushes = getSavedPushes(context);
        int count = 0;
        for (String s : pushes) {
            count = DateUtils.isToday(Utils.getDateIso(s).getTime()) ? ++count : count;
        }
        // The divisor is 6 / frequency, which is 1, 2 or 6. For example, with setting "1" the
        // frequency is 3 and the divisor is 2, so a count of 0 or 2 passes and 1 fails. Any count
        // above 6 fails.
        return count % (6 / getNotificationFrequency(context)) == 0 && count <= 6;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private Set<String> getSavedPushes(Context context) {
        return context == null ? new LinkedHashSet<String>() : PreferenceManager.getDefaultSharedPreferences(context).getStringSet(
                PUSHES_TIME, new LinkedHashSet<String>());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void savePushes(Context context, Set<String> pushes) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet(PUSHES_TIME, pushes).apply();
    }

    /**
     * Unlike most methods here, these two have no null-context check and call the default store
     * directly.
     */
    public void saveTimeOfLastPushOnWifi(Context context, long wifiTime) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("wifi_push_time", wifiTime).apply();
    }

    public long getTimeOfLastPushOnWifi(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("wifi_push_time", 0);
    }

    /**
     * Only setPushReceived takes this lock. isInBoundOfDailyPushCount reads the set without it.
     */
    private final static Object PUSH_LOCK = new Object();

    /**
     * Stores the time of a received push, keeping at most 12 entries by dropping the earliest one.
     */
    public void setPushReceived(Context context) {
        // Below HONEYCOMB the string-set API is missing, so no push times are recorded there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || context == null) return;
        // The lock is static, so reading, trimming and saving are serialized across all instances
        // of this class.
        synchronized (PUSH_LOCK) {
            // copy, since the set returned by SharedPreferences must not be modified
            Set<String> pushes = Collections.synchronizedSet(new LinkedHashSet<String>(getSavedPushes(context)));
            // With 12 or more entries, the scan parses each string and keeps the earliest date. It
            // then removes the string made by formatting that date again, so removal works only
            // when formatting reproduces the stored string exactly. From 12 entries, removing one
            // and adding one keeps the total at 12.
            if (pushes.size() >= 12) {
                Date earliestDate = null;
                for (String s :
                        pushes) {
                    if (earliestDate == null) {
                        earliestDate = Utils.getDateIso(s);
                    } else {
                        Date date = Utils.getDateIso(s);
                        earliestDate = date.getTime() < earliestDate.getTime() ? date : earliestDate;
                    }
                }
                pushes.remove(Utils.getStringFromDateIso(earliestDate));
            }
            // Two pushes that format to the same string collapse into one set entry.
            pushes.add(Utils.getStringFromDateIso(new Date()));
            savePushes(context, pushes);
        }
    }

    public long getSubscriptionExpirationDate(Context context) {
        return context == null ? -1 : PreferenceManager.getDefaultSharedPreferences(context).getLong(
                SUBSCRIPTION_EXPIRED_PREFERENCE, -1);
    }

    public void setSubscriptionExpirationDate(Context context, long timeInMillis) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(
                SUBSCRIPTION_EXPIRED_PREFERENCE, timeInMillis).apply();
    }

    /**
     * True while the stored expiry is now or later. The default of -1 makes an unset expiry count
     * as expired.
     */
    public boolean isSubscriptionValid(Context context) {
        return context == null ? false : getSubscriptionExpirationDate(context) - new Date().getTime() >= 0;
    }

    public String getSubscriptionPriceWithCurrency(Context context, Subscriptions.Type type) {
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SUBSCRIPTION_PRICE_PREFERENCE_PREFIX + type.name(), null);
    }

    public void setSubscriptionPriceWithCurrency(Context context, Subscriptions.Type type, String price) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SUBSCRIPTION_PRICE_PREFERENCE_PREFIX + type.name(), price).apply();
    }

    public void setShowRemoveAdsNativeDialog(Context context, boolean show) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(
                SHOW_REMOVE_ADS_NATIVE_DIALOG, show).apply();
    }

    public boolean getShowRemoveAdsNativeDialog(Context context) {
        // A missing key defaults to true (show the dialog), but a null context gives false.
        return context == null ? false : PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                SHOW_REMOVE_ADS_NATIVE_DIALOG, true);
    }

    public int getClosedAdCounter(Context context) {
        return context == null ? 0 : PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("closed_add_counter", 0);
    }

    /**
     * Reads the count and stores count + 1; the pre-increment makes the stored value the new one.
     * clearSubscriptionAdCounter sets it back to 0.
     */
    public void incrementClosedAdCounter(Context context) {
        if (context == null) return;
        int adCounter = getClosedAdCounter(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("closed_add_counter", ++adCounter).apply();
    }

    public void clearSubscriptionAdCounter(Context context) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("closed_add_counter", 0).apply();
    }

    public int getSubscriptionDialogShowCounter(Context context) {
        return context == null ? 0 : PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("subscription_dialog_show_counter", 0);
    }

    /**
     * Same read-and-increment scheme as incrementClosedAdCounter, on its own key.
     */
    public void incrementSubscriptionDialogShowCounter(Context context) {
        if (context == null) return;
        int dialogCount = getSubscriptionDialogShowCounter(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("subscription_dialog_show_counter",
                        ++dialogCount).apply();
    }

    public void clearSubscriptionDialogShowCounter(Context context) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("subscription_dialog_show_counter", 0).apply();
    }

    /**
     * Schedules the next request 6 hours (21,600,000 ms) after the current time.
     */
    public void setNextDeletedPostsIdsRequestInMillis(Context context) {
        if (context == null) return;
        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();
        long nextRequest = time.getTime() + TimeUnit.HOURS.toMillis(6);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("next_request_deleted_posts_ids", nextRequest).apply();
    }

    /**
     * A missing key reads as 0, so the first check is true. After
     * setNextDeletedPostsIdsRequestInMillis it is true only once the current time is past the
     * stored time.
     */
    public boolean readyRequestDeletedPostsIds(Context context) {
        if (context == null) return false;
        long nextRequest = PreferenceManager.getDefaultSharedPreferences(context).getLong(
                "next_request_deleted_posts_ids", 0);
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime().getTime() > nextRequest;
    }

    public boolean isOnboardingShown(Context context) {
        // A null context reports the onboarding as shown, so callers would not show it without a
        // context.
        if (context == null) return true;
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "onboarding_shown", false);
    }

    public void setOnboardingShown(Context context) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("onboarding_shown", true).apply();
    }

    //retention methods
    public void setDateFirstAppLaunch(Context context) {
        // Overwrites the date on every call, so the retention check moves to whichever launch
        // called this last.
        if (context == null) return;
        Calendar calendar = Calendar.getInstance();
        long calendarInMillis = calendar.getTimeInMillis();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("first_app_launch_date", calendarInMillis).apply();
    }

    /**
     * 0 until setDateFirstAppLaunch has stored the date.
     */
    public long getFirstAppLaunchDate(Context context) {
        if (context == null) return 0;
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("first_app_launch_date", 0);
    }

    /**
     * Adds one day to the stored first-launch time, and Calendar.add rolls over month and year
     * ends. It then compares year and day-of-year with today in the default time zone. An unset
     * date (0) turns into the day after the epoch, so the check is false for current dates.
     */
    public boolean isRetentionOnSecondDay(Context context) {
        if (context == null) return false;
        long firstLaunchDay = PreferenceManager.getDefaultSharedPreferences(context).getLong(
                "first_app_launch_date", 0);

        Calendar firstLaunchCalendar = Calendar.getInstance();
        firstLaunchCalendar.setTimeInMillis(firstLaunchDay);
        firstLaunchCalendar.add(Calendar.DAY_OF_YEAR, 1);

        Calendar todayCalendar = Calendar.getInstance();

        return todayCalendar.get(Calendar.YEAR) == firstLaunchCalendar.get(Calendar.YEAR) &&
                firstLaunchCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public void onRetentionRequestSent(Context context) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(
                "on_retention_request_has_been_sent", true).apply();
    }

    public boolean isRetentionRequestSent(Context context) {
        if (context == null) return false;
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "on_retention_request_has_been_sent", false);
    }

    public boolean showGalleryCallToAction(Context context) {
        if (context == null) return false;
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_gallery_call_to_action", false);
    }

    public void saveGalleryCallToActionState(Context context, boolean callToActionState) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_gallery_call_to_action", callToActionState).apply();
    }

    /**
     * Keeps the smallest time seen, with 0 meaning unset, so the first call always stores. For
     * example, with 5000 stored, a time of 3000 is written and 8000 is ignored. Storing 0 makes
     * the next call store again.
     */
    public void setLatestReadPostDateIfNeed(Context context, long time) {
        if (context == null) return;
        long latestReadPost = getLatestReadPostDateInMillis(context);
        if (latestReadPost == 0 || time < latestReadPost) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("latest_read_post_date", time).apply();
        }
    }

    public long getLatestReadPostDateInMillis(Context context) {
        if (context == null) return 0;
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("latest_read_post_date", 0);
    }

    /**
     * The scale factors are the multipliers behind the "text_size" setting: SMALL 0.8, NORMAL 1.0,
     * LARGE 1.3. getTextSizeProperty picks one from the stored string.
     */
    public enum AppTextSize {
        SMALL(0.8f),
        NORMAL(1.0f),
        LARGE(1.3f);

        private float mScale;

        AppTextSize(float scale) {
            this.mScale = scale;
        }

        public float getScale() {
            return mScale;
        }
    }

}
