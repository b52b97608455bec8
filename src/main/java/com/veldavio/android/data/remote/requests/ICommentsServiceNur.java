/*
 * Declares Retrofit endpoints for special comments on a post: posting a form-encoded comment and
 * listing comments with arbitrary query options. Both methods are asynchronous and deliver their
 * result through a Callback.
 */
package com.veldavio.android.data.remote.requests;

import com.veldavio.android.models.CommentServerResponseNur;
import com.veldavio.android.models.ServerCommentNur;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ICommentsServiceNur {

    @POST("/wp-json/posts/{post_id}/create_special_comments")
    @FormUrlEncoded
    void sendComment(@Path("post_id") String postId,@FieldMap java.util.Map<String, String> map, Callback<CommentServerResponseNur> callback);

    @GET("/wp-json/posts/{post_id}/special_comments")
    void getComments(@Path("post_id") String categorySlug, @QueryMap Map<String, String> options, Callback<List<ServerCommentNur>> callback);

}
