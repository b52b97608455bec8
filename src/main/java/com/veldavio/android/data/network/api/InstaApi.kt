package com.veldavio.android.data.network.api

import com.veldavio.android.data.entity.Instagram
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface InstaApi {

    /**
     * oEmbed description of the Instagram post at url.
     */
    @GET("/oembed")
    fun getInstagram(@Query("url") url: String): Call<Instagram>
}
