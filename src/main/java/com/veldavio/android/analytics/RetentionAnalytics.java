/*
 * Decides which user-return events to report by comparing the current time with the stored
 * first-launch time. Each call checks several day thresholds and windows in a fixed order, and
 * each check is independent of the others. When a check passes, it sends a named event to both the
 * application's analytics instance and the Facebook app events logger. It then sets that event's
 * flag in RetentionAnalyticsPreference, so the event is sent at most once per install. A separate
 * second-day event uses PreferencesManager flags instead.
 */
package com.veldavio.android.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.preferences.RetentionAnalyticsPreference;
import com.zenmerio.android.CoreApplication;
import com.facebook.appevents.AppEventsLogger;

import java.util.Calendar;

public class RetentionAnalytics {

    private static final String TAG = "RetentionAnalytics";

    /**
     * The context must be the CoreApplication instance, because sendEvent casts it. Any other
     * context type throws ClassCastException, but only once an event is actually due to be sent.
     */
    public void sendRetentionAnalytics(Context context){
        long dateOfFirstLaunch = PreferencesManager.getInstance().getFirstAppLaunchDate(context);
        // Read once, so every check below compares against the same instant.
        long currentDate = Calendar.getInstance().getTimeInMillis();

        // This event's sent-flag lives in PreferencesManager, not in RetentionAnalyticsPreference.
        // It is marked sent only after sendEvent returns, so a throwing send leaves it to retry on
        // the next call.
        if (PreferencesManager.getInstance().isRetentionOnSecondDay(context)
                && !PreferencesManager.getInstance().isRetentionRequestSent(context)){
            sendEvent(context, "returned_on_second_day");
            PreferencesManager.getInstance().onRetentionRequestSent(context);
        }

        // Return on >= 2nd day
        returnedOnSecondDayAndFurther(context, dateOfFirstLaunch, currentDate);

        // Return >= 7th day
        returnedOnSevenDayAndFurther(context, dateOfFirstLaunch, currentDate);

        // Return >= 30th day
        returnedOn30thDayAndFurther(context, dateOfFirstLaunch, currentDate);

        // From 2nd to 7th day; e.g.: user returned on 3rd day so it is his first return inside 2-7 days
        returnsFrom2ndTo7thDay(context, dateOfFirstLaunch, currentDate);

        // From 8th to 14th day
        returnsFrom8thTo14thDay(context, dateOfFirstLaunch, currentDate);

        // From 15th to 30th day
        returnsFrom15thTo30thDay(context, dateOfFirstLaunch, currentDate);
    }


