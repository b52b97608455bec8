/*
 * Sends an open post event for an existing user, tagged with the stored user ids and the current
 * stored session id. The send goes through a Retrofit Callback whose success and failure handlers
 * are both empty, so the outcome changes no state here.
 */
package com.welsara.android.request;

import android.content.Context;

import com.welsara.android.Utils;
import com.welsara.android.api.DataProvider;
import com.welsara.android.data.Preference;
import com.welsara.android.model.Request;
import com.welsara.android.model.Session;
import com.welsara.android.model.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OpenPostRequest extends BaseRequest {
    @Override
    public void execute(Context context, Map<String, String> params) {
        sendOpenPostRequest(context, params);
    }

    private void sendOpenPostRequest(Context context, Map<String, String> params) {
        String packageName = params.get("bundle_id");
        if (userManager.isUserExist(context, packageName)) {
            Preference preference = Preference.getInstance();
            User user = preference.getUser(context);
            Session session = preference.getSessionInfo(context);

            // addParams comes before addHardwareId, so a caller's hardware_id key is replaced by
            // the computed one, while caller keys override the user, cohort, version, session and
            // os fields.
            Map<String, String> data = new Request.Builder()
                    .addUserId(user.getUserId())
                    .addCohortId(user.getCohortId())
                    .addApiVersion(2)
                    .addSessionId(session.getId())
                    .addOsType("Android")
                    .addParams(params)
                    .addHardwareId(Utils.getUniqueId(context))
                    .build();
            DataProvider.getInstance().sendOpenPostEvent(data, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {}

                @Override
                public void failure(RetrofitError error) {}
            });
        }
    }
}
