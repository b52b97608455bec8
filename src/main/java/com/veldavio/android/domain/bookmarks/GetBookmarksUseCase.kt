/*
 * Loads the bookmarked posts from BookmarkRepository, needing no input state. The result is an
 * Either of an Exception or a list of Post.
 */
package com.veldavio.android.domain.bookmarks

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.BookmarkRepository

import javax.inject.Inject

class GetBookmarksUseCase @Inject constructor(
        private val bookmarksRepository: BookmarkRepository) : KotlinUseCase<Either<Exception, List<Post>>>() {

    /**
     * The repository call runs inside asyncAwait, inherited from KotlinUseCase.
     */
    override suspend fun execute() = asyncAwait {
        bookmarksRepository.getBookmarks()
    }

}
