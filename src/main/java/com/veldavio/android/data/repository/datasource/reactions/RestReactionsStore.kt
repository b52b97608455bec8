/*
 * Sends a post reaction to the server with a blocking call and reports the outcome as `Either`, so
 * callers never see a thrown network error.
 */
package com.veldavio.android.data.repository.datasource.reactions

import com.veldavio.android.data.network.api.ServerService
import com.veldavio.android.data.network.response.Either

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response

@Singleton
class RestReactionsStore @Inject constructor(

  private val serverService: ServerService

) {

  fun sendReaction(postId: Int, reactionKey: String): Either<Exception, Any> {
    var response: Response<*>

    try {
      response = serverService.sendReactionToServer(postId, reactionKey).execute()

      // The response body is ignored; any status below 300 counts as success and yields a
      // placeholder `Any()`.
      if (response.code() < 300) {
        return Either.Value(Any())
      }

      return Either.Error(Exception())
    } catch (e: IOException) {
      return Either.Error(Exception())
    }

  }

}
