/*
 * Holds six boolean "event sent" flags in a private SharedPreferences file, one set/has pair per
 * retention event. Setters only ever write true and do it asynchronously with apply(). Getters
 * default to false. A null context makes setters do nothing and getters return false.
 */
package com.veldavio.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class RetentionAnalyticsPreference {
    private static final String PREF = "pref_retention_analytics";

    private static final String RETURNED_ON_SECOND_DAY_AND_FURTHER = "returned_on_2nd_day_and_further";
    private static final String RETURNED_ON_SEVEN_DAY_AND_FURTHER = "returned_on_7nd_day_and_further";
    private static final String RETURNED_ON_30TH_DAY_AND_FURTHER = "returned_on_30th_day_and_further";
    /**
     * These key strings, including the leading spaces, are exactly what is stored. Changing any of
     * them makes existing installs read false and send that event again.
     */
    private static final String RETURNS_FROM_2ND_TO_7TH_DAY = " returns_from_2_to_7th_day";
    private static final String RETURNS_FROM_8TH_TO_14TH_DAY = " returns_from_8_to_14th_day";
    private static final String RETURNS_FROM_15TH_TO_30TH_DAY = " returns_from_5_to_30th_day";

    private static RetentionAnalyticsPreference preference;

    private RetentionAnalyticsPreference() {}

    /**
     * Created lazily on first call. The instance holds no state, so every instance reads and
     * writes the same file.
     */
    public static RetentionAnalyticsPreference getInstance() {
        if (preference == null) preference = new RetentionAnalyticsPreference();
        return preference;
    }

    /**
     * Goes through the application context, so every caller's context resolves to the same
     * preferences file.
     */
    public SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }


    public void setReturnedOnSecondDayAndFurther(Context context) {
        // apply() updates the in-memory value at once, so a has-check right after sees true even
        // before the disk write finishes.
        if (context != null) getPrefs(context).edit().putBoolean(RETURNED_ON_SECOND_DAY_AND_FURTHER, true).apply();
    }

    public boolean hasReturnedOnSecondDayAndFurtherSent(Context context) {
        return context != null && getPrefs(context).getBoolean(RETURNED_ON_SECOND_DAY_AND_FURTHER, false);
    }


    public void setReturnedOnSevenDayAndFurther(Context context) {
        if (context != null) getPrefs(context).edit().putBoolean(RETURNED_ON_SEVEN_DAY_AND_FURTHER, true).apply();
    }

    public boolean hasReturnedOnSevenDayAndFurtherSent(Context context) {
        return context != null && getPrefs(context).getBoolean(RETURNED_ON_SEVEN_DAY_AND_FURTHER, false);
    }


    public void setReturnedOn30thDayAndFurther(Context context) {
        if (context != null) getPrefs(context).edit().putBoolean(RETURNED_ON_30TH_DAY_AND_FURTHER, true).apply();
    }

    public boolean hasReturnedOn30thDayAndFurtherSent(Context context) {
        return context != null && getPrefs(context).getBoolean(RETURNED_ON_30TH_DAY_AND_FURTHER, false);
    }


    public void setReturnsFrom2ndTo7thDay(Context context) {
        if (context != null) getPrefs(context).edit().putBoolean(RETURNS_FROM_2ND_TO_7TH_DAY, true).apply();
    }

    public boolean hasReturnsFrom2ndTo7thDaySent(Context context) {
        return context != null && getPrefs(context).getBoolean(RETURNS_FROM_2ND_TO_7TH_DAY, false);
    }


    public void setReturnsFrom8thTo14thDay(Context context) {
        if (context != null) getPrefs(context).edit().putBoolean(RETURNS_FROM_8TH_TO_14TH_DAY, true).apply();
    }

    public boolean hasReturnsFrom8thTo14thDaySent(Context context) {
        return context != null && getPrefs(context).getBoolean(RETURNS_FROM_8TH_TO_14TH_DAY, false);
    }


    public void setReturnsFrom15thTo30thDay(Context context) {
        if (context != null) getPrefs(context).edit().putBoolean(RETURNS_FROM_15TH_TO_30TH_DAY, true).apply();
    }

    public boolean hasReturnsFrom15thTo30thDaySent(Context context) {
        return context != null && getPrefs(context).getBoolean(RETURNS_FROM_15TH_TO_30TH_DAY, false);
    }
}
