/*
 * Closes the current session for an existing user: builds the end-of-session data from the stored
 * user and session, saves it as a cached SESSION_END record, sends it, then clears the session and
 * deletes the cached copy.
 */
package com.welsara.android.request;

import android.content.Context;

import com.welsara.android.Event;
import com.welsara.android.Utils;
import com.welsara.android.api.DataProvider;
import com.welsara.android.data.Preference;
import com.welsara.android.model.CachedData;
import com.welsara.android.model.Request;
import com.welsara.android.model.Session;
import com.welsara.android.model.User;

import java.util.Map;

public class SessionEndRequest extends CachedRequest {

    @Override
    public void execute(Context context, Map<String, String> params) {
        sendSessionEnd(context, params);
    }

    private void sendSessionEnd(Context context, Map<String, String> params) {
        String packageName = params.get("bundle_id");
        if (userManager.isUserExist(context, packageName)) {
            Preference preference = Preference.getInstance();
            params.put("network", "organic");
            User user = preference.getUser(context);
            Session session = preference.getSessionInfo(context);
            Map<String, String> data = new Request.Builder()
                    .addUserId(user.getUserId())
                    .addCohortId(user.getCohortId())
                    .addApiVersion(2)
                    .addSessionId(session.getId())
                    .addStartSessionDate(session.getStartDate())
                    .addSessionDuration(Preference.getInstance().getSessionDuration(context))
                    .addHardwareId(Utils.getUniqueId(context))
                    .addParams(params)
                    .build();
            CachedData cachedData = new CachedData(Event.SESSION_END, data);
            // Saving before the send means that if sendSessionEnd throws, the lines below never
            // run and the cached record stays saved.
            saveRequest(context, packageName, cachedData);
            DataProvider.getInstance().sendSessionEnd(data);
            // The data map is complete before this point, so the session id, start date and
            // duration were all read before the session is cleared.
            preference.clearSession(context);
            deleteRequest(context, packageName, cachedData);
        }
    }
}
