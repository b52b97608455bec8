/*
 * Opens a session for an existing user: sends the stored user's ids with date and device details,
 * and stores the session id and start date that the send returns.
 */
package com.welsara.android.request;

import android.content.Context;

import com.welsara.android.Utils;
import com.welsara.android.api.DataProvider;
import com.welsara.android.data.Preference;
import com.welsara.android.model.Request;
import com.welsara.android.model.User;

import java.util.Map;

public class SessionStartRequest extends BaseRequest {
    @Override
    public void execute(Context context, Map<String, String> params) {
        sendSessionStart(context, params);
    }

    private void sendSessionStart(Context context, Map<String, String> params) {
        String packageName = params.get("bundle_id");
        if (userManager.isUserExist(context, packageName)) {
            User user = Preference.getInstance().getUser(context);
            // Sets network in the caller's map; with addParams last, it also overrides any builder
            // key of the same name.
            params.put("network", "organic");
            Map<String, String> data = new Request.Builder()
                    .addUserId(user.getUserId())
                    .addCohortId(user.getCohortId())
                    .addDate(Utils.getTime())
                    .addOsType("Android")
                    .addUserType("0")
                    .addApiVersion(2)
                    .addHardwareId(Utils.getUniqueId(context))
                    .addParams(params)
                    .build();
            User sessionUser = DataProvider.getInstance().sendSessionStart(data);
            // With no reply, the previously stored session, if any, is left as is.
            if (sessionUser != null) {
                Preference.getInstance().saveSession(context, sessionUser.getSessionId(), sessionUser.getSessionStartDate());
            }
        }
    }
}
