/*
 * Deletes every cached post that is not marked favourite and was published up to the current
 * moment, on a new thread each time the service is started. Unlike the periodic cleanup, it
 * applies no two-week margin and leaves the cache directory alone.
 */
package com.veldavio.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.utils.Utils;

public class MockClearOldCacheService extends Service {

    private static final String TAG = MockClearOldCacheService.class.getSimpleName();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The delete runs on its own thread because onStartCommand is called on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearCachedData();
            }
        }).start();

        return Service.START_STICKY;
    }

    private void clearCachedData() {
        // The current time in milliseconds is the cutoff, so any non-favourite post published up
        // to now matches.
        String utc = String.valueOf(System.currentTimeMillis());
        Utils.debugLog(TAG, utc);

        String[] selection = new String[]{
                "0",
                utc
        };

        int deleted = getApplicationContext().getContentResolver().delete(NewsContract.NEWS_POST_URI,
                " ( FAVORITE=? OR FAVORITE IS NULL ) AND PUBLISH_DATE<=?",
                selection);

        Log.i(TAG, "Clear cached posts for last two weeks. Deleted " + deleted + " posts ");
    }
}
