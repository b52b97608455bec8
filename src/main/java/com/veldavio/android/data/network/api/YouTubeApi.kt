/*
 * Fetches oEmbed metadata for a video URL, and format defaults to json so Kotlin callers usually
 * pass only the URL.
 */
package com.veldavio.android.data.network.api

import com.veldavio.android.data.network.response.ThumbnailModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface YouTubeApi {

    @GET("/oembed")
    fun loadThumbnailData(@Query("url") videoUrl: String,
                          @Query("format") format: String = "json"): Call<ThumbnailModel>
}
