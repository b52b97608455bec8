/*
 * Fetches posts, single posts and deleted post ids from the server with blocking `execute()`
 * calls, so each method holds the calling thread until the response arrives. Each outcome is
 * wrapped in `Either`, so a network failure or a bad status comes back as a value rather than a
 * thrown error. The post requests start from the map `PostRequestMapper` builds from the request
 * params. They then add their own keys plus the current language from `Preferences`. Success
 * always means a status below 300 with a non-null body.
 */
package com.veldavio.android.data.repository.datasource.post

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.entity.mapper.PostRequestMapper
import com.veldavio.android.data.network.api.ServerService
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.request.SinglePostRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.PostsResponse
import com.veldavio.android.data.preference.Preferences

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.HttpException
import retrofit2.Response

@Singleton
class RestPostStore @Inject constructor(
  private val serverService: ServerService,
  private val postRequestMapper: PostRequestMapper,
  private val preferences: Preferences
) {

  fun getPostsByOffset(
    postsRequest: PostsRequest
  ): Either<Exception, List<Post>> {

    val response: Response<PostsResponse>
    // Entries put below replace any entry the mapper produced under the same key.
    val params = postRequestMapper.transform(postsRequest.params)

    params.put(ServerService.CATEGORY, postsRequest.category)
    params.put(ServerService.PER_PAGE, postsRequest.perPage.toString())
    params.put(ServerService.OFFSET_POST_ID, postsRequest.offsetPostId.toString())
    // Booleans go to the server as "1" or "0", so `isShortPost = true` sends SHORT=1.
    params.put(ServerService.SHORT, if (postsRequest.isShortPost) "1" else "0")
    params.put(ServerService.SHOW_TRENDING, if (postsRequest.isShowTrendings) "1" else "0")
    params.put(ServerService.LANG, preferences.currentLanguage.locale)

    try {
      response = serverService.getPosts(params).execute()
      val body = response.body()
      // Both checks are needed: a 204 reply passes the status test but has a null body, so it
      // falls through to the error branch.
      if (response.code() < 300 && body != null) {
        val list = body.postEntities
        return Either.Value(list)
      }
      // The error carries no status or message, so callers cannot tell an HTTP failure from an
      // empty body.
      return Either.Error(Exception())
    } catch (exception: IOException) {
      return Either.Error(Exception())
    }

  }

  fun getPost(request: SinglePostRequest): Either<Exception, Post> {

    val response: Response<Post>
    val params = postRequestMapper.transform(request.params)

    params.put(ServerService.ID, request.postId.toString())
    params.put(ServerService.LANG, preferences.currentLanguage.locale)

    try {
      response = serverService.getPostById(params).execute()
      val body = response.body()
      if (response.code() < 300 && body != null) {
        return Either.Value(body)
      }
      // Unlike the other methods, this wraps the `Response` in `HttpException`, so the caller can
      // read the status code.
      return Either.Error(HttpException(response))
    } catch (exception: IOException) {
      return Either.Error(Exception())
    }

  }

  /**
   * Sends exactly the same request as `getPostsByOffset`; which posts count as new depends only on
   * the values in `postsRequest`.
   */
  fun getNewPosts(
    postsRequest: PostsRequest
  ) = getPostsByOffset(postsRequest)

  /**
   * No language or mapper parameters are sent, so the server's list does not depend on the current
   * language.
   */
  fun removedPosts(): Either<Exception, List<Int>> {

    val response: Response<List<Int>>

    try {
      response = serverService.getDeletedPosts().execute()
      val body = response.body()
      if (response.code() < 300 && body != null) {
        return Either.Value(body)
      }
      return Either.Error(Exception())
    } catch (exception: IOException) {
      return Either.Error(Exception())
    }

  }
}
