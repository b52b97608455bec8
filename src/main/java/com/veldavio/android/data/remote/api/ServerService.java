/*
 * Declares the Retrofit interface that DataProvider builds against its configured endpoint and
 * passes to each Request. Methods with a return type run synchronously on the calling thread and
 * throw on failure, so they fit inside a Request, which DataProvider runs on a new thread. Methods
 * ending in a Callback return void and run asynchronously.
 */
package com.veldavio.android.data.remote.api;

import com.veldavio.android.models.ConfigItem;
import com.veldavio.android.models.Instagram;
import com.veldavio.android.models.RegIdResponse;
import com.veldavio.android.models.ServerComment;
import com.veldavio.android.models.db.Category;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * List of required methods for proper communication with server API
 */
public interface ServerService {
    @GET("/v2/post/deleted")
    List<Long> getDeletedPosts();

    @POST("/wp-json/posts/{post_id}/set_reaction/{reaction_key}")
    void sendReactionToServer(@Path("post_id") long postId, @Path("reaction_key") String reactionKey,
                              Callback<JSONObject> callback);

    @GET("/oembed")
    void getInstagram(@Query("url") String url, Callback<Instagram> callback);

    @GET("/configs")
    void getConfigs(@Query("v") String versionCode, Callback<List<ConfigItem>> callback);

    @GET("/comments/{post_id}")
    List<ServerComment> getComments(@Path("post_id") long postId, @QueryMap Map<String, String> options);

    @GET("/categories")
    List<Category> getCategories();

    /**
     * Returns the raw Response instead of a parsed list, so the caller reads the body and headers
     * itself; options adds extra query parameters.
     */
    @GET("/v3/post/list")
    Response getPostsByCategory(@Query("category") String category, @Query("page") int page, @Query("per-page") int per_page, @QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/v3/user/add-android")
    RegIdResponse sendRegistration(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v3/user/update")
    RegIdResponse editRegistration(@FieldMap Map<String, String> map);

    @GET("/v3/post/get")
    Response getPostById(@QueryMap Map<String, String> options);

    /**
     * Both push statistics calls send the post id as a query parameter, one as a String and one as
     * a long, and return the server's boolean.
     */
    @GET("/v3/push/increase-delivered")
    Boolean sendPushDeliveredStatus(@Query("postId") String postId);

    @GET("/v3/push/increase-opened")
    Boolean sendPushPostOpen(@Query("postId") long postId);
}
