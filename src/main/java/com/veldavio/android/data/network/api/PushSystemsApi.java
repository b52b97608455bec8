/*
 * Retrofit interface that reports device registration and push statistics to a push service.
 * Registration sends the same five form fields to /v2/users, with POST to create and PUT to edit.
 * The two statistics calls are GETs that carry the push id and device type as query parameters.
 * All four return Call<Void>, so no response body is read.
 */
package com.veldavio.android.data.network.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PushSystemsApi {

    @FormUrlEncoded @POST("/v2/users") Call<Void> sendRegistration(
            @Field("project_id") int projectId,
            @Field("device_type") int deviceType,
            @Field("token") String firebaseToken,
            @Field("lang") String lang,
            @Field("time_zone") String timeZone);

    @FormUrlEncoded @PUT("/v2/users") Call<Void> editRegistration(
            @Field("project_id") int projectId,
            @Field("device_type") int deviceType,
            @Field("token") String firebaseToken,
            @Field("lang") String lang,
            @Field("time_zone") String timeZone);

    /**
     * Query values are appended to the URL, so pushId 42 with deviceType 1 produces
     * ?pushId=42&deviceType=1.
     */
    @GET("/v2/push-statistics/opened") Call<Void> sendPushPostOpen(
            @Query("pushId") long pushId,
            @Query("deviceType") int deviceType);

    @GET("/v2/push-statistics/delivered") Call<Void> sendPushDeliveredStatus(
            @Query("pushId") long pushId,
            @Query("deviceType") int deviceType);

}
