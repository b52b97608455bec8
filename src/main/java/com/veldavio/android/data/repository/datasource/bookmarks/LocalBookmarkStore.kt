package com.veldavio.android.data.repository.datasource.bookmarks

import android.database.sqlite.SQLiteConstraintException
import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.response.Either
import com.pushtorefresh.storio.StorIOException
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.RawQuery
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalBookmarkStore @Inject constructor(
		private val storIOSQLite: StorIOSQLite
) {

	/**
	 * The post id is written into the SQL text rather than bound as a parameter. A finished insert
	 * returns Either.Value(postId), as does one refused because the post is bookmarked already. Any
	 * other caught StorIOException is returned as Either.Error.
	 */
	fun addBookmark(postId: Int): Either<Exception, Int> {
		try {
			storIOSQLite
					.executeSQL()
					.withQuery(
							RawQuery.builder()
									.query("INSERT INTO BookmarkTable (post_id) VALUES ($postId)")
									.build()
					)
					.prepare()
					.executeAsBlocking()
			return Either.Value(postId)
		} catch (e: StorIOException) {
			if (e.cause !is SQLiteConstraintException) return Either.Error(e)
		}
		return Either.Value(postId)
	}

	/**
	 * A caught StorIOException is rethrown; otherwise postId is returned.
	 */
	fun removeBookmark(postId: Int): Int {
		try {
			storIOSQLite
					.executeSQL()
					.withQuery(
							RawQuery.builder()
									.query("DELETE FROM BookmarkTable WHERE post_id=$postId")
									.build()
					)
					.prepare()
					.executeAsBlocking()

		} catch (e: StorIOException) {
			throw e
		}
		return postId
	}

	fun getBookmarks(): Either<Exception, List<Post>> {
		return Either.Error(Exception())
	}
}
