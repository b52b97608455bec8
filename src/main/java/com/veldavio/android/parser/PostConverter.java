/*
 * Reads a Retrofit TypedInput body as text, parses it into a JSON object and builds Post objects
 * from it: either a list from the posts key or one post from the whole body. createPost copies
 * each known key only when it is present and not JSON null, and leaves every other Post field at
 * its default. It then parses the reactions array through ReactionConverter and picks the feed
 * reaction through ReactionsPresenter, using the post's reaction number and that list. JSON errors
 * are printed rather than thrown, so callers get a partial or empty list, or null for a single
 * post.
 */
package com.veldavio.android.parser;

import com.veldavio.android.models.ReactionModel;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.presenters.ReactionsPresenter;
import com.veldavio.android.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.mime.TypedInput;

public class PostConverter {

    private static final String POSTS = "posts";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String IMG = "img";
    private static final String VIEWS = "views";
    private static final String DISABLE_REACTIONS = "disableReactions";
    private static final String MODIFY_DATE = "modifyDate";
    private static final String DATE = "date";
    private static final String PUBLISH_DATE = "publishDate";
    private static final String AUTHOR = "author";
    private static final String CONTENT = "content";
    private static final String TRENDING = "fromTrending";
    private static final String IS_TRENDING = "isTrending";
    private static final String REACTION = "reaction";
    private static final String COMMENT_COUNTS = "commentsCount";
    private static final String REACTIONS = "reactions";
    private static final String POST_ID = "postId";
    private static final String POST_TITLE = "postTitle";
    private static final String IMAGE_SMALL = "imgSmall";


    /**
     * If any post throws, the loop stops and the posts built so far are returned; for example,
     * when the third of five posts fails, the list holds two.
     */
    public List<Post> convertBodyToPosts(TypedInput typedInput) {
        List<Post> postList = new ArrayList<>();
        try {
            JSONObject body = parseBodyToJson(typedInput);
            // A missing or null posts key gives an empty list rather than an error.
            if (body.has(POSTS) && !body.isNull(POSTS)) {
                JSONArray posts = body.getJSONArray(POSTS);
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = posts.getJSONObject(i);
                    Post post1 = createPost(post);
                    postList.add(post1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postList;
    }

    /**
     * Returns null when the body is not a JSON object or a field has a value that cannot be
     * coerced, because post is assigned only after createPost finishes.
     */
    public Post convertBodyToPost(TypedInput response)  {
        Post post = null;
        try {
            JSONObject jsonResponse = parseBodyToJson(response);
            post = createPost(jsonResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post;
    }

    private Post createPost(JSONObject jsonObject) throws JSONException {
        Post post = new Post();
        // Every field below uses the same present-and-not-null guard; a present key whose value
        // cannot be coerced, such as views set to "abc", still throws and aborts the whole post.
        if (jsonObject.has(ID) && !jsonObject.isNull(ID)) {
            post.setId(jsonObject.getLong(ID));
        }
        if (jsonObject.has(TITLE) && !jsonObject.isNull(TITLE)) {
            post.setTitle(jsonObject.getString(TITLE));
        }
        if (jsonObject.has(URL) && !jsonObject.isNull(URL)) {
            post.setUrl(jsonObject.getString(URL));
        }
        if (jsonObject.has(IMG) && !jsonObject.isNull(IMG)) {
            post.setImg(jsonObject.getString(IMG));
        }
        if (jsonObject.has(IMAGE_SMALL) && !jsonObject.isNull(IMAGE_SMALL)) {
            post.setImageSmall(jsonObject.getString(IMAGE_SMALL));
        }
        if (jsonObject.has(VIEWS) && !jsonObject.isNull(VIEWS)) {
            post.setViews(jsonObject.getInt(VIEWS));
        }
        if (jsonObject.has(DISABLE_REACTIONS) && !jsonObject.isNull(DISABLE_REACTIONS)) {
            // The JSON boolean is stored as 1 or 0, the int form that Post keeps.
            post.setDisableReactions(jsonObject.getBoolean(DISABLE_REACTIONS) ? 1 : 0);
        }
        if (jsonObject.has(MODIFY_DATE) && !jsonObject.isNull(MODIFY_DATE)) {
            post.setModifiedDate(Utils.getDate(jsonObject.getString(MODIFY_DATE)));
        }
        if (jsonObject.has(PUBLISH_DATE) && !jsonObject.isNull(PUBLISH_DATE)) {
            post.setPublishDate(Utils.getDate(jsonObject.getString(PUBLISH_DATE)));
        }
        if (jsonObject.has(AUTHOR) && !jsonObject.isNull(AUTHOR)) {
            post.setAuthor(jsonObject.getString(AUTHOR));
        }
        if (jsonObject.has(CONTENT) && !jsonObject.isNull(CONTENT)) {
            post.setContent(jsonObject.getJSONArray(CONTENT));
        }
        if (jsonObject.has(IS_TRENDING) && !jsonObject.isNull(IS_TRENDING)) {
            post.setTrending(jsonObject.getBoolean(IS_TRENDING));
        }
        if (jsonObject.has(REACTION) && !jsonObject.isNull(REACTION)) {
            post.setReaction(jsonObject.getInt(REACTION));
        }
        if (jsonObject.has(COMMENT_COUNTS) && !jsonObject.isNull(COMMENT_COUNTS)) {
            post.setCommentCount(jsonObject.getLong(COMMENT_COUNTS));
        }
        if (jsonObject.has(REACTIONS) && !jsonObject.isNull(REACTIONS)) {
            List<ReactionModel> reactionModels = ReactionConverter.parseReactions(jsonObject.getJSONArray(REACTIONS));
            post.setServerReactions(reactionModels);
        }

        // Runs even when reaction or reactions is absent, so getFeedReactionById may receive a
        // null number, a null list or both; it must run after both setters above.
        post.setFeedModel(ReactionsPresenter.getFeedReactionById(post.getReaction(), post.getServerReactions()));
        return post;
    }

    /**
     * An empty body, for example after a read failure, makes the JSONObject constructor throw
     * JSONException, which both public callers catch.
     */
    private JSONObject parseBodyToJson(TypedInput typedInput) throws JSONException {
        String strBody = parseBodyToString(typedInput);
        return new JSONObject(strBody);
    }

    /**
     * Decodes with the platform default charset and appends a line separator after every line,
     * including the last. Because the return sits in finally, the text read so far is returned
     * even after an IOException.
     */
    private String parseBodyToString(TypedInput input) {
        StringBuilder out = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input.in()));
            String newLine = System.getProperty("line.separator");
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append(newLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            return out.toString();
        }
    }
}
