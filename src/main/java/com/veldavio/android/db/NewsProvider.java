/*
 * Serves the news database through the ContentResolver: a URI is matched to an integer code,
 * getType turns that code into a MIME type string, and query, insert, delete and update then
 * switch on that string to pick a table or a hand-written join. The SQLiteOpenHelper comes from
 * the application object in onCreate and is shared by every operation. Inserts of posts and
 * categories check for an existing _id and route to update with the same URI, so update's branches
 * for those types also carry the merge rules. Writes notify observers through notifyUri.
 */
package com.veldavio.android.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.database.DatabaseUtilsCompat;
import android.text.TextUtils;

import com.veldavio.android.PreferencesManager;
import com.zenmerio.android.CoreApplication;

import java.util.Map;
import java.util.Set;

public class NewsProvider extends ContentProvider {

    private final static String TAG = NewsProvider.class.getSimpleName();

    /**
     * Maps URIs to the integer codes below; anything unregistered gets NO_MATCH, which getType
     * turns into a null type.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private SQLiteOpenHelper mSQLiteOpenHelper;

    /**
     * These codes are compared only in getType; every other method dispatches on the MIME strings
     * instead.
     */
    private static final int CATEGORIES_TABLE = 1;

    private static final int CATEGORIES_TABLE_ID = 2;

    private static final int POSTS_TABLE = 3;

    private static final int POSTS_TABLE_ID = 4;

    private static final int CATEGORY_FOR_POST_TABLE = 7;

    private static final int POSTS_FOR_CATEGORY_TABLE_ID = 8;

    private static final int POSTS_FOR_CATEGORY_TABLE = 9;

    private static final int POSTS_TRENDING_TABLE = 10;

    /**
     * Each MIME string doubles as a case label in query, insert, delete and update, so every pair
     * must differ; equal constant strings would be duplicate labels and not compile.
     */
    public static final String URI_CATEGORIES = "vnd.android.cursor.dir/vnd." + NewsContract.CONTENT_AUTHORITY
            + "." + NewsContract.CategoryEntry.TABLE_NAME;
    public static final String URI_CATEGORIES_ID = "vnd.android.cursor.item/vnd"
            + NewsContract.CONTENT_AUTHORITY + "." + NewsContract.CategoryEntry.TABLE_NAME;

    public static final String URI_POSTS_ID = "vnd.android.cursor.item/vnd"
            + NewsContract.CONTENT_AUTHORITY + "." + NewsContract.PostEntry.TABLE_NAME;

    public static final String URI_POSTS = "vnd.android.cursor.dir/vnd." + NewsContract.CONTENT_AUTHORITY
            + "." + NewsContract.PostEntry.TABLE_NAME + ".all";

    public static final String URI_CATEGORIES_FOR_POST_ID = "vnd.android.cursor.item/vnd"
            + NewsContract.CONTENT_AUTHORITY + "." + NewsContract.PostsCategoriesEntry.TABLE_NAME;

    public static final String URI_POSTS_FOR_CATEGORY_ID = "vnd.android.cursor.item/vnd."
            + NewsContract.CONTENT_AUTHORITY + "." + NewsContract.PostEntry.TABLE_NAME;

    public static final String URI_POSTS_FOR_CATEGORY = "vnd.android.cursor.dir/vnd."
            + NewsContract.CONTENT_AUTHORITY + "." + NewsContract.PostEntry.TABLE_NAME;

    public static final String URI_TRENDING_POSTS = "vnd.android.cursor.dir/vnd."
            + NewsContract.CONTENT_AUTHORITY + "." + NewsContract.TrendingPostEntry.TABLE_NAME;

