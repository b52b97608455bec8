/*
 * Static helpers for a local timestamp string, the device's Android ID and a connectivity check.
 */
package com.welsara.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static String getTime() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // output has milliseconds and a numeric zone offset such as +0100.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);
        return sdf.format(new Date());
    }

    public static String getUniqueId(Context context) {
        String uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // A null from the settings provider becomes an empty string, so callers never receive
        // null.
        return uid == null ? "" : uid;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // no active network yields null
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
