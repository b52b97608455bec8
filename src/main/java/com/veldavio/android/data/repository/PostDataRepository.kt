/*
 * Serves news posts to the domain layer by combining a network store, a local cache and a trending
 * store, with per-category load timestamps kept in RepositoryPreferences. First pages are read
 * from the cache and fetched from the network only when the cache is empty. Later pages, refreshes
 * and new-post checks go to the network, save the results locally and then return the list re-read
 * from the cache. Each successful network load records the current time for its category, and
 * shouldUpdatePosts compares that time against a one-minute period to throttle new-post checks.
 * For the latest category, a first-page load or a refresh replaces the trending set with the
 * fetched posts.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.request.SinglePostRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.RepositoryPreferences
import com.veldavio.android.data.repository.datasource.post.LocalPostStore
import com.veldavio.android.data.repository.datasource.post.RestPostStore
import com.veldavio.android.data.repository.datasource.post.TrendingPostStore
import com.veldavio.android.domain.repository.BookmarkRepository
import com.veldavio.android.domain.repository.CategoryRepository
import com.veldavio.android.domain.repository.PostRepository

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class PostDataRepository @Inject constructor(
        private val restPostStore: RestPostStore,
        private val localPostStore: LocalPostStore,
        private val trendingPostStore: TrendingPostStore,
        private val repositoryPreferences: RepositoryPreferences,
        private val categoryRepository: CategoryRepository,
        private val bookmarkRepository: BookmarkRepository
) : PostRepository {

    /**
     * Minimum age of a category's last network load, 60000 ms, before isNewPostsPresent will
     * contact the network again.
     */
    private val updatePeriod = TimeUnit.MINUTES.toMillis(1)

    /**
     * Returns Value(false) when the throttle blocks, when the cache is empty and when the fetch
     * fails, so false does not separate "no new posts" from "could not check". The check goes
     * through getNewPosts, which saves the fetched posts and stamps the load time, so a second
     * call within a minute returns false without a request.
     */
    override fun isNewPostsPresent(postsRequest: PostsRequest): Either<Exception, Boolean> {
        val category = postsRequest.category
        if (!shouldUpdatePosts(category)) {
            return Either.Value(false)
        }

        // only the latest feed is compared against the network
        val isNewPostsPresent = if ("latest".equals(postsRequest.category, ignoreCase = true)) {
            // An empty cache reports no new posts instead of fetching, since there is nothing to
            // compare against.
            val localNews = localPostStore.getPostsByOffset(postsRequest)
            if (localNews.isEmpty()) {
                return Either.Value(false)
            }
            val networkNewsPostsRequest = getNewPosts(postsRequest)
            val networkNews = if (networkNewsPostsRequest is Either.Value) {
                networkNewsPostsRequest.value
            } else return Either.Value(false)
            // networkNews is the cache re-read after saving the fetched posts, so this compares
            // the cache before the fetch with the cache after it. Any difference in size or id
            // order counts as new posts; for example, ids [5,4,3] before and [6,5,4] after differ
            // at index 0 and yield true.
            !isListEquals(localNews, networkNews)
        } else false
        return Either.Value(isNewPostsPresent)
    }

    /**
     * Compares only ids, position by position; the size check runs first so list2[index] stays in
     * range.
     */
    private fun isListEquals(list1: List<Post>, list2: List<Post>) = when {
        list1.size != list2.size -> false
        else -> list1.withIndex().all {
            it.value.id == list2[it.index].id
        }
    }

    override fun getPostsByOffset(postsRequest: PostsRequest): Either<Exception, List<Post>> {
        // An offsetPostId of zero or less is treated as the first page and served from the cache
        // when possible; positive offsets always go to the network.
        return if (postsRequest.offsetPostId <= 0) {
            getPostsByOffsetLocalFirst(postsRequest)
        } else {
            getNetworkPostsAndSave(postsRequest)
        }
    }

    private fun getPostsByOffsetLocalFirst(postsRequest: PostsRequest): Either<Exception, List<Post>> {
        val localPosts = localPostStore.getPostsByOffset(postsRequest)
        return if (localPosts.isEmpty()) {
            getNetworkPostsAndSave(postsRequest)
        } else {
            Either.Value(localPosts)
        }
    }

    /**
     * On failure the network Either is returned as is, and nothing is saved or timestamped.
     */
    private fun getNetworkPostsAndSave(postsRequest: PostsRequest): Either<Exception, List<Post>> {
        val networkRequest = restPostStore.getPostsByOffset(postsRequest)
        return if (networkRequest is Either.Value) {
            val networkPosts = networkRequest.value
            saveUpdateTime(postsRequest.category)
            if ("latest".equals(postsRequest.category, ignoreCase = true)) {
                // put top posts for trending
                if (postsRequest.offsetPostId == 0) {
                    trendingPostStore.clearTrendings()
                    trendingPostStore.putFrom(networkPosts)
                }
            }

            localPostStore.savePosts(networkPosts, postsRequest.categoryId)
            // The result is re-read from the cache rather than taken from the network list, so it
            // follows the cache's own query for this request and can include posts saved earlier.
            Either.Value(localPostStore.getPostsByOffset(postsRequest))
        } else networkRequest
    }

    /**
     * Reads the cache only and always returns a Value, with no network fallback.
     */
    override fun getNextPosts(postsRequest: PostsRequest): Either.Value<List<Post>> =
        Either.Value(localPostStore.getNextPosts(postsRequest))

    private fun isTrending(posts: List<Post>, id: Int): Boolean {
        return posts.any { post -> post.id == id }
    }

    override fun getPost(request: SinglePostRequest): Either<Exception, Post> {
        val post = localPostStore.getPost(request)
        // A cached post with empty content is fetched again, so posts stored without their body
        // are completed when first opened.
        return if (post == null || post.isContentEmpty()) {
            loadPostFromNetwork(request)
        } else {
            Either.Value(post)
        }
    }

    private fun loadPostFromNetwork(request: SinglePostRequest): Either<Exception, Post> {
        val post = restPostStore.getPost(request)
        return if (post is Either.Value) {
            // Returns the copy produced by savePosts, taking element 0 because the saved list
            // holds the single fetched post.
            Either.Value(localPostStore.savePosts(listOf(post.value), request.categoryId)[0])
        } else {
            post
        }
    }

    override fun getRecommendedPosts(postId: Int, categoryId: Int, limit: Int): Either.Value<List<Post>> =
            Either.Value(localPostStore.getRecommendedPosts(postId, categoryId, limit))

    override fun setRead(postId: Int) = localPostStore.setRead(postId)

    /**
     * Always contacts the network and writes to the cache; isNewPostsPresent relies on that side
     * effect.
     */
    override fun getNewPosts(postsRequest: PostsRequest): Either<Exception, List<Post>> =
            getNetworkPostsAndSave(postsRequest)

    /**
     * Unlike getNetworkPostsAndSave, this resets trending for latest whatever the offset. It also
     * deletes the cached copies of the fetched ids before saving, so those posts are replaced
     * rather than merged, while cached posts absent from the response are kept.
     */
    override fun refreshFeed(postsRequest: PostsRequest): Either<Exception, List<Post>> {
        val networkRequest = restPostStore.getPostsByOffset(postsRequest)
        if (networkRequest is Either.Value) {
            val networkPosts = networkRequest.value
            saveUpdateTime(postsRequest.category)
            if ("latest".equals(postsRequest.category, ignoreCase = true)) {
                // put top posts as trending
                trendingPostStore.clearTrendings()
                trendingPostStore.putFrom(networkPosts)
            }
            localPostStore.deletePosts(networkPosts.map { it.id })
            localPostStore.savePosts(networkPosts, postsRequest.categoryId)
            return Either.Value(localPostStore.getPostsByOffset(postsRequest))
        }
        return networkRequest
    }

    /**
     * Ids reported as removed are deleted from the cache only on success; the result is returned
     * either way.
     */
    override fun removedPosts(): Either<Exception, List<Int>> {
        val request = restPostStore.removedPosts()
        if (request is Either.Value) {
            localPostStore.deletePosts(request.value)
        }
        return request
    }

    override fun clearExpired() = Either.Value(localPostStore.clearExpired())

    override fun clearAll(shouldClearBookmarks: Boolean) = localPostStore.clearAll(shouldClearBookmarks)

    private fun saveUpdateTime(category: String) =
            repositoryPreferences.setNewsLoadTime(System.currentTimeMillis(), category)

    /**
     * Example: a load 45000 ms ago gives a diff of 45000, which is not above 60000, so the result
     * is false; at 61000 ms it is true. The comparison is strict, so a diff of exactly 60000 still
     * returns false.
     */
    private fun shouldUpdatePosts(category: String): Boolean {
        val lastUpdateTime = repositoryPreferences.getNewsLoadTime(category)
        val diff = System.currentTimeMillis() - lastUpdateTime
        Timber.d("shouldUpdatePosts category= %s loadTime= %s diff= %s updatePeriod= %s",
          category, lastUpdateTime, diff, updatePeriod)
        return diff > updatePeriod
    }

}