    static {
        // A "*" segment matches any single text segment, so categories/abc matches too; the id is
        // later read with getLastPathSegment as a string and bound as a SQL argument.
        sUriMatcher.addURI(NewsContract.CONTENT_AUTHORITY, NewsContract.PATH_CATEGORIES, CATEGORIES_TABLE);

        sUriMatcher.addURI(NewsContract.CONTENT_AUTHORITY, NewsContract.PATH_CATEGORIES + "/*", CATEGORIES_TABLE_ID);

        sUriMatcher.addURI(NewsContract.CONTENT_AUTHORITY, NewsContract.PATH_POSTS, POSTS_TABLE);

        sUriMatcher.addURI(NewsContract.CONTENT_AUTHORITY, NewsContract.PATH_POSTS + "/*", POSTS_TABLE_ID);

        // Only the item form is registered for category_for_post, so the bare path matches
        // nothing.
        sUriMatcher.addURI(NewsContract.CONTENT_AUTHORITY, NewsContract.PATH_CATEGORY_FOR_POST + "/*", CATEGORY_FOR_POST_TABLE);

        sUriMatcher.addURI(NewsContract.CONTENT_AUTHORITY, NewsContract.PATH_POSTS_FOR_CATEGORY + "/*", POSTS_FOR_CATEGORY_TABLE_ID);

        sUriMatcher.addURI(NewsContract.CONTENT_AUTHORITY, NewsContract.PATH_POSTS_FOR_CATEGORY, POSTS_FOR_CATEGORY_TABLE);

        sUriMatcher.addURI(NewsContract.CONTENT_AUTHORITY, NewsContract.PATH_TRENDING_POSTS, POSTS_TRENDING_TABLE);
    }

    @Override
    public boolean onCreate() {
        // The provider's context must be the CoreApplication instance, otherwise this cast throws
        // ClassCastException; the helper is obtained once and reused by every call.
        mSQLiteOpenHelper = ((CoreApplication) getContext()).getDatabase();
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        String type = null;
        // Unregistered URIs fall through the switch and return null, which query, insert and
        // delete treat as nothing to do.
        int matchType = sUriMatcher.match(uri);
        switch (matchType) {
            case CATEGORIES_TABLE:
                type = URI_CATEGORIES;
                break;
            case CATEGORIES_TABLE_ID:
                type = URI_CATEGORIES_ID;
                break;
            case POSTS_TABLE:
                type = URI_POSTS;
                break;
            case POSTS_TABLE_ID:
                type = URI_POSTS_ID;
                break;
            case CATEGORY_FOR_POST_TABLE:
                type = URI_CATEGORIES_FOR_POST_ID;
                break;
            case POSTS_FOR_CATEGORY_TABLE_ID:
                type = URI_POSTS_FOR_CATEGORY_ID;
                break;
            case POSTS_FOR_CATEGORY_TABLE:
                type = URI_POSTS_FOR_CATEGORY;
                break;
            case POSTS_TRENDING_TABLE:
                type = URI_TRENDING_POSTS;
                break;
        }
        return type;
    }


    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        String type = getType(uri);

