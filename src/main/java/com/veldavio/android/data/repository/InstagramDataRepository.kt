/*
 * Fetches one Instagram item by URL with a synchronous Retrofit call and wraps the outcome in
 * Either.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.data.entity.Instagram
import com.veldavio.android.data.network.api.InstaApi
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.repository.InstagramRepository

import java.io.IOException

import javax.inject.Inject

class InstagramDataRepository @Inject constructor(
        private val instaApi: InstaApi
):InstagramRepository {

    override fun getInstagram(url: String): Either<Exception, Instagram> {
        try {
            // execute() blocks the calling thread until the response arrives.
            val instaResponse = instaApi.getInstagram(url).execute()
            val instagram = instaResponse.body()
            // Only a status below 300 with a parsed body counts as success. Any other status or a
            // missing body yields an Error with no message, and so does an IOException.
            return if (instaResponse.code() < 300 && instagram != null) {
                Either.Value(instagram)
            } else {
                Either.Error(Exception())
            }
        } catch (e: IOException) {
            return Either.Error(Exception())
        }
    }

}
