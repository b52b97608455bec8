/*
 * Registers a new install: only when no user exists yet for the bundle_id, it sends device, OS and
 * conversion data, then stores the returned user and its session.
 */
package com.welsara.android.request;

import android.content.Context;
import android.os.Build;

import com.welsara.android.Utils;
import com.welsara.android.api.DataProvider;
import com.welsara.android.data.Preference;
import com.welsara.android.model.Request;
import com.welsara.android.model.User;

import java.util.Map;

public class InstallRequest extends BaseRequest {
    @Override
    public void execute(Context context, Map<String, String> params) {
        sendInstallEvent(context, params);
    }

    private void sendInstallEvent(Context context, Map<String, String> params) {
        String packageName = params.get("bundle_id");
        if (!userManager.isUserExist(context, packageName)) {
            // addConversionData copies all params, bundle_id included, and derives the network
            // value from af_status.
            Map<String, String> data = new Request.Builder()
                    .addDate(Utils.getTime())
                    .addOsType("Android")
                    .addUserType("1")
                    .addHardwareId(Utils.getUniqueId(context))
                    .addApiVersion(2)
                    .addConversionData(params)
                    .addSdkVersion(Build.VERSION.SDK)
                    .addDevice(Build.DEVICE)
                    .addDeviceModel(Build.MODEL)
                    .build();
            User user = DataProvider.getInstance().sendInstallData(data);
            // On a null reply neither the user nor the session is saved; otherwise the returned
            // user is stored for the package and its session id and start date become the stored
            // session.
            if (user != null) {
                userManager.saveUser(context, user, packageName);
                Preference.getInstance().saveSession(context, user.getSessionId(), user.getSessionStartDate());
            }
        }
    }
}
