/*
 * Instagram entity for a post URL, wrapped in an Either with an Exception.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.entity.Instagram
import com.veldavio.android.data.network.response.Either

interface InstagramRepository {

    fun getInstagram(url: String): Either<Exception, Instagram>
}
