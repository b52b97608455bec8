/*
 * Sends an ad click event only when userManager reports an existing user for the bundle_id in
 * params, using that stored user's ids.
 */
package com.welsara.android.request;

import android.content.Context;

import com.welsara.android.Utils;
import com.welsara.android.api.DataProvider;
import com.welsara.android.data.Preference;
import com.welsara.android.model.Request;
import com.welsara.android.model.User;

import java.util.Map;

public class AdClickRequest extends BaseRequest {

    @Override
    public void execute(Context context, Map<String, String> params) {
        sendAdClickRequest(context, params);
    }

    private void sendAdClickRequest(Context context, Map<String, String> params) {
        String packageName = params.get("bundle_id");
        // A missing bundle_id gives a null packageName, which is passed on as is.
        if (userManager.isUserExist(context, packageName)) {
            User user = Preference.getInstance().getUser(context);
            // Changes the caller's map; because addParams runs last, this network value and any
            // other caller key overwrite same-named keys set earlier in the chain.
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
            DataProvider.getInstance().sendAdClick(data);
        }
    }
}
