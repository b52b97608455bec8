/*
 * Requests the pixel for a post id by executing the PixelApi call and ignoring the response;
 * IOExceptions are swallowed so network I/O failures never reach the caller.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.data.network.api.PixelApi
import com.veldavio.android.domain.repository.PixelRepository

import java.io.IOException

import javax.inject.Inject

class PixelDataRepository @Inject constructor(
        val pixelService: PixelApi
): PixelRepository {
    override fun loadPixel(postId: Int) {
        try {
            pixelService.getPixel(postId).execute()
        } catch (ignored: IOException) {
        }
    }
}
