/*
 * Lazily built singleton that wraps the Retrofit service in an OkHttp client and forwards each
 * send to it. The send methods that return a User block the calling thread until the parsed
 * response arrives or a timeout hits; the post-open send returns at once and reports through its
 * callback.
 */
package com.welsara.android.api;

import com.welsara.android.Constants;
import com.welsara.android.model.User;
import com.jakewharton.retrofit.Ok3Client;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit.Callback;
import retrofit.RestAdapter;

/**
 * Provides network connection functionality
 */
public class DataProvider {

    private static DataProvider dataProvider;
    private ApiService service;

    /**
     * Connect, read and write each time out after REQUEST_TIMEOUT seconds (60), and the adapter
     * logs full requests and responses for every call to BASE_URL.
     */
    private DataProvider() {
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(Constants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Constants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Constants.REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .build();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new Ok3Client(httpClient))
                .setEndpoint(Constants.BASE_URL)
                .build();
        service = restAdapter.create(ApiService.class);
    }

    /**
     * Synchronized so concurrent first calls build a single client and service.
     */
    public static synchronized DataProvider getInstance() {
        if (dataProvider == null) {
            dataProvider = new DataProvider();
        }
        return dataProvider;
    }

    public User sendInstallData(Map<String, String> params) {
        return service.sendInstallData(params);
    }

    public User sendSessionStart(Map<String, String> params) {
        return service.sendSessionStart(params);
    }

    public User sendSessionEnd(Map<String, String> params) {
        return service.sendSessionEnd(params);
    }

    public User sendAdClick(Map<String, String> params) {
        return service.sendAdClick(params);
    }

    /**
     * Unlike the other sends this one does not block; the callback receives the outcome.
     */
    public void sendOpenPostEvent(Map<String, String> params, Callback<Void> callback) {
        service.sendPostOpenEvent(params, callback);
    }

}
