/*
 * Domain access to posts: feed pages, single posts, recommendations, read marks and cleanup. Most
 * calls return an Either of an Exception or the value. setRead and clearAll return plain values
 * instead.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.request.SinglePostRequest
import com.veldavio.android.data.network.response.Either

interface PostRepository {

    fun isNewPostsPresent(postsRequest: PostsRequest): Either<Exception, Boolean>

    fun getPostsByOffset(postsRequest: PostsRequest): Either<Exception, List<Post>>

    fun getNextPosts(postsRequest: PostsRequest): Either<Exception, List<Post>>

    fun getPost(request: SinglePostRequest): Either<Exception, Post>

    /**
     * Takes postId, categoryId and then limit, which is a different order from
     * RecommendedRequest's constructor (postId, limit, categoryId).
     */
    fun getRecommendedPosts(postId: Int, categoryId: Int, limit: Int): Either<Exception, List<Post>>

    fun setRead(postId: Int)

    fun getNewPosts(postsRequest: PostsRequest): Either<Exception, List<Post>>

    fun refreshFeed(postsRequest: PostsRequest): Either<Exception, List<Post>>

    fun removedPosts(): Either<Exception, List<Int>>

    fun clearExpired(): Either<Exception, Int>

    /**
     * Returns the number of posts deleted.
     */
    fun clearAll(shouldClearBookmarks: Boolean): Int
}
