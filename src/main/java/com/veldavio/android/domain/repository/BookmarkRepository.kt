/*
 * Adds, removes and lists bookmarked posts. Each result is an Either holding an Exception or the
 * value.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.response.Either

interface BookmarkRepository {

    fun addBookmark(postId: Int): Either<Exception, Int>

    fun removeBookmark(postId: Int): Either<Exception, Int>

    fun getBookmarks(): Either<Exception, List<Post>>
}
