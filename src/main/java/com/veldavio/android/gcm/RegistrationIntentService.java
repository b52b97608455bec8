/*
 * Obtains a GCM registration token from InstanceID and registers it with the mobile API on the
 * IntentService worker thread. A normal start posts the token through sendRegistration and falls
 * back to editRegistration when the server reports failure. A start with the UPDATE_LANGUAGE extra
 * set to true goes straight to editRegistration. Both paths send the parameter map from
 * getServerParams plus the token. Afterwards the token is passed to the Facebook SDK and saved
 * through PreferencesManager, and any exception is printed and ends the attempt.
 */
package com.veldavio.android.gcm;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.data.remote.api.ServerService;
import com.veldavio.android.models.RegIdResponse;
import com.veldavio.android.utils.Utils;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class RegistrationIntentService extends IntentService {

    public static final String UPDATE_LANGUAGE = "UPDATE_LANGUAGE";
    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Language-update mode needs a non-null intent whose UPDATE_LANGUAGE extra is true; a null
        // intent or a missing extra means a fresh registration.
        boolean isUpdateLanguageMode = intent != null &&
                intent.hasExtra(UPDATE_LANGUAGE) ?
                intent.getBooleanExtra(UPDATE_LANGUAGE, false) : false;
        try {
            String token = generateRegId();
            if (isUpdateLanguageMode) {
                handleUpdateRegId(token);
            } else {
                handleRegistration(token);
            }
            // These calls run only if nothing above threw, so a failed token fetch or a thrown
            // request error leaves the stored value unchanged.
            AppEventsLogger.setPushNotificationsRegistrationId(token);
            PreferencesManager.getInstance().setTimeOfUpdateRegId(getApplicationContext(), token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUpdateRegId(String token) {
        // Each call builds its own Retrofit adapter. The endpoint can be overridden through the
        // "host.mobile" system property, and every request gets a User-Agent made of a fixed
        // client string plus the Android release.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("host.mobile", "https://mobile-api.example/"))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("User-Agent", "Nur/5.1.7 Android/" + Build.VERSION.RELEASE);
                    }
                })
                .build();
        ServerService service = restAdapter.create(ServerService.class);

        Map<String, String> body = getServerParams();
        body.put("token", token);
        // The return value is not read, so this path does not check or retry the edit.
        service.editRegistration(body);
    }

    private void handleRegistration(String token) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("host.mobile", "https://mobile-api.example/"))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("User-Agent", "Nur/5.1.7 Android/" + Build.VERSION.RELEASE);
                    }
                })
                .build();
        ServerService service = restAdapter.create(ServerService.class);

        Map<String, String> body = getServerParams();
        body.put("token", token);

        // A null response is ignored; only a non-null response that reports failure triggers the
        // edit call with the same token.
        RegIdResponse response = service.sendRegistration(body);
        if (response != null) {
            if (!response.isSuccessful()) {
                handleUpdateRegId(token);
            }
        }
    }

    private Map<String, String> getServerParams() {
        Map<String, String> body = new HashMap<>();
        body.put("time_zone", TimeZone.getDefault().getID());

        PreferencesManager.AppLanguage currentAppLanguage = PreferencesManager.getInstance()
                .getCurrentLanguage(this);
        // The language is sent only when the app defines more than one language and one is
        // currently set.
        if (PreferencesManager.AppLanguage.values().length > 1 && currentAppLanguage != null) {
            body.put("lang", currentAppLanguage.getLocale());
        }

        // The account email is added only when GET_ACCOUNTS is granted and the lookup is
        // non-empty. The map therefore always has "time_zone" but may lack "lang" and "email".
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            String email = Utils.getMainAccount(getApplicationContext());
            if (!TextUtils.isEmpty(email)) {
                body.put("email", email);
            }
        }

        return body;
    }

    private String generateRegId() throws IOException {
        // getToken blocks and may throw IOException, which onHandleIntent catches along with every
        // other exception.
        InstanceID instanceID = InstanceID.getInstance(this);
        return instanceID.getToken("YOUR_GCM_SENDER_ID",
                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
    }
}
