/*
 * Declares the Retrofit endpoints of the content server: posts by id or by page, deleted post ids,
 * comments for a post, categories, configs and reactions. The calls driven by a map have Retrofit
 * append each entry as a query parameter, and the companion holds strings for parameter names.
 */
package com.veldavio.android.data.network.api

import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.entity.ConfigItem
import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.response.PostsResponse
import com.veldavio.android.data.network.response.ServerComment
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ServerService {

    /**
     * Both path segments come from the arguments, so postId 42 with key "like" gives
     * /wp-json/posts/42/set_reaction/like, and the Void result means the body is ignored.
     */
    @POST("/wp-json/posts/{post_id}/set_reaction/{reaction_key}")
    fun sendReactionToServer(@Path("post_id") postId: Int,
                             @Path("reaction_key") reactionKey: String): Call<Void>

    @GET("/v3/post/get")
    fun getPostById(@QueryMap map: Map<String, String>): Call<Post>

    @GET("/v3/post/list")
    fun getPosts(@QueryMap params: Map<String, String>): Call<PostsResponse>

    @GET("/v2/post/deleted")
    fun getDeletedPosts(): Call<List<Int>>

    @GET("/comments/{post_id}")
    fun getComments(@Path("post_id") postId: Int,
                    @QueryMap params: Map<String, String>): Call<List<ServerComment>>

    @GET("/categories")
    fun getCategories(@Query("lang") lang: String): Call<List<Category>>

    @GET("/configs")
    fun getConfigs(@Query("v") version: String): Call<List<ConfigItem>>

    /**
     * These constants are plain vals rather than const, so Java callers read them through getters
     * on the Companion instance.
     */
    companion object {

        val TOKEN = "token"

        val EMAIL = "email"

        val TIME_ZONE = "time_zone"

        val LANG = "lang"

        val PER_PAGE = "per-page"

        val OFFSET_POST_ID = "offsetPostId"

        val CATEGORY = "category"

        val SHORT = "short"

        val SHOW_TRENDING = "showTrending"

        val CONNECTION = "connection"

        val SCREEN_HEIGHT = "screenHeight"

        val SCREEN_WIDTH = "screenWidth"

        val ID = "id"
    }
}
