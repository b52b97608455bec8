/*
 * Saves ad error records into the AdErrorLogs table of the debug console database and reads back
 * those received within the last N days, leaving row conversion to the converter class.
 */
package com.veldavio.android.debug_console.data.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.veldavio.android.debug_console.data.db.DebugConsoleDatabase;
import com.veldavio.android.debug_console.data.db.mapper.AdErrorContentValuesConverter;
import com.veldavio.android.debug_console.data.entity.model.AdError;
import com.veldavio.android.debug_console.presentation.util.DateFormats;

import java.util.Calendar;
import java.util.List;

public class AdErrorDao {
    private static final String TAG = "AdErrorDao";

    private Context context;

    public AdErrorDao(Context context){
        this.context = context;
    }

    /**
     * Each call fetches the shared database instance and inserts one row; the returned row id is
     * ignored, and the log line is written either way.
     */
    public void saveAdError(AdError adError) {
        DebugConsoleDatabase debugConsoleDatabase = DebugConsoleDatabase.getInstance(context);
        SQLiteDatabase db = debugConsoleDatabase.getWritableDatabase();
        db.insert("AdErrorLogs", null, AdErrorContentValuesConverter.getContentValueByAdError(adError));
        Log.i(TAG, "adError has been saved " + adError.getAdId());
    }

    /**
     * The cutoff string goes into the SQL and is compared through Datetime(), so only rows at or
     * after midnight of the cutoff day come back; no matches give an empty list.
     */
    public List<AdError> getAdErrorsByLastDays(int lastDays) {
        String time = getJustTimeFromCalendar(lastDays);
        DebugConsoleDatabase debugConsoleDatabase = DebugConsoleDatabase.getInstance(context);
        SQLiteDatabase db = debugConsoleDatabase.getReadableDatabase();
        Cursor adErrorCursor = db.rawQuery("SELECT * FROM AdErrorLogs" +
                " WHERE received_date >= Datetime('" + time + "')", null);

        List<AdError> adErrorList = AdErrorContentValuesConverter.getListAdErrorsByCursor(adErrorCursor);
        adErrorCursor.close();
        db.close();

        return adErrorList;
    }


    /**
     * Steps back lastDays days, then zeros HOUR with AM_PM set to AM to reach 00:00:00.000. For
     * example, lastDays 0 is today's midnight and lastDays 7 is midnight seven days earlier, even
     * across a month end.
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
