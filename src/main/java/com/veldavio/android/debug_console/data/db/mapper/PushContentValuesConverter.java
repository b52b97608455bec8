/*
 * Maps Push objects to and from rows of the push log: the post id goes to push_id, and the two
 * date strings go to received_date and date_with_zone.
 */
package com.veldavio.android.debug_console.data.db.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.veldavio.android.debug_console.data.entity.model.Push;

import java.util.ArrayList;
import java.util.List;

public class PushContentValuesConverter {

    public static ContentValues getContentValueByPush(Push push) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("push_id", push.getPostId());
        contentValues.put("received_date", push.getReceivedDate());
        contentValues.put("date_with_zone", push.getDateWithTimeZone());
        return contentValues;
    }

    /**
     * Returns an empty list for a null or empty cursor; otherwise it returns one Push per row in
     * cursor order and leaves the cursor open.
     */
    public static List<Push> getListPushesByCursor(Cursor cursor) {
        List<Push> pushes = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Push push = getPushByCursor(cursor);
                    pushes.add(push);
                } while (cursor.moveToNext());
            }
        }
        return pushes;
    }

    private static Push getPushByCursor(Cursor cursor) {
        Push push = new Push();
        // push_id is read with getInt and handed to setPostId, the same value
        // getContentValueByPush stored from getPostId.
        push.setPostId(cursor.getInt(cursor.getColumnIndex("push_id")));
        push.setReceivedDate(cursor.getString(cursor.getColumnIndex("received_date")));
        push.setDateWithTimeZone(cursor.getString(cursor.getColumnIndex("date_with_zone")));

        return push;
    }

}
