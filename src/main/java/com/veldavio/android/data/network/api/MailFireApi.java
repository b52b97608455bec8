/*
 * Retrofit interface for registering a device push token with a remote user service and later
 * refreshing that token. Both calls take the Authorization and Content-Type values as per-call
 * header arguments, so each caller must pass them every time. createUser returns a parsed response
 * object, while updateUser declares Void and reads no body.
 */
package com.veldavio.android.data.network.api;

import com.veldavio.android.data.network.request.RegisterMailFireUserRequest;
import com.veldavio.android.data.network.request.UpdateMailFireUserRequest;
import com.veldavio.android.data.network.response.RegisterMailFireUserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface MailFireApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root of the base URL,
     * dropping any path segment the base URL carries.
     */
    @POST("/pushapp/user/create")
    Call<RegisterMailFireUserResponse> createUser(@Header("Authorization") String secretKey,
                                                  @Header("Content-Type") String contentType,
                                                  @Body RegisterMailFireUserRequest requestBody);

    @PUT("/pushapp/user/token/refresh")
    Call<Void> updateUser(@Header("Authorization") String secretKey,
                          @Header("Content-Type") String contentType,
                          @Body UpdateMailFireUserRequest requestBody);


}
