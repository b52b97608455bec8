/*
 * Reads and writes cached posts in SQLite through StorIO. It builds raw SQL strings that join
 * PostTable with CategoryPostTable and, depending on the query, BookmarkTable, TrendingTable or
 * VisitedTable. Category queries filter by the current language from Preferences. Paging works by
 * id: the offset post is loaded with getSinglePost, and its publish date becomes the upper bound
 * for the next page. Saving writes the posts, links them to a category under the current locale,
 * then reads them back by id.
 */
package com.veldavio.android.data.repository.datasource.post

import android.database.sqlite.SQLiteException
import android.text.TextUtils

import com.veldavio.android.data.Utils
import com.veldavio.android.data.entity.CategoryPost
import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.request.SinglePostRequest
import com.veldavio.android.data.preference.Preferences
import com.pushtorefresh.storio.StorIOException
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery
import com.pushtorefresh.storio.sqlite.queries.RawQuery

import javax.inject.Singleton

import timber.log.Timber

@Singleton
class LocalPostStore
constructor(private val storIOSQLite: StorIOSQLite,
            private val preference: Preferences) {
    companion object {

        /**
         * One week in milliseconds: 24*60*60*1000*7 = 604,800,000, which still fits in an Int. It
         * is publicly readable but can only be set inside this class.
         */
        var ONE_WEEK = 24 * 60 * 60 * 1000 * 7
            private set
        /**
         * Newest first; id breaks ties between posts with the same publish_date. Only getNextPosts
         * uses it.
         */
        private var ORDER_BY = "publish_date DESC, id ASC"
    }


    // The statement is left open-ended so getNextPosts can append a date bound, grouping, order
    // and limit. is_visited is 1 when a VisitedTable row exists, and the WHERE keeps only 0, so
    // only unread posts are returned. For example, catId 5 yields "pc.CATEGORY_ID = 5", while 0 or
    // less matches any category.
    private fun postsByCategoryQuery(catId: Int): String {
        return ("SELECT p.*, CASE WHEN v.post_id IS NULL THEN 0 ELSE 1 END AS is_visited FROM "
                + "CategoryPostTable AS pc "
                + " JOIN PostTable As p ON pc.POST_ID = p.id"
                + " LEFT JOIN VisitedTable As v ON pc.POST_ID = v.post_id"
                + " WHERE "
                + "is_visited = 0 AND pc.CATEGORY_ID"
                + (if (catId > 0) " = $catId" else " is not null")

                + " AND pc.LANGUAGE = '" + preference.currentLanguage.locale + "'")

    }

    // Used for the first page of the "latest" feed. The LEFT JOINs turn a missing bookmark or
    // trending row into flag 0, and ordering by is_trending DESC puts trending posts ahead of
    // newer non-trending ones before LIMIT perPage applies.
    private fun postsByCategoryWithTrendingsQuery(postsRequest: PostsRequest): String {

        return ("SELECT p.*, "
                + "CASE WHEN b.post_id IS NULL THEN 0 ELSE 1 END AS is_bookmarked, "
                + "CASE WHEN t.post_id IS NULL THEN 0 ELSE 1 END AS is_trending "
                + "FROM CategoryPostTable pc "
                + " JOIN PostTable p ON pc.POST_ID = p.id"
                + " LEFT JOIN BookmarkTable b ON pc.POST_ID = b.post_id"
                + " LEFT JOIN TrendingTable t ON pc.POST_ID = t.post_id"
                + " WHERE (pc.CATEGORY_ID" + (if (postsRequest.categoryId > 0) " = ${postsRequest.categoryId}" else " is not null")
                + " AND pc.LANGUAGE = '" + preference.currentLanguage.locale + "')"
                + " ORDER BY is_trending DESC, publish_date DESC"
                + " LIMIT " + postsRequest.perPage)

    }

    // Same first-page query without the trending join, so the order is purely by publish date.
    private fun postsByCategoryWithoutTrendingsQuery(postsRequest: PostsRequest): String {

        return ("SELECT p.*, "
                + "CASE WHEN b.post_id IS NULL THEN 0 ELSE 1 END AS is_bookmarked "
                + "FROM CategoryPostTable pc "
                + " JOIN PostTable p ON pc.POST_ID = p.id"
                + " LEFT JOIN BookmarkTable b ON pc.POST_ID = b.post_id"
                + " WHERE (pc.CATEGORY_ID" + (if (postsRequest.categoryId > 0) " = ${postsRequest.categoryId}" else " is not null")
                + " AND pc.LANGUAGE = '" + preference.currentLanguage.locale + "')"
                + " ORDER BY publish_date DESC"
                + " LIMIT " + postsRequest.perPage)

    }

    // When lastPost is null because the offset id is not stored, no date filter applies and the
    // page starts from the newest post.
    private fun postsByCategoryWithoutTrendingsQueryAfterSomeDate(postsRequest: PostsRequest, lastPost: Post?): String {

        return ("SELECT p.*, "
                + "CASE WHEN b.post_id IS NULL THEN 0 ELSE 1 END AS is_bookmarked "
                + "FROM CategoryPostTable pc "
                + " JOIN PostTable p ON pc.POST_ID = p.id"
                + " LEFT JOIN BookmarkTable b ON pc.POST_ID = b.post_id"
                + " WHERE (pc.CATEGORY_ID" + (if (postsRequest.categoryId > 0) " = ${postsRequest.categoryId}" else " is not null")
                + " AND pc.LANGUAGE = '" + preference.currentLanguage.locale + "')"
                + (lastPost?.let { " AND publish_date < ${Utils.getDate(it.publishDate).time}" } ?: "")
                + " ORDER BY publish_date DESC LIMIT ${postsRequest.perPage}")

    }

    // Picks the query from the request. For example, category "Latest" with offsetPostId 0 uses
    // the trending query, "sports" with 0 uses the plain first-page query, and any offsetPostId
    // above 0 uses the date-bounded query whatever the category is. The later checks overwrite
    // sql, so the offset case wins.
    fun getPostsByOffset(postsRequest: PostsRequest): List<Post> {
        var sql = ""
        if (postsRequest.category.equals("latest", ignoreCase = true) && postsRequest.offsetPostId == 0) {
            sql = postsByCategoryWithTrendingsQuery(postsRequest)
        }
        if (!postsRequest.category.equals("latest", ignoreCase = true) && postsRequest.offsetPostId == 0) {
            sql = postsByCategoryWithoutTrendingsQuery(postsRequest)
        }
        if (postsRequest.offsetPostId > 0) {
            sql = postsByCategoryWithoutTrendingsQueryAfterSomeDate(postsRequest, getSinglePost(postsRequest.offsetPostId))
        }
        // Only an SQLiteException thrown here becomes an empty list; other exceptions reach the
        // caller.
        try {
            return storIOSQLite.get().listOfObjects(Post::class.java)
                    .withQuery(RawQuery.builder().query(sql).build()).prepare().executeAsBlocking()
        } catch (e: SQLiteException) {
            return ArrayList()
        }

    }

    // Returns unread posts older than the offset post. If the offset post is not stored, no date
    // bound is added and the page starts from the newest post. Unlike getPostsByOffset, this
    // method catches no exceptions.
    fun getNextPosts(postsRequest: PostsRequest): List<Post> {


        val limitPost = getSinglePost(postsRequest.offsetPostId)
        var sglBuff = postsByCategoryQuery(postsRequest.categoryId)
        if (limitPost != null) sglBuff += (" AND publish_date < " + Utils.getDate(limitPost.publishDate).getTime())
        // A post linked to several categories matches once per link when catId is 0 or less.
        // Grouping by id collapses those duplicates.
        sglBuff += " group by id"
        sglBuff += " ORDER BY $ORDER_BY"
        sglBuff += " LIMIT " + postsRequest.perPage

        return storIOSQLite.get().listOfObjects(Post::class.java)
                .withQuery(RawQuery.builder().query(sglBuff).build()).prepare().executeAsBlocking()
    }


    fun getPost(request: SinglePostRequest): Post? {
        return getSinglePost(request.postId)
    }


    // The result is unread posts in the category and language, newer-than-cutoff excluded when a
    // post is given, each carrying bookmark and visited flags. The number of rows is capped at
    // breakingCount.
    private fun getRecommendedPostsQuery(post: Post?, catId: Int, breakingCount: Int): String {

        return ("SELECT p.*,"
                + " CASE WHEN b.post_id IS NULL THEN 0 ELSE 1 END AS is_bookmarked,"
                + " CASE WHEN v.post_id IS NULL THEN 0 ELSE 1 END AS is_visited "
                + "FROM CategoryPostTable pc"
                + " JOIN PostTable p ON pc.POST_ID = p.id"
                + " LEFT JOIN BookmarkTable b ON pc.POST_ID = b.post_id"
                + " LEFT JOIN VisitedTable v ON pc.POST_ID = v.post_id"
                + " WHERE (pc.CATEGORY_ID"
                + (if (catId > 0) " = " + catId else " is not null")
                + " AND pc.LANGUAGE = '" + preference.currentLanguage.locale + "'"
                + (post?.let { " AND publish_date < ${Utils.getDate(it.publishDate).time}" } ?: "")
                + " AND is_visited = 0)"
                + " ORDER BY publish_date DESC"
                + " LIMIT " + breakingCount)
    }


    // When postId matches no stored post, there is no date cutoff, so the newest unread posts are
    // returned.
    fun getRecommendedPosts(postId: Int, categoryId: Int, limit: Int): List<Post> {
        val limitPost = getSinglePost(postId)
        val sql = getRecommendedPostsQuery(limitPost, categoryId, limit)
        return storIOSQLite.get().listOfObjects(Post::class.java)
                .withQuery(RawQuery.builder().query(sql).build())
                .prepare().executeAsBlocking()
    }

    // The insert is sent as a raw query through get().listOfObjects, and its result is discarded.
    // Any StorIOException is swallowed, so a failed insert leaves the post counted as unread
    // without any signal.
    fun setRead(postId: Int) {
        val insertQuery = "INSERT INTO VisitedTable VALUES (" + postId + ")"
        try {
            storIOSQLite.get().listOfObjects(Post::class.java)
                    .withQuery(RawQuery.builder().query(insertQuery).build()).prepare().executeAsBlocking()

        } catch (ignored: StorIOException) {

        }

    }

    // Returns the count from cleanExpiredPosts, which savePosts also calls after every save.
    fun clearExpired(): Int {
        return cleanExpiredPosts()
    }

    // Bookmarks are removed first only when asked, and every PostTable row is removed after that.
    // The returned count covers only PostTable; for example, 10 posts and 3 bookmarks give 10.
    // CategoryPostTable and VisitedTable are left as they are.
    fun clearAll(shouldClearBookmarks: Boolean): Int {
        val builderNews = DeleteQuery.builder().table("PostTable")
        if (shouldClearBookmarks) {
            storIOSQLite.delete().byQuery(DeleteQuery.builder().table("BookmarkTable").build()).prepare().executeAsBlocking()
        }

        val newsResult = storIOSQLite.delete()
                .byQuery(builderNews.build())
                .prepare()
                .executeAsBlocking()


        return newsResult.numberOfRowsDeleted()
    }

    // The ids are joined with commas; for example, [3, 7] becomes "delete from PostTable where id
    // in (3,7)".
    fun deletePosts(longs: List<Int>) {
        storIOSQLite.executeSQL()
                .withQuery(RawQuery.builder().query("delete from PostTable where id in (" + TextUtils.join(",", longs) + ")").build()).prepare().executeAsBlocking()
    }

    // Posts are put first, then linked to the category, so the CategoryPostTable rows refer to
    // stored ids. Reading the rows back by id returns what is actually stored. With no ORDER BY,
    // the returned order need not match the input order.
    fun savePosts(posts: List<Post>, categoryId: Int): List<Post> {
        storIOSQLite.put().objects(posts).prepare().executeAsBlocking()
        saveCategoryPosts(posts, categoryId)

        cleanExpiredPosts()
        val ids = posts.map { it.id }
        return storIOSQLite.get().listOfObjects(Post::class.java).withQuery(RawQuery.builder().query("select * from PostTable where id in (" + TextUtils.join(",", ids) + ")").build()).prepare().executeAsBlocking()
    }


    // Each post is paired with the category and the locale read once at the start. For example,
    // category 4, posts 10 and 11, and locale L give (4, 10, L) and (4, 11, L).
    private fun saveCategoryPosts(posts: List<Post>, category: Int) {
        val locale = preference.currentLanguage.locale
        val catPosts = posts.map { CategoryPost(category, it.id, locale) }
        storIOSQLite.put().objects(catPosts).prepare().executeAsBlocking()
    }

    // Looks the post up by id only, with no category or language filter, and adds is_bookmarked.
    // The result is null when no row matches, which callers treat as "no date bound".
    private fun getSinglePost(postId: Int): Post? {
        val sql = "SELECT p.*, CASE WHEN b.post_id IS NULL THEN 0 ELSE 1 END AS is_bookmarked" +
                " FROM PostTable p" +
                " LEFT JOIN BookmarkTable b ON p.id = b.post_id" +
                " WHERE p.id = " + postId
        return storIOSQLite.get()
                .`object`(Post::class.java)
                .withQuery(RawQuery.builder().query(sql).build())
                .prepare()
                .executeAsBlocking()
    }

    // The inner join keeps only bookmarked posts. The query selects no is_bookmarked column, so
    // the flag is set in code instead.
    fun getBookmarkedPosts(): List<Post> {
        val result = storIOSQLite.get()
                .listOfObjects(Post::class.java)
                .withQuery(
                        RawQuery.builder()
                                .query("SELECT p.* FROM PostTable p" +
                                        " INNER JOIN BookmarkTable b" +
                                        " ON p.id = b.post_id")
                                .build()
                )
                .prepare()
                .executeAsBlocking()
        return result.map {
            // apply changes each fetched Post in place and returns that same object.
            it.apply {
                this.bookmarked = true
            }
        }


    }

    fun getVisitedPostsIds(): MutableList<Int> {
        val visitedPostIds = mutableListOf<Int>()
        val visitedPostIdsResult = storIOSQLite.get().cursor().withQuery(RawQuery.builder().query("SELECT post_id FROM VisitedTable").build()).prepare().executeAsBlocking()

        // Failures while reading the cursor are logged; the ids read so far are still returned
        try {
            // use closes the cursor whether the loop finishes normally or throws.
            visitedPostIdsResult.use {
                while (visitedPostIdsResult.moveToNext()) {
                    // The column index is looked up again for every row.
                    val postId = visitedPostIdsResult.getInt(visitedPostIdsResult.getColumnIndex("post_id"))
                    visitedPostIds.add(postId)
                }
            }
        } catch (e: Exception) {
            Timber.e("Error querying visited ids: " + e.message)
        }

        return visitedPostIds
    }

    // Reports 0 removed rows and runs no query.
    private fun cleanExpiredPosts(): Int {
        return 0
    }
}
