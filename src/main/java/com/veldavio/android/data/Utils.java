package com.veldavio.android.data;

import android.os.Build;
import android.text.TextUtils;

import org.ocpsoft.prettytime.PrettyTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers of the data layer, the same rules as the older utils.Utils.
 */
public class Utils {

    private static String RELATED_NEWS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static String TIME_FORMAT_WITH_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static String TIME_FORMAT_HUMAN_READABLE = "dd MMMM yyyy";

    /**
     * Whole days from one time to the other, e.g. 0 within the first 24 hours.
     */
    public static int calculateDiffInDays(long fromMillis, long toMillis) {
        return (int) TimeUnit.MILLISECONDS.toDays(toMillis - fromMillis);
    }

    /**
     * Tries the zoned format, then the unzoned one in the device's time zone. Empty or unparsable
     * input gives the current time, so the result is never null.
     */
    public static Date getDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return new Date();
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT_WITH_TIMEZONE, Locale.ENGLISH).parse(dateString);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(RELATED_NEWS_FORMAT, Locale.ENGLISH).parse(dateString);
            } catch (ParseException e1) {
                return new Date();
            }
        }
    }

    /**
     * Only the zoned format is accepted; anything else becomes the current time.
     */
    public static Date getDateIso(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return new Date();
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT_WITH_TIMEZONE, Locale.ENGLISH).parse(dateString);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static String getStringFromDateIso(Date date) {
        return new SimpleDateFormat(TIME_FORMAT_WITH_TIMEZONE, Locale.ENGLISH).format(date);
    }

    /**
     * Kazakh falls back to Russian wording; a date at the epoch is shown relative to now.
     */
    public static CharSequence getRelativeDateTimeString(Date date) {
        Locale defaultLocale = Locale.getDefault();
        if (defaultLocale.getLanguage().equals("kk") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            defaultLocale = Locale.forLanguageTag("ru");
        }
        PrettyTime prettyTime = new PrettyTime(defaultLocale);
        return (date.getTime() == 0) ? prettyTime.format(Calendar.getInstance()) : prettyTime.format(date);
    }

    public static String getDateHumanReadableExplicitly(Date date) {
        return new SimpleDateFormat(TIME_FORMAT_HUMAN_READABLE, Locale.ENGLISH).format(date);
    }
}
