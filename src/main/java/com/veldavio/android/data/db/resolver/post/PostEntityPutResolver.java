/*
 * Maps a Post to PostTable for StorIO puts, matching an existing row by id through a bound
 * argument. Read state, reaction list, content and user reaction are added only when the Post has
 * a value. When they are absent, an update leaves those stored columns as they were.
 */
package com.veldavio.android.data.db.resolver.post;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.veldavio.android.data.Utils;
import com.veldavio.android.data.entity.Post;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class PostEntityPutResolver extends DefaultPutResolver<Post> {
    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull Post object) {
        return InsertQuery.builder()
                .table("PostTable")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull Post object) {
        return UpdateQuery.builder()
                .table("PostTable")
                .where("id=?")
                .whereArgs(object.getId())
                .build();
    }

    @NonNull
    @Override
    protected ContentValues mapToContentValues(@NonNull Post object) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("id", object.getId());
        contentValues.put("postType", object.getPostType());
        contentValues.put("title", object.getTitle());
        contentValues.put("public_url", object.getPublicUrl());

        contentValues.put("img", object.getImgUrl());
        contentValues.put("img_small", object.getImgSmallUrl());

        contentValues.put("views", object.getViewsCount());

        contentValues.put("reaction", object.getReaction());
        // The flags go in as Booleans, which SQLite stores as 1 or 0; the get resolver reads them
        // back with a greater-than-zero test.
        contentValues.put("disable_reaction", object.getDisableReactions());
        contentValues.put("disable_comments", object.getDisableComments());
        contentValues.put("comments_count", object.getCommentsCount());
        contentValues.put("modify_date", object.getModifyDate());
        // The publish date string is converted through Utils into epoch milliseconds, the form the
        // get resolver reads back with getLong.
        long publish_date = Utils.getDate(object.getPublishDate()).getTime();
        contentValues.put("publish_date", publish_date);
        contentValues.put("postType", object.getPostType());
        if(object.getRead() != null)
            contentValues.put("is_read", object.getRead());
        if(object.getReactionsJsonArray() != null && !TextUtils.isEmpty(object.getReactionsJsonArray().toString()))
        contentValues.put("reaction_list", object.getReactionsJsonArray().toString());
        // Content is written only when it is non-null, its text is non-empty and it has at least
        // one element, so an empty array never overwrites stored content.
        if(object.getContent() != null && !TextUtils.isEmpty(object.getContent().toString()))
            if(object.getContent().size() != 0)
                contentValues.put("content", object.getContent().toString());
        if(object.getUserReaction() != null) {
            contentValues.put("user_reaction", object.getUserReaction());
        }
        // stored_time takes the current clock time on every put, so it records when the row was
        // last saved, not a value taken from the Post.
        contentValues.put("stored_time", System.currentTimeMillis());

        return contentValues;
    }
}
