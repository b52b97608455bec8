/*
 * Retrofit 1 declarations of the tracker's POST endpoints, each sending a string-to-string map as
 * the request body.
 */
package com.welsara.android.api;

import com.welsara.android.model.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ApiService {

    /**
     * Methods with a return type run synchronously on the calling thread; install and session
     * start post to the same path.
     */
    @POST("/mobile")
    User sendInstallData(@Body Map<String, String> params);

    @POST("/mobile")
    User sendSessionStart(@Body Map<String, String> params);

    @POST("/mobile/duration")
    User sendSessionEnd(@Body Map<String, String> params);

    @POST("/mobile/event")
    User sendAdClick(@Body Map<String, String> params);

    /**
     * The Callback parameter makes this the only asynchronous call; Retrofit delivers success or
     * failure to the callback.
     */
    @POST("/mobile/post-open")
    void sendPostOpenEvent(@Body Map<String, String> params, Callback<Void> callback);
}
