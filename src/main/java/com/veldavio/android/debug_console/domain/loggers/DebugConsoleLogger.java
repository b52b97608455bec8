package com.veldavio.android.debug_console.domain.loggers;

import android.content.Context;

import com.veldavio.android.debug_console.data.db.dao.AdErrorDao;
import com.veldavio.android.debug_console.data.db.dao.PushDao;
import com.veldavio.android.debug_console.data.entity.model.AdError;
import com.veldavio.android.debug_console.data.entity.model.Push;
import com.veldavio.android.debug_console.presentation.util.DateFormats;
import com.veldavio.android.utils.Utils;

import java.util.Date;

/**
 * Writes received pushes and failed ad loads to the debug console's database, stamped now.
 * Callers pass contexts from weak references, so a null context logs nothing.
 */
public class DebugConsoleLogger {

    public static void logPush(Context context, int postId) {
        if (context == null) return;
        Date now = new Date();
        Push push = new Push();
        push.setPostId(postId);
        push.setReceivedDate(formatReceivedDate(now));
        push.setDateWithTimeZone(Utils.getStringFromDateIso(now));
        new PushDao(context).savePush(push);
    }

    /**
     * The ad's name goes in front of the network's message, e.g. "IntextNativeAd: No fill".
     */
    public static void logAdError(Context context, String adId, int errorCode, String adName, String errorMessage) {
        if (context == null) return;
        AdError adError = new AdError();
        adError.setAdId(adId);
        adError.setErrorCode(errorCode);
        adError.setReceivedDate(formatReceivedDate(new Date()));
        adError.setErrorMessage(errorMessage == null ? adName : adName + ": " + errorMessage);
        new AdErrorDao(context).saveAdError(adError);
    }

    /**
     * For networks that report only a code.
     */
    public static void logAdError(Context context, String adId, String adName, int errorCode) {
        logAdError(context, adId, errorCode, adName, null);
    }

    private static String formatReceivedDate(Date date) {
        synchronized (DateFormats.RECEIVED_DATE_FORMAT) {
            return DateFormats.RECEIVED_DATE_FORMAT.format(date);
        }
    }
}
