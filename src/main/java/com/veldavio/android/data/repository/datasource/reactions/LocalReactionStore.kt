/*
 * Records a user's reaction on the stored copy of a post. It reads the `PostTable` row, sets
 * `userReaction` and writes the whole object back, blocking the caller.
 */
package com.veldavio.android.data.repository.datasource.reactions

import com.veldavio.android.data.entity.Post
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.Query

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalReactionStore @Inject constructor(private val storIOSQLite: StorIOSQLite) {

  fun sendReaction(postId: Int, reactionKey: String) {

    val postFromDb = getSinglePost(postId)

    // If no row has this id, nothing is stored and no error is reported.
    if (postFromDb != null) {
      postFromDb.userReaction = reactionKey

      storIOSQLite
        .put()
        .`object`(postFromDb)
        .prepare()
        .executeAsBlocking()
    }
  }

  /**
   * Returns null when no `PostTable` row matches `postId`.
   */
  private fun getSinglePost(postId: Int): Post? {
    return storIOSQLite
      .get()
      .`object`(Post::class.java)
      .withQuery(
        Query.builder()
          .table("PostTable")
          .where("id = $postId")
          .build()
      )
      .prepare()
      .executeAsBlocking()
  }
}
