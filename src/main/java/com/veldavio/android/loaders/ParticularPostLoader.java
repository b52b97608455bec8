/*
 * Loads one post and its category from the content provider, driven by a Bundle made with the
 * nested Builder. The post id is required and the category id is optional. When a category id is
 * present, that category row is read directly by its item URI; otherwise the category is looked up
 * from the post id. The converter then builds the post from both cursors.
 */
package com.veldavio.android.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.utils.db.ContentProviderUtils;

public class ParticularPostLoader extends AsyncLoader<Object> {
  private Long mPostId;
  private Long mCategoryId;

  public ParticularPostLoader(Context context, Bundle bundle) {
    super(context);
    mPostId = bundle.getLong(Builder.POST_ID);
    // Checking the key keeps mCategoryId null when it was not set, because getLong would otherwise
    // return 0 and the direct branch below would query category 0.
    if (bundle.containsKey(Builder.CATEGORY_ID)) {
      mCategoryId = bundle.getLong(Builder.CATEGORY_ID);
    }
  }

  @Override public Post loadInBackground() {
    Uri uri;

    uri = Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, String.valueOf(mPostId));
    Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
    Cursor categoryCursor;

    if (mCategoryId == null) {
      categoryCursor = ContentProviderUtils.getCategoryForPost(getContext(), mPostId);
    } else {
      uri = Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI_ITEM, String.valueOf(mCategoryId));
      categoryCursor = getContext().getContentResolver().query(uri, null, null, null, null);
    }

    return ModelsConverter.convertPostAndClose(getContext(), cursor, categoryCursor);
  }

  public static class Builder {

    private static final String POST_ID = "POST_ID";
    private static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * Boxed Longs let build tell an unset id, which is null, apart from any real value, including
     * 0.
     */
    private Long mPostId;
    private Long mCategoryId;

    public Builder() {
    }

    public Builder setPostId(long postId) {
      mPostId = postId;
      return this;
    }

    public Builder setCategoryId(long categoryId) {
      mCategoryId = categoryId;
      return this;
    }

    public Bundle build() {
      // Failing here means a bundle from this Builder always carries POST_ID.
      if (mPostId == null) {
        throw new IllegalStateException("you must set post id");
      }
      Bundle bundle = new Bundle();
      bundle.putLong(POST_ID, mPostId);

      if (mCategoryId != null) {
        bundle.putLong(CATEGORY_ID, mCategoryId);
      }
      return bundle;
    }
  }
}
