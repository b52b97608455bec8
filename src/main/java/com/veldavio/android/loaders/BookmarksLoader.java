/*
 * Loads every post with FAVORITE equal to 1, newest bookmark first by BOOKMARK_UPDATE_DATE,
 * converting them with no category cursor. Each post then gets its category from a separate query
 * on the post-category rows for its id, so a list of n posts costs n extra queries.
 */
package com.veldavio.android.loaders;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Post;

import java.util.List;

public class BookmarksLoader extends AsyncLoader<List<Post>> {

  private static final String POST_FAVOURITE = "1";

  public BookmarksLoader(Context context) {
    super(context);
  }

  @Override public List<Post> loadInBackground() {
    final ContentResolver resolver = getContext().getContentResolver();

    final Cursor favourites = resolver.query(NewsContract.NEWS_POST_URI, null,
        "FAVORITE"
            + " = ?",
        new String[] { POST_FAVOURITE }, "BOOKMARK_UPDATE_DATE" + " DESC");

    List<Post> posts = ModelsConverter.convertPostsAndClose(getContext(), favourites, null);

    // The list is only walked when the converter returned one; a null result is returned
    // unchanged.
    if (posts != null) {
      for (int i = 0; i < posts.size(); i++) {
        Post post = posts.get(i);
        Cursor cursor = resolver.query(NewsContract.NEWS_POSTS_CATEGORIES_URI, null,
            "POST_ID" + "=?", new String[] { String.valueOf(post.getId()) }, null);
        post.setCategory(ModelsConverter.convertCategory(cursor));
        // The per-post cursor is closed after convertCategory has read it, and a null cursor skips
        // the close.
        if (cursor != null) {
          cursor.close();
        }
      }
    }

    return posts;
  }
}
