/*
 * Records a post view by id. It returns nothing to callers, neither a result nor an error.
 */
package com.veldavio.android.domain.repository

interface PixelRepository {

    fun loadPixel(postId: Int)
}
