/*
 * Stores the tracked user and the current session in the app's private SharedPreferences file,
 * under separate keys so session calls never touch the user fields. Writes use apply, so they are
 * queued for disk and return at once, while later reads in the process already see the new values.
 * Every method except getSessionDuration returns early on a null context, giving null or false
 * where a value is expected.
 */
package com.welsara.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsara.android.model.Session;
import com.welsara.android.model.User;

import java.util.Calendar;

public class Preference {

    private static Preference preference;
    private static final String TAG = Preference.class.getSimpleName();

    private Preference() {
    }

    public static synchronized Preference getInstance() {
        if (preference == null) {
            preference = new Preference();
        }
        return preference;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com.welsara.android", Context.MODE_PRIVATE);
    }

    public User getUser(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = getPrefs(context);

        // Missing keys read as zero, so a never-saved user comes back as a User with id 0, cohort
        // 0 and version 0 rather than null.
        long userId = prefs.getLong("user_id", 0);
        long cohortId = prefs.getLong("cohort_id", 0);
        int version = prefs.getInt("version", 0);
        return new User(userId, cohortId, version);
    }

    public void saveUser(Context context, User user) {
        if (context == null) {
            return;
        }
        getPrefs(context)
                .edit()
                .putLong("user_id", user.getUserId())
                .putLong("cohort_id", user.getCohortId())
                .putInt("version", user.getVersion())
                .apply();
    }

    /**
     * A user counts as present only when both id and cohort are non-zero; getUser returns an
     * object for any non-null context, so the zero checks decide.
     */
    public boolean userExist(Context context) {
        boolean exist = false;
        if (context == null) {
            return exist;
        }
        User user = getUser(context);
        if (user != null && user.getUserId() != 0 && user.getCohortId() != 0) {
            exist = true;
        }
        return exist;
    }

    public void deleteUser(Context context) {
        if (context == null) {
            return;
        }
        getPrefs(context)
                .edit()
                .remove("user_id")
                .remove("cohort_id")
                .remove("version")
                .apply();
    }

    public void saveSession(Context context, long sessionId, String startDate) {
        if (context == null) {
            return;
        }
        // Device clock time is stored beside the server start date so the duration can later be
        // measured locally.
        long localStartTime = Calendar.getInstance().getTimeInMillis();
        getPrefs(context)
                .edit()
                .putLong("session_id", sessionId)
                .putString("session_start_date", startDate)
                .putLong("local_start_time_in_millis", localStartTime)
                .apply();
    }

    /**
     * Missing values give session id 0 and an empty start date.
     */
    public Session getSessionInfo(Context context) {
        Session session = null;
        if (context == null) {
            return session;
        }
        SharedPreferences prefs = getPrefs(context);
        long sessionId = prefs.getLong("session_id", 0);
        String startDate = prefs.getString("session_start_date", "");
        session = new Session(sessionId, startDate);
        return session;
    }

    /**
     * No null check on context here. With no stored start time the start reads as 0, so the result
     * is the whole epoch milliseconds of now; a start saved at 10000 and a call at 70000 give
     * 60000.
     */
    public long getSessionDuration(Context context) {
        SharedPreferences prefs = getPrefs(context);
        long startTimeMillis = prefs.getLong("local_start_time_in_millis", 0);
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        return currentTimeMillis - startTimeMillis;
    }

    /**
     * Only the session id and start date are removed; the local start time stays until the next
     * saveSession overwrites it.
     */
    public void clearSession(Context context) {
        if (context == null) {
            return;
        }
        getPrefs(context)
                .edit()
                .remove("session_id")
                .remove("session_start_date")
                .apply();
    }
}
