/*
 * Checks the app database on a fresh install at two levels. The first test opens ProductOpenHelper
 * directly, checks the schema version, stores a post with its category link, and runs the posts
 * join the feed relies on. The second uses only the content resolver and the categories URI,
 * storing a category and reading it back by its active flag.
 */
package com.veldavio.android.utils.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.db.NewsContract.CategoryEntry;
import com.veldavio.android.db.NewsContract.PostEntry;
import com.veldavio.android.db.NewsContract.PostsCategoriesEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider's database as CoreApplication.getDatabase() opens it on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductOpenHelperTest {

    @Test
    public void freshInstallCreatesSchemaFromAssetsAndServesTheProvidersPostQuery() {
        SQLiteDatabase db = new ProductOpenHelper(RuntimeEnvironment.getApplication(), "main_database", null)
                .getWritableDatabase();
        // The new database must report the helper's current schema version.
        assertEquals(CoreProductOpenHelper.SCHEMA_VERSION, db.getVersion());

        // A post and its link row, as NewsProvider.insertPost stores them.
        ContentValues post = new ContentValues();
        post.put(PostEntry._ID, 1001L);
        post.put(PostEntry.COLUMN_TITLE, "Title");
        post.put(PostEntry.COLUMN_LANG, "ru");
        post.put(PostEntry.COLUMN_PUBLISH_DATE, 1700000000000L);
        // The read flag is stored as the text 0, matching the string bound for IS_READ in the
        // query below.
        post.put(PostEntry.COLUMN_IS_READ, "0");
        db.insert(PostEntry.TABLE_NAME, null, post);
        ContentValues link = new ContentValues();
        link.put(PostsCategoriesEntry.COLUMN_CATEGORY_ID, 7L);
        link.put(PostsCategoriesEntry.COLUMN_POST_ID, 1001L);
        // Without this link row the join returns nothing, since posts are reached only through
        // their category links.
        db.insert(PostsCategoriesEntry.TABLE_NAME, null, link);

        // NewsProvider.getPostsList' join with FeedRepository's selection and sort (page 1).
        Cursor posts = db.rawQuery("SELECT p._id, TITLE FROM POSTS_CATEGORIES AS pc JOIN POSTS As p"
                + " ON pc.POST_ID = p._id WHERE pc.CATEGORY_ID = ? AND LANG = ? AND IS_READ=?"
                + " ORDER BY PUBLISH_DATE DESC LIMIT 20", new String[]{"7", "ru", "0"});
        // Exactly one row: the single post linked to category 7, in ru, still unread.
        assertEquals(1, posts.getCount());
        posts.moveToFirst();
        assertEquals(1001L, posts.getLong(0));
        assertEquals("Title", posts.getString(1));
        // The cursor is closed by hand because the test does not use try-with-resources.
        posts.close();
    }

    @Test
    public void providerStoresAndQueriesCategoriesOnAFreshInstall() {
        ContentValues news = new ContentValues();
        news.put(CategoryEntry._ID, 7L);
        news.put(CategoryEntry.COLUMN_NAME, "News");
        news.put(CategoryEntry.COLUMN_ACTIVE, "1");
        // Nothing opens the database here; the insert goes through whatever provider the resolver
        // maps to this URI.
        RuntimeEnvironment.getApplication().getContentResolver().insert(NewsContract.NEWS_CATEGORIES_URI, news);

        Cursor active = RuntimeEnvironment.getApplication().getContentResolver().query(NewsContract.NEWS_CATEGORIES_URI,
                new String[]{CategoryEntry.COLUMN_NAME}, "ACTIVE=?", new String[]{"1"}, null);
        assertEquals(1, active.getCount());
        active.moveToFirst();
        assertEquals("News", active.getString(0));
        active.close();
    }
}
