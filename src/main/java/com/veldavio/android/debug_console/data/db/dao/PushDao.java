/*
 * Stores received pushes in the PushLogs table of the debug console database and lists those
 * received since midnight a given number of days ago; the push converter handles row mapping.
 */
package com.veldavio.android.debug_console.data.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.veldavio.android.debug_console.data.db.DebugConsoleDatabase;
import com.veldavio.android.debug_console.data.db.mapper.PushContentValuesConverter;
import com.veldavio.android.debug_console.data.entity.model.Push;
import com.veldavio.android.debug_console.presentation.util.DateFormats;

import java.util.Calendar;
import java.util.List;

public class PushDao {

    private static final String TAG = "PushDao";

    private Context context;


    public PushDao(Context context) {
        this.context = context;
    }


    /**
     * Opens the writable database from the shared instance and inserts one row; the insert result
     * is not checked before logging.
     */
    public void savePush(Push push) {
        DebugConsoleDatabase debugConsoleDatabase = DebugConsoleDatabase.getInstance(context);
        SQLiteDatabase db = debugConsoleDatabase.getWritableDatabase();
        db.insert("PushLogs", null, PushContentValuesConverter.getContentValueByPush(push));
        Log.i(TAG, "push (" + push.getPostId() + ") has been saved id database");
    }

    /**
     * Builds the cutoff first, then queries rows whose received_date is at or after it. The list
     * is fully mapped before the cursor closes, and the cursor closes before the database.
     */
    public List<Push> getPushesByLastDays(int lastDays) {
        String time = getJustTimeFromCalendar(lastDays);

        DebugConsoleDatabase debugConsoleDatabase = DebugConsoleDatabase.getInstance(context);
        SQLiteDatabase db = debugConsoleDatabase.getReadableDatabase();
        Cursor pushCursor = db.rawQuery("SELECT * FROM PushLogs" +
                " WHERE received_date >= Datetime('" + time + "')", null);

        List<Push> pushes = PushContentValuesConverter.getListPushesByCursor(pushCursor);
        pushCursor.close();
        db.close();
        return pushes;
    }

    /**
     * The negative day offset comes first, then the 12-hour fields HOUR=0 and AM_PM=AM fix the
     * time at midnight; with lastDays 1 the cutoff is the start of yesterday.
     */
    private String getJustTimeFromCalendar(int lastDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -lastDays);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return DateFormats.RECEIVED_DATE_FORMAT.format(calendar.getTime());
    }

}
