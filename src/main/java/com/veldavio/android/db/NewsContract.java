/*
 * Defines the content URIs and the table and column names shared by NewsProvider and its callers.
 * Each URI is one authority plus a path segment, and NewsProvider registers the same path
 * constants in its UriMatcher, so changing a path here changes which requests match. The nested
 * entry classes inherit _id from BaseColumns, the key the provider uses in every by-id lookup and
 * join.
 */
package com.veldavio.android.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class NewsContract {

    /**
     * Key of every UriMatcher registration in NewsProvider as well as the authority of each URI
     * below; both sides read this one constant.
     */
    public static final String CONTENT_AUTHORITY = "by.tut.nurkz.android";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_CATEGORIES = "categories";

    public static final String PATH_POSTS = "posts";

    public static final String PATH_CATEGORY_FOR_POST = "category_for_post";

    public static final String PATH_POSTS_FOR_CATEGORY = "posts_for_category";

    public static final String PATH_TRENDING_POSTS = "trending_posts";

    /**
     * Directory URIs such as this one are what NewsProvider passes to notifyChange, so observers
     * must register on these exact values.
     */
    public static final Uri NEWS_CATEGORIES_URI = Uri.parse(BASE_CONTENT_URI + "/" + PATH_CATEGORIES);

    /**
     * NewsProvider appends a row id to this base with Uri.withAppendedPath when it notifies about
     * one updated category; NEWS_POST_URI_ITEM is used the same way for posts.
     */
    public static final Uri NEWS_CATEGORIES_URI_ITEM = Uri.parse(BASE_CONTENT_URI + "/" + PATH_CATEGORIES + "/#");

    public static final Uri NEWS_POST_URI = Uri.parse(BASE_CONTENT_URI + "/" + PATH_POSTS);

    public static final Uri NEWS_POST_URI_ITEM = Uri.parse(BASE_CONTENT_URI + "/" + PATH_POSTS + "/#");

    public static final Uri NEWS_CATEGORY_FOR_POST_URI_ITEM = Uri.parse(BASE_CONTENT_URI + "/" + PATH_CATEGORY_FOR_POST + "/#");

    public static final Uri NEWS_POSTS_CATEGORIES_URI = Uri.parse(BASE_CONTENT_URI + "/" + PATH_POSTS_FOR_CATEGORY);

    public static final Uri NEWS_POSTS_BY_CATEGORY_URI_ITEM = Uri.parse(BASE_CONTENT_URI + "/" + PATH_POSTS_FOR_CATEGORY + "/#");

    public static final Uri NEWS_TRENDING_URI = Uri.parse(BASE_CONTENT_URI + "/" + PATH_TRENDING_POSTS);

    public static abstract class PostEntry implements BaseColumns {

        public static final String TABLE_NAME = "POSTS";

        public static final String COLUMN_TITLE = "TITLE";

        public static final String COLUMN_AUTHOR = "AUTHOR";

        public static final String COLUMN_VIEWS = "VIEWS";

        public static final String COLUMN_IMG = "IMG";

        public static final String COLUMN_IMG_SMALL = "IMG_SMALL";

        public static final String COLUMN_PUBLISH_DATE = "PUBLISH_DATE";

        public static final String COLUMN_URL = "URL";

        public static final String COLUMN_CONTENT = "CONTENT";

        public static final String COLUMN_TRENDING = "TRENDING";

        public static final String COLUMN_LANG = "LANG";

        public static final String COLUMN_FAVORITE = "FAVORITE";

        /**
         * NewsProvider writes "0" here for every newly inserted post.
         */
        public static final String COLUMN_IS_READ = "IS_READ";

        public static final String COLUMN_MODIFIED_DATE = "MODIFIED_DATE";

        public static final String COLUMN_DISABLED_REACTIONS = "DISABLED_REACTIONS";

        public static final String COLUMN_LIST_REACTIONS = "LIST_REACTIONS";

        public static final String COLUMN_USER_REACTION = "USER_REACTION";

        public static final String COLUMN_COMMENT_COUNTS = "COMMENT_COUNTS";

        public static final String COLUMN_BOOKMARK_UPDATE_DATE = "BOOKMARK_UPDATE_DATE";

        public static final String COLUMN_FEED_REACTION = "FEED_REACTION";
    }

    public static abstract class CategoryEntry implements BaseColumns {

        public static final String TABLE_NAME = "CATEGORIES";

        public static final String COLUMN_NAME = "NAME";

        public static final String COLUMN_ACTIVE = "ACTIVE";

        public static final String COLUMN_SLUG = "SLUG";

        public static final String COLUMN_CUSTOM_CATEGORY = "CUSTOM_CATEGORY";

        public static final String COLUMN_POSITION = "POSITION";
    }

    /**
     * Link table between posts and categories: POST_ID refers to POSTS._id and CATEGORY_ID to
     * CATEGORIES._id, as in the provider's joins, and a post linked to several categories has one
     * row per pair.
     */
    public static abstract class PostsCategoriesEntry implements BaseColumns {

        public static final String TABLE_NAME = "POSTS_CATEGORIES";

        public static final String COLUMN_POST_ID = "POST_ID";

        public static final String COLUMN_CATEGORY_ID = "CATEGORY_ID";
    }

    /**
     * Names no columns of its own; NewsProvider inserts whole ContentValues here and skips a row
     * identical to an existing one.
     */
    public static abstract class TrendingPostEntry implements BaseColumns {

        public static final String TABLE_NAME = "TRENDING_POSTS";
    }
}
