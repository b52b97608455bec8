/*
 * Builds a list of favourite posts with one requested post at the front. It first queries all
 * posts with FAVORITE equal to 1, skips the requested id, and attaches each post's category from
 * its own cursor. It then reads the requested post through its item URI and inserts it at the
 * head, whether or not that post is a favourite.
 */
package com.veldavio.android.loaders;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.utils.db.ContentProviderUtils;

import java.util.LinkedList;
import java.util.List;

public class BookmarkLoader extends AsyncLoader<List<Post>> {
  private static final String BOOKMARK_FAVOURITE = "1";
  private final long mPostId;

  public BookmarkLoader(Context context, long postId) {
    super(context);
    mPostId = postId;
  }

  @Override public List<Post> loadInBackground() {
    LinkedList<Post> result = new LinkedList<>();

    ContentResolver contentResolver;

    Post particularPost;

    contentResolver = getContext().getContentResolver();

    String selection = "FAVORITE=?";
    String[] selectionArgs = new String[] { BOOKMARK_FAVOURITE };

    Cursor cursor = contentResolver.query(NewsContract.NEWS_POST_URI, null, selection, selectionArgs, null);

    if (cursor != null) {
      while (cursor.moveToNext()) {
        long postId = cursor.getLong(cursor.getColumnIndex("_id"));
        // Skipping the requested id here stops it appearing twice, because the same post is added
        // at the front after the loop.
        if (postId == mPostId) continue;
        Cursor cursorCategory = ContentProviderUtils.getCategoryForPost(getContext(), postId);
        Post post = ModelsConverter.convertPost(getContext(), cursor, cursorCategory);
        // Each category cursor is closed right after its post is built, so at most one category
        // cursor stays open per row.
        if (cursorCategory != null) {
          cursorCategory.close();
        }
        result.add(post);
      }
      // The favourites cursor is closed before the variable is reused for the single-post query
      // below.
      cursor.close();
    }

    // The requested post is always placed first
    Uri uri = Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, String.valueOf(mPostId));
    cursor = contentResolver.query(uri, null, null, null, null);
    Cursor cursorCategory = ContentProviderUtils.getCategoryForPost(getContext(), mPostId);
    particularPost = ModelsConverter.convertPostAndClose(getContext(), cursor, cursorCategory);
    // addFirst puts the requested post at index 0; for example, favourites 5 and 7 with requested
    // id 9 give 9, 5, 7, and requested id 5 gives 5, 7.
    result.addFirst(particularPost);

    return result;
  }
}
