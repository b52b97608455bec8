/*
 * Keeps remote configuration current through one shared instance that builds a Retrofit REST
 * adapter, taking its endpoint from a system property with a default. checkUpdateIfNeeded reports
 * the stored configuration to the registered listener straight away. When the stored configs have
 * expired, it instead fetches a fresh list asynchronously, saves it and then reports it. A failed
 * request or an empty reply leaves the stored configs untouched and does not call the listener.
 */
package com.veldavio.android;

import android.content.Context;

import com.veldavio.android.data.remote.api.ServerService;
import com.veldavio.android.models.ConfigItem;
import com.veldavio.android.preferences.ConfigPreferencesManager;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateCheck {
    private static UpdateCheck updateCheck;
    /**
     * Replaceable through setAdapter; requestConfigs builds its service from whatever adapter is
     * set when it is called.
     */
    private RestAdapter mRestAdapter;
    private static final String OS_ANDROID = "android";
    /**
     * Only one listener is kept: setting another replaces it, and with null the results go
     * unreported.
     */
    private UpdateCheckListener mUpdateCheckListener;

    private UpdateCheck() {
        mRestAdapter = new RestAdapter
                .Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("host.mobile", "https://mobile-api.example/"))
                .build();
    }

    public static UpdateCheck getInstance() {
        if (updateCheck == null)
            updateCheck = new UpdateCheck();

        return updateCheck;
    }

    public void setAdapter(RestAdapter adapter) {
        mRestAdapter = adapter;
    }

    public void checkUpdateIfNeeded(Context context) {
        final ConfigPreferencesManager manager = ConfigPreferencesManager.getInstance();
        if (manager.expiredConfigs(context)) {
            requestConfigs(context, manager);
        } else {
            if (mUpdateCheckListener != null) {
                mUpdateCheckListener.checkConfig(manager);
            }
        }
    }

    private void requestConfigs(final Context context, final ConfigPreferencesManager manager) {
        mRestAdapter
                .create(ServerService.class)
                .getConfigs(OS_ANDROID + "-5.1.7", new Callback<List<ConfigItem>>() {
                    @Override
                    public void success(List<ConfigItem> configItems, Response response) {
                        // Null or empty responses are ignored, so such a reply never overwrites
                        // the saved configs.
                        if (configItems != null && !configItems.isEmpty()) {
                            manager.setConfigs(context, configItems);
                            if (mUpdateCheckListener != null) {
                                mUpdateCheckListener.checkConfig(manager);
                            }
                        }
                    }

                    // Errors are dropped without notifying the listener.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    public void setUpdateCheckListener(UpdateCheckListener updateCheckListener) {
        mUpdateCheckListener = updateCheckListener;
    }

    public interface UpdateCheckListener {
        void checkConfig(ConfigPreferencesManager manager);
    }
}
