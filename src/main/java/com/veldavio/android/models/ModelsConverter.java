/*
 * Translates between database cursors, categories, posts and ContentValues. The reading methods
 * look up each column by name and use null, or a fixed default, when the column is absent, so a
 * partial projection still converts. The methods ending in AndClose walk the cursor's rows, build
 * models through convertCategory or convertPost and close the cursors they receive. convertPost
 * leaves its cursors open so it can run once per row. The writing methods put the "latest"
 * category at position 0 and number the rest after it.
 */
package com.veldavio.android.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.veldavio.android.models.db.Category;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.parser.ReactionConverter;
import com.veldavio.android.presenters.ReactionsPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ModelsConverter {

    public static final String CATEGORY_LATEST_SLUG = "latest";

    public static Category convertCategory(Cursor cursor) {
        Category category = new Category();

        // A missing column gives null here instead of an exception; ACTIVE below defaults to false
        // instead.
        category.setId((cursor.getColumnIndex("_id") == -1) ? null : cursor.getLong(cursor.getColumnIndex("_id")));
        category.setName((cursor.getColumnIndex("NAME") == -1) ? null : cursor.getString(cursor.getColumnIndex("NAME")));
        category.setSlug((cursor.getColumnIndex("SLUG") == -1) ? null : cursor.getString(cursor.getColumnIndex("SLUG")));
        category.setPosition((cursor.getColumnIndex("POSITION") == -1) ? null : cursor.getInt(cursor.getColumnIndex("POSITION")));


        if (cursor.getColumnIndex("ACTIVE") == -1) {
            category.setActive(false);
        } else {
            // Only a stored 1 counts as active; any other integer is false.
            category.setActive(cursor.getInt(cursor.getColumnIndex("ACTIVE")) == 1);
        }

        return category;
    }

    /**
     * Convert cursor to list of categories and close cursor
     */
    @Nullable
    public static List<Category> convertCategoriesAndClose(Cursor cursor) {
        // Stays null for a null cursor and for one with no rows, so callers must check for null
        // rather than an empty list.
        List<Category> result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = new LinkedList<>();
                do {
                    result.add(convertCategory(cursor));
                } while (cursor.moveToNext());
            }
            // Closed even when it had no rows, so the caller must not use the cursor afterwards.
            cursor.close();
        }

        return result;
    }

    /**
     * Convert cursor to list, get first element and close cursor
     */
    @Nullable
    public static Category convertCategoryAndClose(Cursor cursor) {
        Category result = null;
        // Reads every row, then keeps only the first; the result is null when there are none.
        List<Category> categories = convertCategoriesAndClose(cursor);
        if (categories != null && !categories.isEmpty()) {
            result = categories.get(0);
        }

        return result;
    }

    /**
     * Convert cursor to list and close cursor
     */
    @Nullable
    public static List<Post> convertPostsAndClose(Context context, Cursor cursor, Cursor categoryCursor) {
        List<Post> result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = new LinkedList<>();
                do {
                    // The same category cursor is passed for each row, and convertPost rewinds it,
                    // so every post in the list gets the category from its first row.
                    Post post = convertPost(context, cursor, categoryCursor);
                    result.add(post);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The category cursor is closed as well, whether or not the post cursor had rows.
        if (categoryCursor != null) categoryCursor.close();

        return result;
    }

    /**
     * Convert first row of cursor to post and close both cursors
     */
    @Nullable
    public static Post convertPostAndClose(Context context, Cursor cursor, Cursor categoryCursor) {
        Post result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = convertPost(context, cursor, categoryCursor);

            }
            cursor.close();
        }
        if (categoryCursor != null) categoryCursor.close();

        return result;
    }

    /**
     * Convert current row of cursor to post and don't close cursor
     */
    @Nullable
    public static Post convertPost(Context context, Cursor cursor, Cursor categoryCursor) {
        Post result = null;

        if (cursor != null) {
            Category category = null;
            // Rewinding with moveToFirst makes the category independent of where earlier calls
            // left this cursor; a null or empty category cursor leaves the post without a
            // category.
            if (categoryCursor != null && categoryCursor.moveToFirst()) {
                category = convertCategory(categoryCursor);
            }
            result = new Post();
            result.setId(cursor.getColumnIndex("_id") == -1 ? null : cursor.getLong(cursor.getColumnIndex("_id")));

            // Dates are stored as epoch milliseconds and rebuilt into Date objects.
            result.setModifiedDate(cursor.getColumnIndex("MODIFIED_DATE") == -1 ? null : new Date(cursor.getLong(cursor.getColumnIndex("MODIFIED_DATE"))));
            result.setPublishDate(cursor.getColumnIndex("PUBLISH_DATE") == -1 ? null : new Date(cursor.getLong(cursor.getColumnIndex("PUBLISH_DATE"))));
            result.setFavorite(cursor.getColumnIndex("FAVORITE") == -1 ? null : cursor.getInt(cursor.getColumnIndex("FAVORITE")));
            result.setReaction(cursor.getColumnIndex("FEED_REACTION") == -1 ? null : cursor.getInt(cursor.getColumnIndex("FEED_REACTION")));
            // Unlike the other fields, a missing column yields 0 rather than null.
            result.setDisableReactions(cursor.getColumnIndex("DISABLED_REACTIONS") == -1 ? 0 : cursor.getInt(cursor.getColumnIndex("DISABLED_REACTIONS")));


            String listReactionsStr = cursor.getColumnIndex("LIST_REACTIONS") == -1 ? null : cursor.getString(cursor.getColumnIndex("LIST_REACTIONS"));
            // Malformed JSON is only logged, which leaves the server reactions unset.
            if (listReactionsStr != null) {
                try {
                    JSONArray array = new JSONArray(listReactionsStr);
                    result.setServerReactions(ReactionConverter.parseReactions(array));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            result.setUserReaction(cursor.getColumnIndex("USER_REACTION") == -1 ? null : cursor.getString(cursor.getColumnIndex("USER_REACTION")));
            result.setImg(cursor.getColumnIndex("IMG") == -1 ? null : cursor.getString(cursor.getColumnIndex("IMG")));
            result.setImageSmall(cursor.getColumnIndex("IMG_SMALL") == -1 ? null : cursor.getString(cursor.getColumnIndex("IMG_SMALL")));
            result.setTitle(cursor.getColumnIndex("TITLE") == -1 ? null : cursor.getString(cursor.getColumnIndex("TITLE")));
            result.setUrl(cursor.getColumnIndex("URL") == -1 ? null : cursor.getString(cursor.getColumnIndex("URL")));
            result.setViews(cursor.getColumnIndex("VIEWS") == -1 ? null : cursor.getInt(cursor.getColumnIndex("VIEWS")));
            result.setCommentCount(cursor.getColumnIndex("COMMENT_COUNTS") == -1 ? null : cursor.getLong(cursor.getColumnIndex("COMMENT_COUNTS")));
            result.setAddedToBookmarkDate(cursor.getColumnIndex("BOOKMARK_UPDATE_DATE") == -1 ? null : cursor.getLong(cursor.getColumnIndex("BOOKMARK_UPDATE_DATE")));
            // Runs after setServerReactions because the lookup searches the list parsed above;
            // FEED_REACTION is read again for it.
            result.setFeedModel(ReactionsPresenter.getFeedReactionById(cursor.getColumnIndex("FEED_REACTION") == -1 ? null : cursor.getInt(cursor.getColumnIndex("FEED_REACTION")), result.getServerReactions()));

            result.setAuthor(cursor.getColumnIndex("AUTHOR") == -1 ? null : cursor.getString(cursor.getColumnIndex("AUTHOR")));
            result.setCategory(category);

            String content = cursor.getColumnIndex("CONTENT") == -1 ? null : cursor.getString(cursor.getColumnIndex("CONTENT"));
            // Missing or empty content is skipped and invalid JSON is only logged, so in both
            // cases the post has no content.
            if (!TextUtils.isEmpty(content)) {
                try {
                    result.setContent(new JSONArray(content));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static List<Long> convertTrendingPostIdsAndClose(Cursor cursor) {

        List<Long> result = new ArrayList<>();

        // From the initial position, moveToNext lands on the first row. Unlike the other readers,
        // this returns an empty list, not null, for a null or empty cursor.
        if (cursor != null && cursor.moveToNext()) {
            do {
                // A missing _id column adds one null entry per row.
                Long key = cursor.getColumnIndex("_id") == -1 ? null : cursor.getLong(cursor.getColumnIndex("_id"));
                result.add(key);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return result;
    }

    /**
     * Converts categories to an array of {@link ContentValues} adding "latest" category first.
     */
    public static ContentValues[] convertCategoriesToContentValues(List<Category> categories) {
        int index = 0;
        // Sized from the list before any removal, so with one "latest" entry every slot gets
        // filled.
        ContentValues[] contentValues = new ContentValues[categories.size()];

        // Only the first category with the "latest" slug is moved, and it is removed from the
        // caller's list, which stays shorter afterwards.
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (CATEGORY_LATEST_SLUG.equals(category.getSlug())) {
                contentValues[index] = convertCategoryToContentValues(category, index);
                index++;
                categories.remove(i);
                break;
            }
        }

        // Example: for [news, latest, sport] latest gets position 0, news 1 and sport 2, and the
        // passed list is left as [news, sport].
        for (Category category : categories) {
            contentValues[index] = convertCategoryToContentValues(category, index);
            index++;
        }

        return contentValues;
    }

    public static ContentValues convertCategoryToContentValues(Category category, int index) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", category.getId());
        // ACTIVE is stored as the text "1" or "0": "1" when the category is active or is the
        // "latest" one, whatever its active flag.
        contentValues.put("ACTIVE", (category.getActive() != null && category.getActive()) || category.getSlug().equals("latest") ? "1" : "0");
        contentValues.put("CUSTOM_CATEGORY", category.getCustomCategory());
        contentValues.put("NAME", category.getName());
        // The position comes from the index argument, not from the category's own position.
        contentValues.put("POSITION", index);
        contentValues.put("SLUG", category.getSlug());
        return contentValues;
    }


    /**
     * Converts {@link Category} to {@link ContentValues}; the "latest" category is made active at position 0
     */
    public static ContentValues convertCategoryToContentValues(Category category) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("_id", category.getId());
        contentValues.put("NAME", category.getName());
        contentValues.put("SLUG", category.getSlug());

        // For other slugs, ACTIVE and POSITION are left out of the values entirely.
        if (CATEGORY_LATEST_SLUG.equals(category.getSlug())) {
            contentValues.put("ACTIVE", "1");
            contentValues.put("POSITION", 0);
        }

        return contentValues;
    }

}
