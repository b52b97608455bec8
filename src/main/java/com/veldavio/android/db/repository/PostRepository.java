/*
 * Writes posts into the content provider and answers post queries for related-post lists, unread
 * counts, trending lookups and the category feed. Inserts go through inflateCVWithPostData, which
 * maps a Post onto column values, and target the post item URI for that post's id. The
 * related-post methods first read the anchor post's PUBLISH_DATE, then query the category URI for
 * unread posts in the current locale published before it. getUnreadRelatedPosts falls back to
 * TrendingRepository, which calls queryTrendingPostsByIds here in turn. Several methods call
 * getCurrentLanguage(context).getLocale() directly, so a current language must be set.
 */
package com.veldavio.android.db.repository;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.parser.ReactionConverter;

import java.util.ArrayList;
import java.util.List;

public class PostRepository {

    /**
     * Used both as the IS_READ value written by markPostAsRead and as its async query token.
     */
    private static final int POST_READ = 1;
    private static PostRepository instance;

    /**
     * Lazily creates the shared instance; no private constructor is declared, so other code can
     * still call new.
     */
    public static synchronized PostRepository getInstance() {
        if (instance == null) {
            instance = new PostRepository();
        }
        return instance;
    }

    public void insertPostWithCategory(Context context, Post post, PreferencesManager.AppLanguage language, long categoryId) {
        if (post != null && context != null) {
            ContentValues contentValues = new ContentValues();
            inflateCVWithPostData(contentValues, post, language);
            // Writes the same values as insertPost plus the category link; the post id is both in
            // the values and appended to the URI.
            contentValues.put("CATEGORY_ID", categoryId);
            context.getContentResolver().insert(Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, String.valueOf(post.getId())), contentValues);
        }
    }

    public void insertPost(Context context, Post post, PreferencesManager.AppLanguage language) {
        if (post != null && context != null) {
            ContentValues contentValues = new ContentValues();
            inflateCVWithPostData(contentValues, post, language);
            context.getContentResolver().insert(Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, String.valueOf(post.getId())), contentValues);
        }
    }

    public void markPostAsRead(Context context, long postId) {
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("IS_READ", POST_READ);
            // AsyncQueryHandler runs the update on a worker thread and reports back through a
            // Handler, so this must be called on a thread with a Looper. The completion override
            // only delegates to super, and the updated row count is not used.
            AsyncQueryHandler asyncHandler = new AsyncQueryHandler(context.getContentResolver()) {
                @Override
                protected void onUpdateComplete(int token, Object cookie, int result) {
                    super.onUpdateComplete(token, cookie, result);
                }
            };
            asyncHandler.startUpdate(POST_READ, null, Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, String.valueOf(postId)), values, null, null);
        }
    }

    public List<Post> getUnreadRelatedPosts(Context context, long categoryId, long postId, int limit) {
        List<Post> result;
        if (context == null) {
            result = null;
        } else {
            // -1 means the anchor post was not found; then no related query runs, the cursor stays
            // null and the converter receives null.
            long publishDate = -1;
            Cursor publishCursor = context.getContentResolver().query(NewsContract.NEWS_POST_URI, new String[]{"PUBLISH_DATE"}, "_id =?", new String[]{"" + postId}, null);
            if (publishCursor != null && publishCursor.moveToFirst()) {
                publishDate = publishCursor.getLong(publishCursor.getColumnIndex("PUBLISH_DATE"));
            }
            if (publishCursor != null) {
                publishCursor.close();
            }
            Cursor cursor = null;
            if (publishDate != -1) {
                Uri uri = Uri.withAppendedPath(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM, String.valueOf(categoryId));
                String lang = PreferencesManager.getInstance().getCurrentLanguage(context).getLocale();
                // Excludes the anchor post itself and keeps unread posts (IS_READ 0) in the
                // current locale that are older than the anchor. The date is bound as text, e.g.
                // 1500000000000 becomes "1500000000000".
                String whereClause = "p._id !=? AND IS_READ=? AND LANG =? AND PUBLISH_DATE < ?";
                String[] whereArgs = new String[]{"" + postId, "0", lang, publishDate + ""};
                String sortOrder = "PUBLISH_DATE DESC LIMIT " + limit;
                cursor = context.getContentResolver().query(uri, null, whereClause, whereArgs, sortOrder);
            }
            result = ModelsConverter.convertPostsAndClose(context, cursor, null);
            // Too few unread related posts: fall back to the trending posts
            if (result == null || result.size() < 5) {
                result = new ArrayList<>();
                List<Post> trendingPosts = TrendingRepository.getInstance().getTrendingPosts(context);
                if (trendingPosts != null && !trendingPosts.isEmpty()) {
                    result.addAll(TrendingRepository.getInstance().getTrendingPosts(context));
                }
            }
        }
        return result;
    }

    /**
     * Uses the same selection as getUnreadRelatedPosts but without sort or limit, so the count can
     * exceed any limit passed there. It counts only related rows and does not include the trending
     * fallback.
     */
    public int getUnreadRelatedPostsCount(Context context, long categoryId, long postId) {
        int result;
        if (context == null) {
            result = 0;
        } else {
            long publishDate = -1;
            Cursor publishCursor = context.getContentResolver().query(NewsContract.NEWS_POST_URI, new String[]{"PUBLISH_DATE"}, "_id =?", new String[]{"" + postId}, null);
            if (publishCursor != null && publishCursor.moveToFirst()) {
                publishDate = publishCursor.getLong(publishCursor.getColumnIndex("PUBLISH_DATE"));
            }
            if (publishCursor != null) {
                publishCursor.close();
            }
            Cursor cursor = null;
            if (publishDate != -1) {
                Uri uri = Uri.withAppendedPath(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM, String.valueOf(categoryId));
                String lang = PreferencesManager.getInstance().getCurrentLanguage(context).getLocale();
                String whereClause = "p._id !=? AND IS_READ=? AND LANG =? AND PUBLISH_DATE < ?";
                String[] whereArgs = new String[]{"" + postId, "0", lang, publishDate + ""};
                cursor = context.getContentResolver().query(uri, null, whereClause, whereArgs, null);
            }
            result = cursor == null ? 0 : cursor.getCount();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public int getUnreadNewPostCount(Context context, long publishDate) {
        Cursor unreadPostCursor = null;
        // -1 skips the query and yields 0. Otherwise it counts unread posts in the current locale
        // published strictly after publishDate; context is not null-checked.
        if (publishDate != -1) {
            String lang = PreferencesManager.getInstance().getCurrentLanguage(context).getLocale();
            String whereClause = "IS_READ=? AND LANG =? AND PUBLISH_DATE > ?";
            String[] whereArgs = new String[]{"0", lang, publishDate + ""};
            unreadPostCursor = context.getContentResolver().query(NewsContract.NEWS_POST_URI, null, whereClause, whereArgs, null);
        }
        int count = unreadPostCursor == null ? 0 : unreadPostCursor.getCount();
        if (unreadPostCursor != null) {
            unreadPostCursor.close();
        }
        return count;
    }

    /**
     * Resets the TRENDING flag on every flagged post row rather than deleting rows; the trending
     * id table used by TrendingRepository is left as it is.
     */
    public void deletePostsFromTrending(Context context) {
        ContentValues trendingValues = new ContentValues();
        trendingValues.put("TRENDING", 0);
        String whereClause = "TRENDING = ? ";
        String[] whereArgs = new String[]{"1"};
        context.getContentResolver().update(NewsContract.NEWS_POST_URI, trendingValues, whereClause, whereArgs);
    }

    /**
     * Returns null for a null or empty list. Results come newest first by PUBLISH_DATE, not in the
     * order of postIds, and ids with no stored post are simply absent.
     */
    public List<Post> queryTrendingPostsByIds(Context context, List<Long> postIds) {
        List<Post> posts = null;
        if (postIds != null && !postIds.isEmpty()) {
            String[] ids = new String[postIds.size()];
            for (int i = 0; i < postIds.size(); i++) {
                ids[i] = String.valueOf(postIds.get(i));
            }
            // Three ids give "_id IN (?,?,?)", with the ids bound in list order.
            String placeholder = makePlaceholders(postIds.size());
            String whereClause = "_id IN (" + placeholder + ")";
            Cursor cursor = context.getContentResolver().query(NewsContract.NEWS_POST_URI, null, whereClause, ids, "PUBLISH_DATE DESC");
            posts = ModelsConverter.convertPostsAndClose(context, cursor, null);
        }
        return posts;
    }

    /**
     * Builds len comma-joined placeholders; the capacity len*2-1 is exact, e.g. len 3 gives
     * "?,?,?", 5 chars. Returns null below 1, which callers avoid by checking for an empty list
     * first.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Content, modified date and publish date are dereferenced directly, so they must be non-null.
     * The dates are stored as epoch milliseconds from getTime, and the same ContentValues that was
     * filled is returned.
     */
    private ContentValues inflateCVWithPostData(ContentValues contentValues, Post post, PreferencesManager.AppLanguage language) {
        contentValues.put("_id", post.getId());
        putIfNotNull(contentValues, "CONTENT", post.getContent().toString());
        contentValues.put("MODIFIED_DATE", post.getModifiedDate().getTime());
        contentValues.put("PUBLISH_DATE", post.getPublishDate().getTime());
        putIfNotNull(contentValues, "FEED_REACTION", post.getReaction());
        putIfNotNull(contentValues, "IMG", post.getImg());
        putIfNotNull(contentValues, "IMG_SMALL", post.getImageSmall());
        // The post's own LANG is written first and is replaced below when a language argument is
        // given.
        putIfNotNull(contentValues, "LANG", post.getLang());
        putIfNotNull(contentValues, "URL", post.getUrl());
        putIfNotNull(contentValues, "VIEWS", post.getViews());
        putIfNotNull(contentValues, "TITLE", post.getTitle());
        putIfNotNull(contentValues, "LIST_REACTIONS", ReactionConverter.convertReactions(post.getServerReactions()));
        putIfNotNull(contentValues, "AUTHOR", post.getAuthor());
        if (language != null) {
            putIfNotNull(contentValues, "LANG", language.getLocale());
        }
        // These three columns are always put, even when unset; TRENDING becomes 1 or 0.
        contentValues.put("DISABLED_REACTIONS", post.getDisableReactions());
        contentValues.put("TRENDING", post.isTrending() ? 1 : 0);
        contentValues.put("COMMENT_COUNTS", post.getCommentCount());
        return contentValues;
    }

    /**
     * Skips empty strings as well as null, since TextUtils.isEmpty covers both.
     */
    private void putIfNotNull(ContentValues cv, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            cv.put(key, value);
        }
    }

    private void putIfNotNull(ContentValues cv, String key, Integer value) {
        if (value != null) {
            cv.put(key, value);
        }
    }

    /**
     * Unlike FeedRepository's version, this sorts trending posts first and passes no category
     * cursor. withCategory only decides whether CONTENT is selected, and LIMIT page*20 returns all
     * rows up to that page.
     */
    public List<Post> loadPostsByCategory(Context context, long categoryId, int page, boolean withCategory) {
        Uri uri = Uri.withAppendedPath(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM, String.valueOf(categoryId));
        String lang = PreferencesManager.getInstance().getCurrentLanguage(context).getLocale();
        String sort = "TRENDING DESC, PUBLISH_DATE DESC LIMIT " + page * 20;
        Cursor feedCursor = context.getContentResolver().query(uri, getPostProjection(withCategory), "LANG = ? ", new String[]{lang}, sort);
        return ModelsConverter.convertPostsAndClose(context, feedCursor, null);
    }

    /**
     * AUTHOR is always included here, unlike in FeedRepository's projection.
     */
    private String[] getPostProjection(boolean conContent) {
        List<String> result = new ArrayList<>();
        result.add("_id");
        result.add("FAVORITE");
        result.add("FEED_REACTION");
        result.add("LIST_REACTIONS");
        result.add("IMG");
        result.add("IMG_SMALL");
        result.add("LIST_REACTIONS");
        result.add("MODIFIED_DATE");
        result.add("PUBLISH_DATE");
        result.add("TITLE");
        result.add("URL");
        result.add("VIEWS");
        result.add("TRENDING");
        result.add("AUTHOR");
        if (conContent) {
            result.add("CONTENT");
        }
        return result.toArray(new String[result.size()]);
    }
}
