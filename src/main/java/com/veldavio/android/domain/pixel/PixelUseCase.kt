/*
 * Loads a pixel for one post: the caller sets postId, then execute runs the repository call on the
 * IO dispatcher.
 */
package com.veldavio.android.domain.pixel

import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PixelRepository

import javax.inject.Inject

class PixelUseCase @Inject constructor(
        private val pixelRepository: PixelRepository
): KotlinUseCase<Unit>() {

    /**
     * Stays 0 unless set before execute.
     */
    var postId = 0

    override suspend fun execute() { asyncAwait { pixelRepository.loadPixel(postId) } }
}
