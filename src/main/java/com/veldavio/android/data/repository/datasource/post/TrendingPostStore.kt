/*
 * Keeps the local set of trending posts per language in `TrendingTable`, whose rows point at
 * `PostTable` rows by post id. `putFrom` stores the ids of posts flagged trending under the
 * current language, and `clearTrendings` deletes that language's rows. The two getters join back
 * to `PostTable` to rebuild `Post` objects. Every query blocks the caller and reads the language
 * from `Preferences` at call time, so a language change between calls changes which rows are
 * touched.
 */
package com.veldavio.android.data.repository.datasource.post

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.entity.TrendingEntity
import com.veldavio.android.data.preference.Preferences
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery
import com.pushtorefresh.storio.sqlite.queries.RawQuery

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrendingPostStore @Inject constructor(
  private val storIOSQLite: StorIOSQLite,
  private val preferences: Preferences
) {

  fun getTrendingPosts(): List<Post> {

    // The inner join returns only posts present in both tables, newest `publish_date` first.
    val query = "select * from TrendingTable as t join PostTable as p " +
      "on t.post_id = p.id " +
      "where language = " +
      "\'${preferences.currentLanguage.locale}\' " +
      "order by publish_date DESC"

    val posts = storIOSQLite
      .get()
      .listOfObjects(Post::class.java)
      .withQuery(
        RawQuery.builder()
          .query(query)
          .build()
      )
      .prepare()
      .executeAsBlocking()

    // Sets the flag only on the returned objects; nothing is written back to the database.
    posts.forEach { it.trending = true }

    return posts
  }

  fun getRecommendedPosts(): List<Post> {

    // `is not 1` also matches a NULL `is_read`, so posts with no read state count as unread and
    // are recommended.
    val query = "select * from TrendingTable as t join PostTable as p " +
      "on t.post_id = p.id where is_read is not 1 " +
      "AND language = " +
      "\'${preferences.currentLanguage.locale}\' " +
      "order by publish_date DESC"

    val posts = storIOSQLite
      .get()
      .listOfObjects(Post::class.java)
      .withQuery(
        RawQuery.builder()
          .query(query)
          .build()
      )
      .prepare()
      .executeAsBlocking()

    posts.forEach { it.trending = true }

    return posts
  }

  /**
   * Posts whose `trending` is false or null are skipped. Existing rows are kept, so call
   * `clearTrendings` first to replace the set rather than add to it.
   */
  fun putFrom(posts: List<Post>) {
    storIOSQLite
      .put()
      .objects(
        posts
          .filter { post -> post.trending == true }
          .map { post -> TrendingEntity.newEntity(post.id, preferences.currentLanguage.locale) }
      )
      .prepare()
      .executeAsBlocking()
  }

  /**
   * Removes rows only for the current language; other languages' trending rows stay.
   */
  fun clearTrendings() {
    storIOSQLite
      .delete()
      .byQuery(
        DeleteQuery.builder()
          .table("TrendingTable")
          .where("language = \'${preferences.currentLanguage.locale}\'")
          .build()
      )
      .prepare()
      .executeAsBlocking()
  }

}
