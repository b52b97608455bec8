/*
 * Declares Retrofit endpoints for comments, Facebook login, the user profile, push registration,
 * logout and comment votes. Every method returns void and takes a Callback last, so Retrofit runs
 * it asynchronously and hands the parsed body or the error to that callback. Calls made as a user
 * send the token in the access-token query parameter, while form bodies come from @Field or
 * @FieldMap on @FormUrlEncoded requests. getPreviousComments fetches comments starting from a
 * given comment id, and both comment list endpoints take extra query filters through the options
 * map.
 */
package com.veldavio.android.data.remote.api;

import com.veldavio.android.models.CommentServerResponse;
import com.veldavio.android.models.RegistrationResponse;
import com.veldavio.android.models.ServerComment;
import com.veldavio.android.models.ServerProfile;
import com.veldavio.android.models.ServerResponse;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Contains all comments related requests
 */
public interface ICommentsService {
    //Get post comments
    @GET("/comments/{post_id}") void getComments(@Path("post_id") long postId,
                                                       @QueryMap Map<String, String> options,
                                                       Callback<List<ServerComment>> callback);

    //Get previous post comments
    @GET("/comments/{post_id}/from/{from_comment_id}")
    void getPreviousComments(@Path("post_id") long postId,
                             @Path("from_comment_id") long afterCommentId,
                             @QueryMap Map<String, String> options,
                             Callback<List<ServerComment>> callback);

    //Get user profile
    @GET("/profile") void getProfile(@Query("access-token") String token, Callback<ServerProfile> callback);

    //Get user token
    @FormUrlEncoded
    @POST("/login/facebook") void getToken(@Field("token") String token,
                                           Callback<RegistrationResponse> callback);

    @FormUrlEncoded
    @POST("/push/registration") void registerPushes(@Query("access-token") String token,
                                                    @FieldMap Map<String, String> data,
                                                    Callback<ServerResponse> callback);

    //Send comment to server
    @FormUrlEncoded
    @POST("/comments/{post_id}/add") void sendComment(@Path("post_id") String postId,
                                                               @Query("access-token") String token,
                                                               @FieldMap Map<String, String> data,
                                                               Callback<CommentServerResponse> callback);

    //Log out user on server
    @FormUrlEncoded
    @POST("/user/remove-registration")
    void logOut(@FieldMap Map<String, String> map, Callback<ServerResponse> callback);

    //Increase comment positive vote
    @POST("/comment/{id}/plus")
    void sendCommentLiked(@Path("id") long commentId, @Query("access-token") String token, Callback<ServerResponse> callback);
    //Increase comment negative vote
    @POST("/comment/{id}/minus") void sendCommentDisliked(@Path("id") long commentId, @Query("access-token") String token, Callback<ServerResponse> callback);
}