    /**
     * There is no upper bound, so a user who first returns on day 40 still gets this event. For a
     * first launch at 10:00 on the 1st, it can fire from 10:00 on the 2nd.
     */
    private void returnedOnSecondDayAndFurther(Context context, long dateOfFirstLaunch, long currentDate){
        long dayAfterFirstLaunch = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 1);
        if (!RetentionAnalyticsPreference.getInstance().hasReturnedOnSecondDayAndFurtherSent(context)
                && currentDate >= dayAfterFirstLaunch){
            sendEvent(context, "Returned on 2nd day and further");
            RetentionAnalyticsPreference.getInstance().setReturnedOnSecondDayAndFurther(context);
            Log.d(TAG, "Returned on 2nd day and further");
        }
    }

    private void returnedOnSevenDayAndFurther(Context context, long dateOfFirstLaunch, long currentDate){
        // Six days are added because the launch day counts as day 1. A launch at 10:00 on the 1st
        // reaches this threshold at 10:00 on the 7th.
        long dayAfterFirstLaunch = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 6);
        if (!RetentionAnalyticsPreference.getInstance().hasReturnedOnSevenDayAndFurtherSent(context)
                && currentDate >= dayAfterFirstLaunch){
            sendEvent(context, "Returned on 7th day and further");
            RetentionAnalyticsPreference.getInstance().setReturnedOnSevenDayAndFurther(context);
            Log.d(TAG, "Returned on 7th day and further");
        }
    }

    private void returnedOn30thDayAndFurther(Context context, long dateOfFirstLaunch, long currentDate){
        // Twenty-nine days are added, so a launch at 10:00 on the 1st qualifies from 10:00 on the
        // 30th.
        long dayAfterFirstLaunch = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 29);
        if (!RetentionAnalyticsPreference.getInstance().hasReturnedOn30thDayAndFurtherSent(context)
                && currentDate >= dayAfterFirstLaunch){
            sendEvent(context, "Returned on 30th day and further");
            RetentionAnalyticsPreference.getInstance().setReturnedOn30thDayAndFurther(context);
            Log.d(TAG, "Returned on 30th day and further");
        }
    }

    /**
     * The window runs from first launch +1 day up to, but not including, +7 days. Each window has
     * its own flag, so sending in one window does not block the others.
     */
    private void returnsFrom2ndTo7thDay(Context context, long dateOfFirstLaunch, long currentDate){
        // For a launch at 10:00 on the 1st, this window covers 10:00 on the 2nd up to just before
        // 10:00 on the 8th. A user whose first return comes later never gets this event.
        long beginDateOfSecondDay = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 1);
        long endDateOfSevenDay = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 7);
        if (!RetentionAnalyticsPreference.getInstance().hasReturnsFrom2ndTo7thDaySent(context)
                && currentDate >= beginDateOfSecondDay
                && currentDate < endDateOfSevenDay){
            sendEvent(context, "Returns from 2 to 7th day");
            RetentionAnalyticsPreference.getInstance().setReturnsFrom2ndTo7thDay(context);
            Log.d(TAG, "Returns from 2 to 7th day");
        }
    }

    private void returnsFrom8thTo14thDay(Context context, long dateOfFirstLaunch, long currentDate){
        // The window runs from first launch +7 days up to, but not including, +14 days. E.g. a
        // launch at 10:00 on the 1st covers 10:00 on the 8th up to 10:00 on the 15th.
        long beginDateOfEightfDay = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 7);
        long endDateOfFouthteenDay = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 14);
        // A return at exactly +7 days lands here rather than in the 2–7 window, because that
        // window excludes its end.
        if (!RetentionAnalyticsPreference.getInstance().hasReturnsFrom8thTo14thDaySent(context)
                && currentDate >= beginDateOfEightfDay
                && currentDate < endDateOfFouthteenDay){
            sendEvent(context, "Returns from 8th to 14th day");
            RetentionAnalyticsPreference.getInstance().setReturnsFrom8thTo14thDay(context);
            Log.d(TAG, "Returns from 8th to 14th day");
        }
    }

    private void returnsFrom15thTo30thDay(Context context, long dateOfFirstLaunch, long currentDate){
        long beginDateOfFiouteenDay = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 14);
        // The end is inclusive (<= below). At exactly +29 days, this event and the 30th-day event
        // both fire in the same call.
        long endDateOfThrityDay = getDateFromAppFirstLaunchAfterDurationInDays(dateOfFirstLaunch, 29);
        if (!RetentionAnalyticsPreference.getInstance().hasReturnsFrom15thTo30thDaySent(context)
                && currentDate >= beginDateOfFiouteenDay
                && currentDate <= endDateOfThrityDay){
            sendEvent(context, "Returns from 15th to 30th day");
            RetentionAnalyticsPreference.getInstance().setReturnsFrom15thTo30thDay(context);
            Log.d(TAG, "Returns from 15th to 30th day");
        }
    }

    /**
     * The Calendar uses the default time zone. Adding DAY_OF_YEAR keeps the wall-clock time and
     * carries into the next month or year, e.g. 10:00 on 30 Dec plus 7 gives 10:00 on 6 Jan.
     * Across a daylight-saving change, one day is 23 or 25 hours in milliseconds.
     */
    private long getDateFromAppFirstLaunchAfterDurationInDays(long appFirstLaunchDate, int durationInDays){
        Calendar dateOfFirstLaunch = Calendar.getInstance();
        dateOfFirstLaunch.setTimeInMillis(appFirstLaunchDate);
        dateOfFirstLaunch.add(Calendar.DAY_OF_YEAR, durationInDays);
        return dateOfFirstLaunch.getTimeInMillis();
    }

    private void sendEvent(Context context, String eventName){
        Bundle bundle = new Bundle();
        // The event name serves as both the key and the value of the single parameter.
        bundle.putString(eventName, eventName);

        ((CoreApplication) context).getFirebaseAnalytics().logEvent(eventName, bundle);
        // The same name and bundle go to the Facebook logger, which is created anew on each call.
        AppEventsLogger.newLogger(context).logEvent(eventName, bundle);
    }
}
