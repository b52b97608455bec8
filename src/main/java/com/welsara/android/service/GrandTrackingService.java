package com.welsara.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welsara.android.Event;
import com.welsara.android.manager.FileManager;
import com.welsara.android.model.CachedData;
import com.welsara.android.request.RequestFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * IntentService handles one intent at a time on a single worker thread, so cached and new requests
 * are never sent concurrently.
 */
public class GrandTrackingService extends IntentService {

    private static final String TAG = GrandTrackingService.class.getSimpleName();

    private static final String EVENT_TYPE = "event_type";
    private static final String CONVERSION_PARAMS = "conversion_params";

    /**
     * Both extras travel as Serializable; a null map is accepted here but fails later for
     * SESSION_START.
     */
    public static void startService(Context context, Event event, HashMap<String, String> conversionParams) {
        Intent msgIntent = new Intent(context, GrandTrackingService.class);
        msgIntent.putExtra(CONVERSION_PARAMS, conversionParams);
        msgIntent.putExtra(EVENT_TYPE, event);
        context.startService(msgIntent);
    }

    public GrandTrackingService() {
        super(GrandTrackingService.class.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {
            HashMap<String, String> requestParams =
                    (HashMap<String, String>) intent.getSerializableExtra(CONVERSION_PARAMS);
            Event event = (Event) intent.getSerializableExtra(EVENT_TYPE);
            try {
                //if it is session start we need first execute cached requests
                if(event == Event.SESSION_START) {
                    // A missing params extra or a failing cached request throws here; it is caught
                    // so that the new event below is still sent.
                    try {
                        executePendingRequests(requestParams.get("bundle_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                RequestFactory.createRequest(event).execute(getApplicationContext(), requestParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void executePendingRequests(String bundleId) {
        ArrayList<CachedData> cachedRequests =
                FileManager.getInstance().getCachedRequests(getApplicationContext(), bundleId);
        if (cachedRequests != null && cachedRequests.size() != 0) {
            for (CachedData data : cachedRequests) {
                RequestFactory.createRequest(data.getEvent()).execute(getApplicationContext(), data.getRequestParams());
                Log.d(TAG, "Execute cached request: event " + data.getEvent() + " ,params " + data.getRequestParams());
            }

        }
        // Reached only when every cached request ran without throwing; an exception skips this, so
        // the cache is kept for a later replay.
        FileManager.getInstance().clearCachedRequests(getApplicationContext(), bundleId);
    }
}
