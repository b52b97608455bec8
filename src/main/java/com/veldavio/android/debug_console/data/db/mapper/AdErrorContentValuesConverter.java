/*
 * Maps AdError objects to and from rows of the ad error log. Both directions use the column names
 * ad_id, error_code, received_date and error_message, so renaming a column means changing both
 * halves.
 */
package com.veldavio.android.debug_console.data.db.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.veldavio.android.debug_console.data.entity.model.AdError;

import java.util.ArrayList;
import java.util.List;

public class AdErrorContentValuesConverter {

    public static ContentValues getContentValueByAdError(AdError adError) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ad_id", adError.getAdId());
        contentValues.put("error_code", adError.getErrorCode());
        contentValues.put("received_date", adError.getReceivedDate());
        contentValues.put("error_message", adError.getErrorMessage());

        return contentValues;
    }

    /**
     * Walks the cursor from its first row to its last, mapping each row in turn; a null or empty
     * cursor yields an empty list. The cursor is left open for the caller to close.
     */
    public static List<AdError> getListAdErrorsByCursor(Cursor cursor) {
        List<AdError> adErrorList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    AdError adError = getAdErrorByCursor(cursor);
                    adErrorList.add(adError);
                } while (cursor.moveToNext());
            }
        }
        return adErrorList;
    }

    private static AdError getAdErrorByCursor(Cursor cursor) {
        AdError adError = new AdError();
        // Each column is looked up by name through getColumnIndex, so the query feeding this
        // cursor must select all four columns.
        adError.setAdId(cursor.getString(cursor.getColumnIndex("ad_id")));
        adError.setErrorCode(cursor.getInt(cursor.getColumnIndex("error_code")));
        adError.setReceivedDate(cursor.getString(cursor.getColumnIndex("received_date")));
        adError.setErrorMessage(cursor.getString(cursor.getColumnIndex("error_message")));
        return adError;
    }
}
