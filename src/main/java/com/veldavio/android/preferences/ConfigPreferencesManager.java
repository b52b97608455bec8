/*
 * Stores server-supplied configuration values in a private SharedPreferences file and answers
 * questions from them. setConfigs writes each item, keeping the timezone as a string and every
 * other value as an int under its upper-cased key. needUpdateApplication and
 * needForceUpdateApplication compare those ints with 1. expiredConfigs acts as a daily gate: it
 * returns true at most once per 24 hours and moves the stored deadline forward each time, unless
 * resetExpiredTimeConfigs zeroes the deadline first.
 */
package com.veldavio.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldavio.android.models.ConfigItem;

import java.util.Calendar;
import java.util.List;

public class ConfigPreferencesManager {
    /**
     * Created lazily on the first getInstance call. It holds no state itself, because every method
     * reads the preferences file afresh.
     */
    private static ConfigPreferencesManager instance;

    private static final String PREF = "pref_config";
    private static final String UPDATE = "UPDATE";
    private static final String FORCE_UPDATE = "FORCE_UPDATE";
    private static final String COMMENTS_MODERATOR = "COMMENTS_MODERATOR";
    private static final String COMMENTS_ENABLED = "COMMENTS_ENABLED";
    private static final String TIMEZONE = "TIMEZONE";
    private static final int ENABLED = 1;
    private static final int DISABLED = 0;
    private static final String EXPIRED_CONFIGS = "expired_config";
    private static final int SECOND_IN_MILLIS = 1000;
    private static final int MINUTE_IN_MILLIS = 60 * SECOND_IN_MILLIS;
    private static final int HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which still fits in an int.
     */
    private static final int DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;

    public static ConfigPreferencesManager getInstance() {
        if (instance == null) {
            instance = new ConfigPreferencesManager();
        }
        return instance;
    }

    public SharedPreferences getPrefs(Context c) {
        // Going through the application context means every caller reaches the same private file,
        // whatever Context it passes.
        Context context = c.getApplicationContext();
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public void setConfigs(Context context, List<ConfigItem> items) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for (ConfigItem item : items) {
            // The timezone key must match exactly, while other keys are only upper-cased. A
            // non-numeric value under any other key makes parseInt throw, and apply is then never
            // reached, so none of this batch is saved.
            if (TIMEZONE.equals(item.getKey())) {
                editor.putString(TIMEZONE, item.getValue());
            } else {
                // Example: key "update" with value "1" is stored as int 1 under "UPDATE", which
                // needUpdateApplication then reads as true.
                editor.putInt(item.getKey().toUpperCase(), Integer.parseInt(item.getValue()));
            }
        }
        editor.apply();
    }

    public boolean needUpdateApplication(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // A missing key falls back to DISABLED, so no update is requested until setConfigs has
        // stored the flag.
        return ENABLED == prefs.getInt(UPDATE, DISABLED);
    }

    public boolean needForceUpdateApplication(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return ENABLED == prefs.getInt(FORCE_UPDATE, DISABLED);
    }

    /**
     * The stored long is the next deadline, not the last update time. First run: stored 0 < now,
     * so it returns true and saves now + 86,400,000. A call one hour later sees a deadline still
     * ahead and returns false.
     */
    public boolean expiredConfigs(Context context) {
        SharedPreferences prefs = getPrefs(context);
        long lastConfigUpdateTime = prefs.getLong(EXPIRED_CONFIGS, 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (lastConfigUpdateTime < currentTime) {
            prefs.edit().putLong(EXPIRED_CONFIGS, currentTime + DAY_IN_MILLIS).apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Zero is earlier than any current time, so the next expiredConfigs call returns true.
     */
    public void resetExpiredTimeConfigs(Context context) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putLong(EXPIRED_CONFIGS, 0).apply();
    }
}
