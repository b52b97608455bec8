package com.veldavio.android.data;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers of the data layer: the older utils.Utils' rules, plus the day difference.
 */
public class Utils {

    /**
     * Whole days from one time to the other, e.g. 0 within the first 24 hours.
     */
    public static int calculateDiffInDays(long fromMillis, long toMillis) {
        return (int) TimeUnit.MILLISECONDS.toDays(toMillis - fromMillis);
    }

    public static Date getDate(String dateString) {
        return com.veldavio.android.utils.Utils.getDate(dateString);
    }

    public static Date getDateIso(String dateString) {
        return com.veldavio.android.utils.Utils.getDateIso(dateString);
    }

    public static String getStringFromDateIso(Date date) {
        return com.veldavio.android.utils.Utils.getStringFromDateIso(date);
    }

    public static CharSequence getRelativeDateTimeString(Date date) {
        return com.veldavio.android.utils.Utils.getRelativeDateTimeString(date);
    }

    public static String getDateHumanReadableExplicitly(Date date) {
        return com.veldavio.android.utils.Utils.getDateHumanReadableExplicitly(date);
    }
}
