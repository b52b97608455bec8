/*
 * Loads lists of Post objects from the content provider, either for one category's feed or for
 * posts flagged as trending. Each method builds a selection and a sort string that also carries a
 * LIMIT (and sometimes OFFSET) clause, then queries with the columns from getProjection. The
 * cursor, plus an optional category cursor, goes to ModelsConverter.convertPostsAndClose, which
 * turns the rows into posts.
 */
package com.veldavio.android.db.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.utils.db.ContentProviderUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedRepository {

    private static FeedRepository instance;
    private static final String TRENDING = "1";

    private FeedRepository() {

    }

    public static synchronized FeedRepository getInstance() {
        if (instance == null) {
            instance = new FeedRepository();
        }
        return instance;
    }

    public List<Post> loadPostsByCategory(Context context, long categoryId, int page, boolean withCategory) {
        Uri uri = Uri.withAppendedPath(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM, String.valueOf(categoryId));
        PreferencesManager.AppLanguage appLanguage = PreferencesManager.getInstance().getCurrentLanguage(context);
        String lang = appLanguage == null ? null : appLanguage.getLocale();
        // LIMIT grows with the page instead of using OFFSET, so each call returns every row up to
        // that page: page 1 gives 20 rows and page 3 gives 60. Page 0 gives LIMIT 0.
        String sort = "PUBLISH_DATE DESC LIMIT " + page * 20;
        Cursor cursor = context.getContentResolver().query(uri, getProjection(), "LANG = ? ", new String[]{lang}, sort);
        // When withCategory is false no category cursor is opened, and null is passed to the
        // converter.
        Cursor categoryCursor = withCategory ? ContentProviderUtils.getCategoryCursorById(context, categoryId) : null;
        return ModelsConverter.convertPostsAndClose(context, cursor, categoryCursor);
    }

    public List<Post> loadPostsByCategory(Context context, long categoryId, long postId, int page, boolean withCategory) {
        Uri uri = Uri.withAppendedPath(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM, String.valueOf(categoryId));
        // postId is a long, so concatenating it keeps the subquery numeric; the clause keeps only
        // posts published strictly before that post.
        String publishDate = "(SELECT PUBLISH_DATE FROM POSTS WHERE _id = " + postId + ")";
        String clause = "PUBLISH_DATE < " + publishDate + " AND LANG = ";
        PreferencesManager.AppLanguage appLanguage = PreferencesManager.getInstance().getCurrentLanguage(context);
        // The locale is inlined as a quoted literal by sqlEscapeString, which is why the query
        // below passes null selectionArgs.
        clause += appLanguage == null ? null : DatabaseUtils.sqlEscapeString(appLanguage.getLocale());
        // page is used directly as a row offset, not multiplied by 20: page 40 skips the first 40
        // older posts and returns at most the next 20.
        String sort = "PUBLISH_DATE DESC LIMIT 20 OFFSET " + page;
        Cursor cursor = context.getContentResolver().query(uri, getProjection(), clause, null, sort);
        Cursor categoryCursor = withCategory
                ? context.getContentResolver().query(Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI_ITEM, String.valueOf(categoryId)), null, null, null, null)
                : null;
        return ModelsConverter.convertPostsAndClose(context, cursor, categoryCursor);
    }


    public List<Post> loadTrendingPosts(Context context) {
        String[] whereClause = new String[]{TRENDING};
        // Filters on the TRENDING flag of the posts, newest first, with no language filter and no
        // limit.
        Cursor cursor = context.getContentResolver().query(NewsContract.NEWS_POST_URI, getProjection(), "TRENDING = ? ", whereClause, "PUBLISH_DATE DESC");
        return ModelsConverter.convertPostsAndClose(context, cursor, null);
    }

    private String[] getProjection() {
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
        return result.toArray(new String[result.size()]);
    }
}