        // For an unmatched URI no database is opened and null is returned.
        if (type != null) {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            switch (type) {
                case URI_CATEGORIES:
                    cursor = db.query(NewsContract.CategoryEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case URI_CATEGORIES_ID:
                    if (uri.getLastPathSegment() != null) {
                        // The caller's selection and arguments are kept and the id clause goes
                        // after them, so placeholders and values stay aligned: selection "ACTIVE =
                        // ?" with ["1"] on categories/5 becomes "ACTIVE = ? AND _id = ?" with
                        // ["1", "5"]; the posts branch below works the same way.
                        selectionArgs = DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
                        cursor = db.query(NewsContract.CategoryEntry.TABLE_NAME, projection, appendSelection(selection, "AND", "_id = ?"), selectionArgs, null, null, sortOrder);
                    } else {
                        cursor = db.query(NewsContract.CategoryEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    }
                    break;
                case URI_POSTS:
                    cursor = mSQLiteOpenHelper.getReadableDatabase().query(NewsContract.PostEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case URI_POSTS_ID:
                    if (uri.getLastPathSegment() != null) {
                        selectionArgs = DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
                        cursor = db.query(NewsContract.PostEntry.TABLE_NAME, projection, appendSelection(selection, "AND", "_id = ?"), selectionArgs, null, null, sortOrder);
                    } else {
                        cursor = db.query(NewsContract.PostEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    }
                    break;
                case URI_CATEGORIES_FOR_POST_ID:
                    // Returns every column of both the link row and the category for the post id
                    // in the last path segment; the caller's projection, selection, arguments and
                    // sort order are not applied.
                    cursor = db.rawQuery("SELECT * FROM " + NewsContract.PostsCategoriesEntry.TABLE_NAME +
                            " AS pc " +
                            " JOIN " + NewsContract.CategoryEntry.TABLE_NAME +
                            " AS c " +
                            " ON pc." + NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID + " = c._id" +
                            " WHERE pc." + NewsContract.PostsCategoriesEntry.COLUMN_POST_ID + " = ?", new String[]{uri.getLastPathSegment()});
                    break;
                case URI_POSTS_FOR_CATEGORY_ID:
                    cursor = getPostsList(uri.getLastPathSegment(), projection, selection, selectionArgs, sortOrder);
                    break;
                case URI_POSTS_FOR_CATEGORY:
                    // Plain rows of the link table, not posts; the joined post list needs the item
                    // form with a category id.
                    cursor = db.query(NewsContract.PostsCategoriesEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case URI_TRENDING_POSTS:
                    cursor = db.query(NewsContract.TrendingPostEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
            }
        }
        return cursor;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Only category lists, single posts and trending posts can be inserted; every other type,
        // and any unmatched URI, returns null without writing.
        Uri resultUri = null;
        String type = getType(uri);
        if (type != null) {
            switch (type) {
                case URI_CATEGORIES:
                    resultUri = insertCategories(uri, values);
                    break;
                case URI_POSTS_ID:
                    resultUri = insertPost(uri, values);
                    break;
                case URI_TRENDING_POSTS:
                    resultUri = insertTrendingPosts(uri, values);
                    break;
            }
        }
        return resultUri;
    }

    /**
     * Stores a post and its link to one category from a single ContentValues carrying _id and
     * optionally CATEGORY_ID. The link row is added first, inside its own transaction, only if
     * that exact POST_ID and CATEGORY_ID pair is absent. Then an existing post is updated through
     * update with the same item URI, whose branch drops _id and CATEGORY_ID and targets the id in
     * the URI's last segment, and null is returned; a new post is inserted and its item URI
     * returned. _id must be present, since it is unboxed to a long.
     */
    private Uri insertPost(Uri uri, ContentValues values) {
        Uri resultUri = null;
        ContentValues categoryPostValues = new ContentValues();
        categoryPostValues.put(NewsContract.PostsCategoriesEntry.COLUMN_POST_ID, values.getAsLong(NewsContract.PostEntry._ID));
        categoryPostValues.put(NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID, values.getAsLong(NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID));
        if (!isRowExists(NewsContract.PostsCategoriesEntry.TABLE_NAME, categoryPostValues)) {
            if (values.containsKey(NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID)) {
                mSQLiteOpenHelper.getWritableDatabase().beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put(NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID, values.getAsLong(NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID));
                cv.put(NewsContract.PostsCategoriesEntry.COLUMN_POST_ID, values.getAsLong(NewsContract.PostEntry._ID));
                mSQLiteOpenHelper.getWritableDatabase().insert(NewsContract.PostsCategoriesEntry.TABLE_NAME, null, cv);
                mSQLiteOpenHelper.getWritableDatabase().setTransactionSuccessful();
                mSQLiteOpenHelper.getWritableDatabase().endTransaction();
            }
        }
        if (isRowExistsById(NewsContract.PostEntry.TABLE_NAME, values.getAsLong(NewsContract.PostEntry._ID))) {
            update(uri, values, null, null);
        } else {
            // CATEGORY_ID belongs to the link table and is removed before the POSTS insert; a new
            // post always starts unread.
            values.remove(NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID);
            values.put(NewsContract.PostEntry.COLUMN_IS_READ, "0");
            long rowId = mSQLiteOpenHelper.getWritableDatabase().insert(NewsContract.PostEntry.TABLE_NAME, null, values);
            // insert reports failure as -1, in which case no URI is returned.
            if (rowId > -1) {
                resultUri = Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, String.valueOf(rowId));
            }
        }
        return resultUri;
    }

    /**
     * Existing categories go through update's URI_CATEGORIES branch, which updates by the _id
     * inside values and notifies only when some value changes. New categories are inserted, forced
     * ACTIVE = 1 while onboarding has not been shown, and announced on the categories list URI.
     * The result is null on both paths.
     */
    private Uri insertCategories(Uri uri, ContentValues values) {
        if (isRowExistsById(NewsContract.CategoryEntry.TABLE_NAME, values.getAsLong(NewsContract.CategoryEntry._ID))) {
            update(uri, values, null, null);
        } else {
            if (!PreferencesManager.getInstance().isOnboardingShown(getContext())) {
                values.put(NewsContract.CategoryEntry.COLUMN_ACTIVE, "1");
            }
            mSQLiteOpenHelper.getWritableDatabase().insert(NewsContract.CategoryEntry.TABLE_NAME, null, values);
            notifyUri(NewsContract.NEWS_CATEGORIES_URI);
        }
        return null;
    }

    private Uri insertTrendingPosts(Uri uri, ContentValues values) {
        // Skips the insert when a row with exactly these values already exists, yet notifies the
        // posts URI in both cases.
        if (!isRowExists(NewsContract.TrendingPostEntry.TABLE_NAME, values)) {
            mSQLiteOpenHelper.getWritableDatabase().insert(NewsContract.TrendingPostEntry.TABLE_NAME, null, values);
        }
        notifyUri(NewsContract.NEWS_POST_URI);
        return null;
    }

    private void notifyUri(Uri uri) {
        // The notification is dropped silently if there is no context or resolver.
        if (getContext() != null && getContext().getContentResolver() != null) {
            //noinspection ConstantConditions
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // An unmatched URI deletes nothing and returns 0; matched types without a branch here,
        // category-for-post and posts for one category, return -1.
        int delCount = 0;
        String type = getType(uri);
        if (type != null) {
            switch (type) {
                case URI_CATEGORIES:
                    delCount = mSQLiteOpenHelper.getWritableDatabase().delete(NewsContract.CategoryEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                case URI_CATEGORIES_ID:
                    String idCategory = uri.getLastPathSegment();
                    // The id comes from the URI alone; the caller's selection and arguments are
                    // ignored, as in the post item branch.
                    delCount = mSQLiteOpenHelper.getWritableDatabase().delete(NewsContract.CategoryEntry.TABLE_NAME, NewsContract.CategoryEntry._ID + " = ?", new String[]{idCategory});
                    break;
                case URI_POSTS:
                    delCount = mSQLiteOpenHelper.getWritableDatabase().delete(NewsContract.PostEntry.TABLE_NAME, selection, selectionArgs);
                    // Only bulk post deletion notifies observers, on both the posts-by-category
                    // item URI and the posts list; the other branches delete without notifying.
                    notifyUri(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM);
                    notifyUri(NewsContract.NEWS_POST_URI);
                    break;
                case URI_POSTS_ID:
                    String idPost = uri.getLastPathSegment();
                    delCount = mSQLiteOpenHelper.getWritableDatabase().delete(NewsContract.PostEntry.TABLE_NAME, NewsContract.PostEntry._ID + "= ?", new String[]{idPost});
                    break;
                case URI_POSTS_FOR_CATEGORY:
                    delCount = mSQLiteOpenHelper.getWritableDatabase().delete(NewsContract.PostsCategoriesEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                case URI_TRENDING_POSTS:
                    delCount = mSQLiteOpenHelper.getWritableDatabase().delete(NewsContract.TrendingPostEntry.TABLE_NAME, selection, selectionArgs);
                    break;
                default:
                    delCount = -1;
                    break;
            }
        }
        return delCount;
    }


    /**
     * Matched types without a branch here (category-for-post, the posts-for-category list and
     * trending) throw IllegalArgumentException instead of returning a count.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowCount;
        String type = getType(uri);
        switch (type) {
            case URI_POSTS_FOR_CATEGORY_ID:
                // Although the URI names a category, this writes the POSTS table with the caller's
                // selection; the category id in the URI is used only in the notified URI.
                rowCount = mSQLiteOpenHelper.getWritableDatabase().update(NewsContract.PostEntry.TABLE_NAME, values, selection, selectionArgs);
                if (rowCount > 0) {
                    notifyUri(uri);
                }
                break;
            case URI_POSTS:
                rowCount = mSQLiteOpenHelper.getWritableDatabase().update(NewsContract.PostEntry.TABLE_NAME, values, selection, selectionArgs);
                if (rowCount > 0) {
                    notifyUri(uri);
                }
                break;

            case URI_POSTS_ID:
                // _id and CATEGORY_ID are removed so insertPost can pass its full values: the id
                // is not rewritten and CATEGORY_ID is stored only in the link table. The caller's
                // selection is replaced by the URI's id.
                if (values.containsKey(NewsContract.PostEntry._ID)) {
                    values.remove(NewsContract.PostEntry._ID);
                }
                selection = NewsContract.PostEntry._ID + " = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                if (values.containsKey(NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID)) {
                    values.remove(NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID);
                }
                rowCount = mSQLiteOpenHelper.getWritableDatabase().update(NewsContract.PostEntry.TABLE_NAME, values, selection, selectionArgs);
                if (rowCount > 0) {
                    notifyUri(Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, uri.getLastPathSegment()));
                }
                break;

            case URI_CATEGORIES:
                // Ignores the caller's selection and updates the category whose _id is inside
                // values. Before writing it counts rows matching every value, _id included; for
                // {_id: 5, ACTIVE: 1} a count of 1 means category 5 is already active, so the row
                // is still written but no notification is sent.
                boolean showNotifications = false;
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT COUNT ");
                sb.append("(*) count FROM ");
                sb.append(NewsContract.CategoryEntry.TABLE_NAME);
                sb.append(" WHERE ");
                sb.append(getWhereClause(values));
                String sql = sb.toString();
                Cursor c = null;
                try {
                    c = mSQLiteOpenHelper.getReadableDatabase().rawQuery(sql, null);
                    // notify only when no row already holds exactly these values
                    showNotifications = !hasNonZeroCount(c);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                String categoryId = values.getAsString(NewsContract.CategoryEntry._ID);
                // _id is removed so it is not written as a column value; it is used only as the
                // WHERE argument.
                values.remove(NewsContract.CategoryEntry._ID);
                rowCount = mSQLiteOpenHelper.getWritableDatabase().update(NewsContract.CategoryEntry.TABLE_NAME, values, NewsContract.CategoryEntry._ID + " = ?",
                        new String[]{categoryId});
                if (showNotifications) {
                    notifyUri(Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI_ITEM, categoryId));
                }
                break;

            case URI_CATEGORIES_ID:
                // As for posts, the id in the URI wins over any _id in values or in the caller's
                // selection.
                if (values.containsKey(NewsContract.CategoryEntry._ID)) {
                    values.remove(NewsContract.CategoryEntry._ID);
                }
                selection = NewsContract.CategoryEntry._ID + " = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowCount = mSQLiteOpenHelper.getWritableDatabase().update(NewsContract.CategoryEntry.TABLE_NAME, values, selection, selectionArgs);
                if (rowCount > 0) {
                    notifyUri(Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI_ITEM, uri.getLastPathSegment()));
                }
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        return rowCount;
    }

    private Cursor getPostsList(String categoryId, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Both joined tables have _id, so a bare _id in the projection would be ambiguous; the
        // first one is qualified as p._id, changing the caller's array in place.
        setUnambiguouslyId(projection, "p");
        String join = projection == null ? "*" : TextUtils.join(",", projection);
        // For projection ["_id", "TITLE"], category "3", selection "FAVORITE = ?" and args ["1"],
        // this builds SELECT p._id,TITLE ... WHERE pc.CATEGORY_ID = ? AND FAVORITE = ? bound to
        // ["3", "1"]; a null projection selects the columns of both tables.
        String query = "SELECT " + join +
                " FROM " + NewsContract.PostsCategoriesEntry.TABLE_NAME +
                " AS pc " +
                " JOIN " + NewsContract.PostEntry.TABLE_NAME + " As p " +
                " ON pc." + NewsContract.PostsCategoriesEntry.COLUMN_POST_ID + " = p." + NewsContract.PostEntry._ID +
                " WHERE pc." + NewsContract.PostsCategoriesEntry.COLUMN_CATEGORY_ID + " = ?" + (selection != null ? " AND " + selection : " ");
        if (sortOrder != null) {
            query += " ORDER BY " + sortOrder;
        }
        // the category id is bound first, before the caller's selection arguments
        String[] queryArgs = selectionArgs == null
                ? new String[]{categoryId}
                : DatabaseUtilsCompat.appendSelectionArgs(new String[]{categoryId}, selectionArgs);
        return mSQLiteOpenHelper.getReadableDatabase().rawQuery(query, queryArgs);
    }

    /**
     * Only the first exact match of _id is rewritten; an already qualified column is left alone.
     */
    private void setUnambiguouslyId(String[] projection, String alias) {
        if (projection != null) {
            for (int i = 0; i < projection.length; i++) {
                if (projection[i].equals(NewsContract.PostEntry._ID)) {
                    projection[i] = alias + "." + NewsContract.PostEntry._ID;
                    break;
                }
            }
        }
    }

    /**
     * Wraps a single _id into values so the generic equality check can be reused.
     */
    private boolean isRowExistsById(String tableName, long rowId) {
        ContentValues values = new ContentValues();
        values.put(BaseColumns._ID, rowId);
        return isRowExists(tableName, values);
    }

    /**
     * True when at least one row equals every key and value pair; the values are inlined as
     * escaped literals, so the query has no bound arguments.
     */
    private boolean isRowExists(String tableName, ContentValues values) {
        boolean resultValue = false;
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            // The alias count is the column name hasNonZeroCount reads.
            sb.append("SELECT COUNT(*) count FROM ");
            sb.append(tableName);
            sb.append(" WHERE ");
            String whereClause = getWhereClause(values);
            sb.append(whereClause);
            String sql = sb.toString();
            cursor = mSQLiteOpenHelper.getReadableDatabase().rawQuery(sql, null);
            resultValue = hasNonZeroCount(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultValue;
    }

    /**
     * Joins each entry as key='value' with AND between them, in the set's iteration order; values
     * pass through String.valueOf and sqlEscapeString, so {_id: 5, NAME: "News"} yields _id='5'
     * AND NAME='News' or the reverse order.
     */
    private String getWhereClause(ContentValues values) {
        int i = 0;
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Object>> set = values.valueSet();
        for (Map.Entry<String, Object> entry : set) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(values.get(entry.getKey()))));
            // The separator follows every entry except the last.
            if (i < values.valueSet().size() - 1) {
                sb.append(" AND ");
            }
            i++;
        }
        return sb.toString();
    }

    // true when the count query returned a non-zero count
    private boolean hasNonZeroCount(Cursor c) {
        // A cursor with no rows counts as zero.
        return c != null && c.moveToFirst() && c.getInt(c.getColumnIndex("count")) != 0;
    }

    /**
     * A null or empty selection yields just insertSelection, so no dangling condition appears:
     * appendSelection(null, "AND", "_id = ?") gives "_id = ?".
     */
    private String appendSelection(String selection, String condition, String insertSelection) {
        if (!TextUtils.isEmpty(selection)) {
            return selection + " " + condition + " " + insertSelection;
        }
        return insertSelection;
    }
}
