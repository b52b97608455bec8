/*
 * Rebuilds a Post from one PostTable cursor row, decoding its JSON columns and turning stored
 * numbers back into strings. The reaction text is kept as a raw JsonArray and also turned by Gson
 * into ReactionModel objects. The content is likewise kept as JSON and also parsed into element
 * objects by ElementsFactory. The publish date, stored as epoch milliseconds, is formatted to a
 * string and then parsed again to build a short display date.
 */
package com.veldavio.android.data.db.resolver.post;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.veldavio.android.data.Utils;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.ReactionModel;
import com.veldavio.android.data.parsing.ElementsFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PostEntityGetResolver extends DefaultGetResolver<Post> {
    @NonNull
    @Override
    public Post mapFromCursor(@NonNull Cursor c) {
        Post post = new Post();
        post.setId(c.getInt(c.getColumnIndex("id")));
        post.setTitle(c.getString(c.getColumnIndex("title")));
        post.setPublicUrl(c.getString(c.getColumnIndex("public_url")));

        post.setImgUrl(c.getString(c.getColumnIndex("img")));
        post.setImgSmallUrl(c.getString(c.getColumnIndex("img_small")));

        post.setViewsCount(c.getInt(c.getColumnIndex("views")));

        // The bookmark and trending columns are present only when the query selects them.
        // getColumnIndex returns -1 otherwise, and the Post keeps its default values.
        if (c.getColumnIndex("is_bookmarked") != -1) {
            post.setBookmarked(c.getInt(c.getColumnIndex("is_bookmarked")) == 1);
        }

        if (c.getColumnIndex("is_trending") != -1) {
            post.setTrending(c.getInt(c.getColumnIndex("is_trending")) == 1);
        }

        JsonParser parser = new JsonParser();
        String reaction = c.getString(c.getColumnIndex("reaction_list"));
        // reaction_list must hold a JSON array; any other value makes getAsJsonArray throw, and
        // the row fails to map.
        JsonArray reaction_list_json = parser.parse(reaction).getAsJsonArray();
        post.setReactionsJsonArray(reaction_list_json);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<ReactionModel> type at
        // runtime, so Gson can build typed elements.
        Type listType = new TypeToken<ArrayList<ReactionModel>>(){}.getType();
        List<ReactionModel> posts = gson.fromJson(reaction_list_json, listType);

        post.setReactionList(posts);

        post.setReaction(c.getInt(c.getColumnIndex("reaction")));
        post.setUserReaction(c.getString(c.getColumnIndex("user_reaction")));
        post.setDisableReactions(c.getInt(c.getColumnIndex("disable_reaction")) > 0);
        post.setDisableComments(c.getInt(c.getColumnIndex("disable_comments")) > 0);
        post.setCommentsCount(c.getInt(c.getColumnIndex("comments_count")));
        post.setModifyDate(c.getString(c.getColumnIndex("modify_date")));
        // publish_date holds epoch milliseconds, as the put resolver writes it, and is turned back
        // into a string through Utils.
        long publish_date = c.getLong(c.getColumnIndex("publish_date"));
        post.setPublishDate(Utils.getStringFromDateIso(new Date(publish_date)));
        post.setRead(c.getInt(c.getColumnIndex("is_read")) > 0);
        String contentJson = (c.getString(c.getColumnIndex("content")));
        // An empty content column becomes an empty array, which matches the put resolver: it never
        // writes empty content.
        JsonArray content = TextUtils.isEmpty(contentJson) ? new JsonArray() : new JsonParser().parse(contentJson).getAsJsonArray();
        post.setContent(content);
        ElementsFactory elementsFactory = new ElementsFactory();
        post.setContentElements(elementsFactory.parse(content));
        post.setPostType(c.getInt(c.getColumnIndex("postType")));
        post.setStoredTime(c.getLong(c.getColumnIndex("stored_time")));
        // The parse below succeeds only if the string from Utils has this shape, with a numeric
        // zone offset; otherwise the catch leaves prettyDate unset.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

        try {
            Date date0 = inputDateFormat.parse(post.getPublishDate());

            // sdf2 uses the device's default locale, so month abbreviations follow the user's
            // language, while parsing of the input is fixed to English.
            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM d, H:mm");
            sdf2.format(date0);

            post.setPrettyDate(sdf2.format(date0));
        } catch (ParseException e){
            // an unparsable publish date leaves the pretty date unset
        }

        return post;
    }
}
