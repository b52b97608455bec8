/*
 * Persists app settings, counters, timestamps and the signed-in profile in two SharedPreferences
 * stores: a private named file held in preferences and the app-wide default store held in
 * defaultPreferences. Getters fall back to a fixed value when a key is absent, so the time-window
 * checks come out true until their setter records a time. Push receipt times are kept as a bounded
 * set of ISO strings written by setPushReceived and read by isInBoundOfDailyPushCount to throttle
 * notifications. Callers who want change events add a PreferenceChangeListener; the instance
 * registers itself on both stores while at least one listener is present and forwards each changed
 * key.
 */
package com.veldavio.android.data.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.veldavio.android.CorePreferencesManager.AppTextSize;
import com.veldavio.android.R;
import com.veldavio.android.adapters.BaseNewsAdapter.NewsTheme;
import com.veldavio.android.data.Utils;
import com.veldavio.android.data.entity.ConfigItem;
import com.veldavio.android.data.network.response.ProfileModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CorePreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String UPDATE = "UPDATE";
    private static final String FORCE_UPDATE = "FORCE_UPDATE";
    public static final String TIME_UPDATE_LIKED = "TimeUpdateLiked";
    public static final String UPDATED = "Updated";
    /**
     * Static, so it is shared by every CorePreferences instance and serializes the
     * read-modify-write in setPushReceived even across separate objects.
     */
    private static final Object PUSH_LOCK = new Object();
    public static final String AFTER_UPDATE_MESSAGE_SHOWED = "AfterUpdateMessageShowed";

    /**
     * Whether this list is empty decides if this object is registered on the two stores;
     * addListener and removeListener keep that in step.
     */
    private List<PreferenceChangeListener> listeners = new ArrayList<>();

    protected final SharedPreferences preferences;
    protected Context context;
    private final SharedPreferences defaultPreferences;

    public CorePreferences(Context context) {
        this.context = context;
        // Private store for rating, launch, profile, update and config keys; the other settings go
        // to defaultPreferences, and callers must use the matching getter and setter because the
        // two stores do not share keys except through getFlurryId.
        this.preferences = context.getSharedPreferences("NUR_PREF", Context.MODE_PRIVATE);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns 0 when the status was never stored; the meaning of each number is left to callers.
     */
    public int getRateAppStatus() {
        return preferences.getInt("rate_app_status", 0);
    }

    public void setRateAppStatus(int status) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putInt("rate_app_status", status);
            editor.apply();
        }
    }

    public int getRateUpdateStatus() {
        return preferences.getInt("rate_update_status", 0);
    }

    public void setRateUpdateStatus(int status) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putInt("rate_update_status", status);
            editor.apply();
        }
    }

    public int getInvitedToFriendsStatus() {
        return preferences.getInt("invite_friends_status", 0);
    }

    public void setInvitedToFriendsNativeDialog(int status) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putInt("invite_friends_status", status);
            editor.apply();
        }
    }

    public long getFeedbackLaterClickTime() {
        return preferences.getLong("FeedbackLaterClickTime", 0L);
    }

    public void setFeedbackLaterClickTime(long timeStamp) {
        preferences.edit().putLong("FeedbackLaterClickTime", timeStamp).apply();
    }

    public String getPushToken() {
        return preferences.getString("push_token", "");
    }

    public void setPushToken(String value) {
        preferences.edit().putString("push_token", value).apply();
    }

    public long getInviteLaterClickTime() {
        return preferences.getLong("InviteLaterClickTime", 0L);
    }

    public void setInviteLaterClickTime(long timeStamp) {
        preferences.edit().putLong("InviteLaterClickTime", timeStamp).apply();
    }

    public void resetLaunchCount() {
        preferences.edit().putLong("launch_count", 0).apply();
    }

    public long getAppLaunchedCount() {
        return preferences.getLong("launch_count", 0);
    }

    public void incrementAppLaunchedCount() {
        // Reads the current count, 0 if absent, and stores count + 1, e.g. 4 becomes 5;
        // resetLaunchCount puts it back to 0.
        long count = getAppLaunchedCount();
        preferences.edit().putLong("launch_count", count + 1).apply();
    }

    public String getFlurryId() {
        // Reads from the private store and copies the result into the default store on every call,
        // so the default store mirrors whatever the private store holds, or the fallback when it
        // holds nothing.
        String id = preferences.getString("flurry_id", "YOUR_FLURRY_API_KEY");
        defaultPreferences.edit().putString("flurry_id", id).apply();
        return id;
    }

    public AppTextSize getTextSizeProperty() {
        // Kept as a numeric string, as setTextSize writes it; "0", "1" and "2" map to small,
        // normal and large, any other number maps to normal, and a non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        String value = defaultPreferences.getString("text_size", "1");
        switch (Integer.parseInt(value)){
            case 0:
                return AppTextSize.SMALL;
            case 1:
                return AppTextSize.NORMAL;
            case 2:
                return AppTextSize.LARGE;
            default:
                return AppTextSize.NORMAL;
        }
    }

    public void setTextSize(int size) {
        defaultPreferences.edit().putString("text_size", String.valueOf(size)).apply();
    }

    public NewsTheme getNewsTheme() {
        // The fallback comes from a string resource, and NewsTheme.getThemeById turns the stored
        // id into the enum value.
        String theme = defaultPreferences.getString("news_theme", context.getString(R.string.default_theme_value));
        return NewsTheme.getThemeById(theme);
    }

    public void setNewsTheme(NewsTheme theme) {
        defaultPreferences.edit().putString("news_theme", theme.getValue()).apply();
    }

    public boolean isTimeToUpdateRegId() {
        long lastUpdateRegId = defaultPreferences.getLong("last_time_reg_id", 0L);
        // With no stored time the fallback 0 makes the difference the whole current epoch time, so
        // this is true until setTimeOfUpdateRegId records a time; after that it turns true once
        // more than 7 days have passed, e.g. a time stored 8 days ago gives true and exactly 7
        // days gives false.
        return (System.currentTimeMillis() - lastUpdateRegId) > TimeUnit.DAYS.toMillis(7L);
    }

    public boolean isTimeToCheckSubscription() {
        long lastCheckRegId = defaultPreferences.getLong("last_time_subscription_check", 0L);
        // Same pattern with a 3-day window; setTimeCheckSubscription stores the current time to
        // close it again.
        return (System.currentTimeMillis() - lastCheckRegId) > TimeUnit.DAYS.toMillis(3L);
    }

    public void setTimeCheckSubscription(Context context) {
        defaultPreferences.edit().putLong("last_time_subscription_check", new Date().getTime()).apply();
    }

    public void setTimeOfUpdateRegId(String regId, long time) {
        SharedPreferences.Editor editor = defaultPreferences.edit();
        // A null regId keeps the previously stored id while the timestamp is still replaced.
        if (regId != null) editor.putString("registration_id", regId);
        editor.putLong("last_time_reg_id", time);
        editor.apply();
    }

    /**
     * Get time of the last reg id update
     */
    public long getRegIdUpdateTime() {
        // Unlike isTimeToUpdateRegId, which falls back to 0, this returns -1 when no time was ever
        // stored.
        return defaultPreferences.getLong("last_time_reg_id", -1L);
    }

    /**
     * Get reg id from last registration
     */
    public String getRegistrationId() {
        return defaultPreferences.getString("registration_id", null);
    }

    public void invalidateRegId() {
        // SharedPreferences.Editor treats a null string value as removing the key, so
        // getRegistrationId then returns its null fallback.
        defaultPreferences.edit().putString("registration_id", null).apply();
    }

    public boolean isTimeToClearCache() {
        long lastTimeClearingCache = defaultPreferences.getLong("last_time_clear_cache", 0L);
        // Three-day window; true on first use because the fallback is 0, and setTimeClearingCache
        // stores now to reset it.
        return (System.currentTimeMillis() - lastTimeClearingCache) > TimeUnit.DAYS.toMillis(3L);
    }

    public void setTimeClearingCache() {
        defaultPreferences.edit().putLong("last_time_clear_cache", System.currentTimeMillis()).apply();
    }

    public boolean getPreloadState() {
        // Preload is off by default for these flavors
        if ("nur".equals("nur") || "nur".equals("tuko")
                || "nur".equals("yen") || "nur".equals("naij")) {
            return defaultPreferences.getBoolean("preload", false);
        } else {
            return defaultPreferences.getBoolean("preload", true);
        }
    }

    /**
     * Allow or deny preloading of article
     */
    public void setPreloadState(boolean mode) {
        SharedPreferences.Editor editor = defaultPreferences.edit();
        editor.putBoolean("preload", mode);
        editor.apply();
    }

    public int getLastManualUpdateVersion() {
        return preferences.getInt("last_manual_update_version", 0);
    }

    public void setLastManualUpdateVersion(int versionCode) {
        preferences.edit().putInt("last_manual_update_version", versionCode).apply();
    }

    public int getLastWhatNewVersion() {
        return preferences.getInt("last_whats_new_version", 0);
    }

    public void setLastWhatsNewVersion(int versionCode) {
        preferences.edit().putInt("last_whats_new_version", versionCode).apply();
    }

    public long getAfterUpdateAppLaunchCount() {
        // The key may hold an int, because clearAfterUpdateLaunchCount writes an int 0, while
        // incrementAfterUpdateLaunchCount writes a long; getLong on an int value throws
        // ClassCastException, so the catch retries with getInt.
        try {
            return preferences.getLong("after_update_launch_count", 0);
        } catch (ClassCastException e) {
            return preferences.getInt("after_update_launch_count", 0);
        }
    }

    public void incrementAfterUpdateLaunchCount() {
        long count = getAfterUpdateAppLaunchCount();
        // Always writes a long, so the first increment after a clear switches the stored type from
        // int to long, e.g. int 0 becomes long 1.
        preferences.edit().putLong("after_update_launch_count", count + 1).apply();
    }

    public void clearAfterUpdateLaunchCount() {
        preferences.edit().putInt("after_update_launch_count", 0).apply();
    }

    public int getLastUpdateVersionNumber() {
        return preferences.getInt("last_update_version_number", 0);
    }

    public void setLastUpdateVersionNumber(int version) {
        preferences.edit().putInt("last_update_version_number", version).apply();
    }

    /**
     * The key is chosen by the caller and lives in the private store; once setDialogShow marks it
     * true nothing in this class sets it back to false.
     */
    public boolean isDialogShown(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setDialogShow(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }

    public boolean shouldLoadImages() {
        // The stored flag is negative, so the result is inverted: absent or false means images are
        // loaded.
        return !defaultPreferences.getBoolean("do_not_load_image", false);
    }

    public void setNoImages(boolean value) {
        defaultPreferences.edit().putBoolean("do_not_load_image", value).apply();
    }

    public ProfileModel updateProfile(ProfileModel profile) {
        // Only fields that carry a value are written: null strings, null karma and ids of 0 or
        // less are skipped, so a partial profile leaves earlier stored fields in place instead of
        // erasing them. The same object is returned unchanged.
        SharedPreferences.Editor editor = preferences.edit();
        if (profile.getName() != null) {
            editor.putString("user_profile_name", profile.getName());
        }
        if (profile.getPictureUrl() != null) {
            editor.putString("user_profile_picture_url", profile.getPictureUrl());
        }
        if (profile.getFbUserId() > 0) {
            editor.putLong("fb_user_profile_id", profile.getFbUserId());
        }
        if (profile.getServerId() > 0) {
            editor.putInt("server_user_id2", profile.getServerId());
        }
        if (profile.getUserToken() != null) {
            editor.putString("user_server_token", profile.getUserToken());
        }
        if (profile.getKarma() != null) {
            editor.putInt("user_karma", profile.getKarma());
        }
        editor.apply();
        return profile;
    }

    public void removeProfile() {
        // Removes the same six keys updateProfile writes, in one editor, so getProfile afterwards
        // returns only fallbacks.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("user_profile_name");
        editor.remove("user_profile_picture_url");
        editor.remove("fb_user_profile_id");
        editor.remove("server_user_id2");
        editor.remove("user_server_token");
        editor.remove("user_karma");
        editor.apply();
    }

    public ProfileModel getProfile() {
        SharedPreferences p = preferences;
        // Builds a new ProfileModel on each call; absent keys give null strings and -1 for the ids
        // and karma, so -1 marks a missing numeric field.
        ProfileModel profileModel = new ProfileModel();
        profileModel.setName(p.getString("user_profile_name", null));
        profileModel.setPictureUrl(p.getString("user_profile_picture_url", null));
        profileModel.setFbUserId(p.getLong("fb_user_profile_id", -1));
        profileModel.setServerId(p.getInt("server_user_id2", -1));
        profileModel.setUserToken(p.getString("user_server_token", null));
        profileModel.setKarma(p.getInt("user_karma", -1));
        return profileModel;
    }

    public void setReadingCommentsForPost(int postId) {
        preferences.edit().putInt("reading_post_id2", postId).apply();
    }

    public int getReadingPostForComments() {
        // -1 means no post has been stored.
        return preferences.getInt("reading_post_id2", -1);
    }

    /**
     * Determines whether push notifications are enabled or not
     *
     * @return true if push notifications is enabled
     */
    public boolean getNotificationEnabled() {
        return defaultPreferences.getBoolean("switch_availability", true);
    }

    /**
     * Enables push notifications
     */
    public void setNotificationEnabled(boolean value) {
        defaultPreferences.edit().putBoolean("switch_availability", value).apply();
    }

    /**
     * Determines whether sound notifications are enabled or not
     *
     * @return true if sound notifications is enabled
     */
    public boolean getNotificationSounds() {
        return defaultPreferences.getBoolean("switch_sounds", true);
    }

    /**
     * Enables sound notifications
     */
    public void setNotificationSounds(boolean value) {
        defaultPreferences.edit().putBoolean("switch_sounds", value).apply();
    }

    /**
     * Determines whether vibration notifications are enabled or not
     *
     * @return true if vibration notifications is enabled
     */
    public boolean getNotificationVibration() {
        return defaultPreferences.getBoolean("switch_vibration", true);
    }

    /**
     * Enables vibration notifications
     */
    public void setNotificationVibration(boolean value) {
        defaultPreferences.edit().putBoolean("switch_vibration", value).apply();
    }

    /**
     * Enable/Disable immortal notification
     */
    public boolean getImmortalNotificationEnable() {
        return defaultPreferences.getBoolean("switch_immortal_notification", false);
    }

    /**
     * Enable/Disable immortal notification
     */
    public void setImmortalNotificationEnable(boolean value) {
        defaultPreferences.edit().putBoolean("switch_immortal_notification", value).apply();
    }

    /**
     * Determines how many notifications we can get per day.
     *
     * @return how many pushes we can get per day (max & default is 6)
     */
    public int getNotificationFrequency() {
        // Stored as a numeric string: "0" gives 6 pushes per day, "1" gives 3, "2" gives 1 and any
        // other number gives 6, while a non-numeric string makes Integer.parseInt throw.
        String frequency = defaultPreferences.getString("notification_frequency", "0");
        switch (Integer.parseInt(frequency)) {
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

    public boolean isInBoundOfDailyPushCount() {
        // String sets need API 11, so below it no receipt times exist and every push is allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return true;

        int todayCount = 0;
        Set<String> pushes = getSavedPushes();
        // Counts saved receipt times that fall on today's date in the device's time zone, as
        // DateUtils.isToday judges it.
        for (String push : pushes) {
            Date pushDate = Utils.getDateIso(push);
            if (DateUtils.isToday(pushDate.getTime())) {
                ++todayCount;
            }
        }

        // The divisor is only ever 6, 3 or 1, so step is 1, 2 or 6 and spaces allowed pushes
        // through the day: frequency 3 gives step 2, so 4 pushes today passes (4 <= 6 and 4 % 2 ==
        // 0) while 5 fails (5 % 2 == 1); frequency 1 gives step 6, so only counts 0 and 6 pass.
        int step = 6 / getNotificationFrequency();
        boolean willEnoughWithMax = todayCount <= 6;
        boolean willEnough = todayCount % step == 0;

        return willEnoughWithMax && willEnough;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private Set<String> getSavedPushes() {
        // Falls back to an empty set so the loop in isInBoundOfDailyPushCount runs zero times when
        // nothing is stored.
        return defaultPreferences.getStringSet("pushes_time", new LinkedHashSet<String>());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void savePushes(Set<String> value) {
        defaultPreferences.edit().putStringSet("pushes_time", value).apply();
    }

    public void saveTimeOfLastPushOnWifi(long time) {
        // Last push time on wifi, read back by getTimeOfLastPushOnWifi with 0 when absent.
        defaultPreferences.edit().putLong("wifi_push_time", time).apply();
    }

    public long getTimeOfLastPushOnWifi() {
        return defaultPreferences.getLong("wifi_push_time", 0L);
    }

    /**
     * Notify application about new notification.
     * Needs for determine when last push was received,
     * and how much pushes was received
     */
    public void setPushReceived() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return;

        // Holding the static lock keeps two receipts handled at once from reading the same set and
        // dropping one entry when both write back.
        synchronized (PUSH_LOCK) {
            // Copy the stored set: SharedPreferences sets must not be modified in place
            Set<String> pushes = Collections.synchronizedSet(new LinkedHashSet<>(getSavedPushes()));

            Date oldestDate = null;
            // The set is capped at 12 entries: once it holds 12 or more, a linear scan finds the
            // earliest parsed date and that entry is removed before the new one is added, so a
            // full set of 12 stays at 12. The removal looks the entry up by formatting the oldest
            // Date back with Utils.getStringFromDateIso.
            if (pushes.size() >= 12) {
                for (String pushDate : pushes) {
                    if (oldestDate == null) {
                        oldestDate = Utils.getDateIso(pushDate);
                    } else {
                        Date date = Utils.getDateIso(pushDate);
                        if (date.getTime() < oldestDate.getTime()) {
                            oldestDate = date;
                        }
                    }
                }
                pushes.remove(Utils.getStringFromDateIso(oldestDate));
            }

            // Because this is a set, a timestamp string equal to one already stored adds no entry.
            String timeStamp = Utils.getStringFromDateIso(new Date());
            pushes.add(timeStamp);

            savePushes(pushes);
        }
    }

    public long getSubscriptionExpirationDate() {
        return defaultPreferences.getLong("subscription_expired_date", -1L);
    }

    public void setSubscriptionExpirationDate(long timeStamp) {
        defaultPreferences.edit().putLong("subscription_expired_date", timeStamp).apply();
    }

    public String getOrderId() {
        return defaultPreferences.getString("order_id", "");
    }

    public void setOrderId(String orderId) {
        defaultPreferences.edit().putString("order_id", orderId).apply();
    }

    public boolean isSubscriptionValid() {
        // The fallback -1 makes the remaining time negative, so with no stored expiration this is
        // false; an expiration exactly equal to now still counts as valid.
        long subscriptionTime = getSubscriptionExpirationDate() - new Date().getTime();
        return subscriptionTime >= 0; // Compare only remaining time
    }

    public boolean getShowRemoveAdsNativeDialog() {
        return defaultPreferences.getBoolean("show_remove_ads_native_dialog", true);
    }

    public void setShowRemoveAdsNativeDialog(boolean state) {
        defaultPreferences.edit().putBoolean("show_remove_ads_native_dialog", state).apply();
    }

    public int getClosedAdCounter() {
        return defaultPreferences.getInt("closed_add_counter", 0);
    }

    public void incrementClosedAdCounter() {
        // Reads the count, 0 if absent, and writes count + 1; clearSubscriptionAdCounter resets
        // this same key to 0.
        int count = getClosedAdCounter();
        defaultPreferences.edit().putInt("closed_add_counter", count + 1).apply();
    }

    public void clearSubscriptionAdCounter() {
        defaultPreferences.edit().putInt("closed_add_counter", 0).apply();
    }

    public int getSubscriptionDialogShowCounter() {
        return defaultPreferences.getInt("subscription_dialog_show_counter", 0);
    }

    public void incrementSubscriptionDialogShowCounter() {
        // Same read-then-write pattern as the closed-ad counter, reset by
        // clearSubscriptionDialogShowCounter.
        int count = getSubscriptionDialogShowCounter();
        defaultPreferences.edit().putInt("subscription_dialog_show_counter", count + 1).apply();
    }

    public void clearSubscriptionDialogShowCounter() {
        defaultPreferences.edit().putInt("subscription_dialog_show_counter", 0).apply();
    }

    public void setNextDeletedPostsIdsRequestInMillis() {
        // Stores now plus 6 hours as the earliest time for the next request.
        long nextRequestDate = Calendar.getInstance().getTime().getTime() + TimeUnit.HOURS.toMillis(6L);
        defaultPreferences.edit().putLong("next_request_deleted_posts_ids", nextRequestDate).apply();
    }

    public boolean readyRequestDeletedPostsIds() {
        long nextRequestDateInMillis = defaultPreferences.getLong("next_request_deleted_posts_ids", 0L);
        // The fallback 0 makes this true until a time is set; after
        // setNextDeletedPostsIdsRequestInMillis it stays false for 6 hours and then becomes true
        // again.
        return Calendar.getInstance().getTime().getTime() > nextRequestDateInMillis;
    }

    public boolean isOnboardingShown() {
        return defaultPreferences.getBoolean("onboarding_shown", false);
    }

    public void setOnboardingShown() {
        defaultPreferences.edit().putBoolean("onboarding_shown", true).apply();
    }

    public void setDateFirstAppLaunch(long date) {
        defaultPreferences.edit().putLong("first_app_launch_date", date).apply();
    }

    public long getFirstAppLaunchDate() {
        return defaultPreferences.getLong("first_app_launch_date", 0L);
    }

    public boolean isRetentionOnSecondDay() {
        // Adds one calendar day to the first launch and compares year and day of year with today:
        // a first launch on day 100 is true only on day 101 of the same year, and a first launch
        // on December 31 rolls into January 1 of the next year, which the year comparison covers.
        // With no stored date the fallback 0 points to 1970, so this is false.
        long firstLaunchedDate = defaultPreferences.getLong("first_app_launch_date", 0L);
        Calendar firstLaunched = Calendar.getInstance();
        firstLaunched.setTimeInMillis(firstLaunchedDate);
        firstLaunched.add(Calendar.DAY_OF_YEAR, 1);
        Calendar calendar = Calendar.getInstance();
        int daysDiff = firstLaunched.get(Calendar.DAY_OF_YEAR);
        int todayDays = calendar.get(Calendar.DAY_OF_YEAR);
        return calendar.get(Calendar.YEAR) == firstLaunched.get(Calendar.YEAR) && daysDiff == todayDays;
    }

    public void onRetentionRequestSent() {
        defaultPreferences.edit().putBoolean("on_retention_request_has_been_sent", true).apply();
    }

    public boolean isRetentionRequestSent() {
        return defaultPreferences.getBoolean("on_retention_request_has_been_sent", false);
    }

    public boolean showGalleryCallToAction() {
        return defaultPreferences.getBoolean("show_gallery_call_to_action", false);
    }

    public void saveGalleryCallToActionState(boolean value) {
        defaultPreferences.edit().putBoolean("show_gallery_call_to_action", value).apply();
    }

    public void setLatestReadPostDateIfNeed(long dateInMillis) {
        long latestTime = getLatestReadPostDateInMillis();
        // Keeps the earliest date seen: the value is written only when nothing is stored (0) or
        // the new date is earlier, e.g. stored 5000 then 3000 replaces it, while 8000 is ignored.
        if (latestTime == 0 || dateInMillis < latestTime) {
            defaultPreferences.edit().putLong("latest_read_post_date", dateInMillis).apply();
        }
    }

    public long getLatestReadPostDateInMillis() {
        return defaultPreferences.getLong("latest_read_post_date", 0);
    }

    public boolean enableWriteLogsToFile() {
        return defaultPreferences.getBoolean("enable_write_logs_to_file", false);
    }

    public void allowWriteLogsToFile(boolean enable) {
        defaultPreferences.edit().putBoolean("enable_write_logs_to_file", enable).apply();
    }

    public boolean isShowFps() {
        return defaultPreferences.getBoolean("showFps", false);
    }

    public void setShowFps(boolean show) {
        defaultPreferences.edit().putBoolean("showFps", show).apply();
    }

    public long getCategoriesRefreshTime() {
        return preferences.getLong("CategoriesRefreshTime", 0);
    }

    public void setCategoriesRefreshTime(long time) {
        preferences.edit().putLong("CategoriesRefreshTime", time).apply();
    }

    public void setInstallTimeIfNeed() {
        // Writes only while no positive install time exists, so the first call fixes the value and
        // later calls keep it.
        if (getInstallTime() <= 0) {
            preferences.edit().putLong("installTime", System.currentTimeMillis()).apply();
        }
    }

    public long getInstallTime() {
        return preferences.getLong("installTime", 0);
    }

    public long getUpdateTime() {
        return preferences.getLong("updateTime", 0);
    }

    public void setUpdateTime(long time) {
        preferences.edit().putLong("updateTime", time).apply();
    }

    public int getDayOfUsage() {
        // Counts days from the stored install time to now; with no install time stored the start
        // is 0.
        return Utils.calculateDiffInDays(getInstallTime(), System.currentTimeMillis());
    }

    public int getDayAfterUpdate() {
        return Utils.calculateDiffInDays(getUpdateTime(), System.currentTimeMillis());
    }

    public void setUpdated(boolean value) {
        // Shares the public UPDATED key constant, so other code can read the same flag by name.
        preferences.edit().putBoolean(UPDATED, value).apply();
    }

    public boolean wasUpdated() {
        return preferences.getBoolean(UPDATED, false);
    }

    public boolean getAfterUpdateMessageShowed() {
        return preferences.getBoolean(AFTER_UPDATE_MESSAGE_SHOWED, false);
    }

    public void setAfterUpdateMessageShowed(boolean value) {
        preferences.edit().putBoolean(AFTER_UPDATE_MESSAGE_SHOWED, value).apply();
    }

    public long getTimeUpdateLiked() {
        return preferences.getLong(TIME_UPDATE_LIKED, 0);
    }

    public void setTimeUpdateLiked(long value) {
        preferences.edit().putLong(TIME_UPDATE_LIKED, value).apply();
    }

    public void setDailyInterstitialToShowTime(long value) {
        preferences.edit().putLong("daily_interstitial_time_to_show", value).apply();
    }

    public long getDailyInterstitialToShow() {
        return preferences.getLong("daily_interstitial_time_to_show", 0);
    }

    public interface PreferenceChangeListener {
        void onPropertyChanged(String key);
    }

    private void registerListeners() {
        preferences.registerOnSharedPreferenceChangeListener(this);
        defaultPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    private void unregisterListeners() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        defaultPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    public void addListener(PreferenceChangeListener listener) {
        // Registration happens only when the first listener arrives, so this object is registered
        // once per store however many listeners are added; the list keeps duplicates, so a
        // listener added twice is notified twice per change.
        if (listeners.isEmpty()) {
            registerListeners();
        }
        listeners.add(listener);
    }

    public void removeListener(PreferenceChangeListener listener) {
        listeners.remove(listener);

        // Unregisters from both stores once the last listener is removed, so no change events
        // arrive while nobody listens.
        if (listeners.isEmpty()) {
            unregisterListeners();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the key from either store without telling which store changed.
        for (PreferenceChangeListener l : listeners) {
            l.onPropertyChanged(key);
        }
    }

    public boolean isNewsEnabled() {
        // Stored in the private store, unlike the notification switches, which live in
        // defaultPreferences.
        return preferences.getBoolean("lockscreen_news", false);
    }

    public void setIsNewsEnabled(boolean isEnabled) {
        preferences.edit().putBoolean("lockscreen_news", isEnabled).apply();
    }

    public void setConfigs(List<ConfigItem> configItems) {
        for (ConfigItem configItem : configItems) {
            // Each item's key is upper-cased and its value parsed as an int, so a non-numeric
            // value makes Integer.parseInt throw NumberFormatException and ends the loop with
            // earlier items already written. Each item gets its own editor and apply, and items
            // whose keys upper-case to UPDATE or FORCE_UPDATE drive the two update checks below.
            preferences.edit()
                    .putInt(configItem.getKey().toUpperCase(), Integer.parseInt(configItem.getValue()))
                    .apply();
        }
    }

    public boolean needUpdateApplication() {
        // Only the exact value 1 counts; 0, an absent key or any other number means no update.
        return 1 == preferences.getInt(UPDATE, 0);
    }

    public boolean needForceUpdateApplication() {
        return 1 == preferences.getInt(FORCE_UPDATE, 0);
    }

    public void resetUpdateConfig() {
        // Both flags go back to 0 through two separate applies, so needUpdateApplication and
        // needForceUpdateApplication return false until setConfigs writes 1 again.
        preferences.edit().putInt(FORCE_UPDATE, 0).apply();
        preferences.edit().putInt(UPDATE, 0).apply();
    }

    public void setMailFireUserId(int id) {
        // User id kept as an int in the private store; the getter returns 0 when none is stored.
        preferences.edit().putInt("mailfire", id).apply();
    }

    public int getMailFireUserId() {
        return preferences.getInt("mailfire", 0);
    }
}
