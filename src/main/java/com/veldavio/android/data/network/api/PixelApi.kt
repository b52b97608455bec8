package com.veldavio.android.data.network.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PixelApi {

    /**
     * Counts one view of the post; the answer is not read.
     */
    @GET("/pixel")
    fun getPixel(@Query("id") postId: Int): Call<ResponseBody>
}
