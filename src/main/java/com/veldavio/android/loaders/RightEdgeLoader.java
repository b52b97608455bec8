/*
 * Loads one page of feed posts for a category through the repository's query that also takes a
 * right edge value. It reuses the parent's category id, page and category-info fields, read from
 * the same bundle keys, but replaces the parent's load, so no trending posts are prepended. The
 * nested Builder writes those keys plus the edge and two boolean flags.
 */
package com.veldavio.android.loaders;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.veldavio.android.db.repository.FeedRepository;
import com.veldavio.android.models.db.Post;

import java.util.List;

public class RightEdgeLoader extends FeedPostsLoader {
  private static final String TAG = RightEdgeLoader.class.getSimpleName();

  private long mRightEdge;

  public RightEdgeLoader(Context context, Bundle queryParams) {
    super(context, queryParams);
    mRightEdge = queryParams.getLong(Builder.RIGHT_EDGE);
  }

  @Override public List<Post> loadInBackground() {
    // Page 1 gives 0, page 2 gives 20, page 3 gives 40; page 0 passes the builder check and gives
    // -20.
    int offset = page == FIRST_PAGE ? 0 : page * 20 - 20;
    Log.i(TAG, "Load next 10 elements from page " + page + ", OFFSET " + offset);
    return FeedRepository.getInstance()
        .loadPostsByCategory(getContext(), categoryId, mRightEdge, offset, fetchCategoryInfo);
  }

  public static class Builder {
    private static final String RIGHT_EDGE = "RIGHT_EDGE";
    /**
     * These key strings must match the parent Builder's keys, because the parent constructor reads
     * CATEGORY_ID, PAGE and CATEGORY_INFO with its own constants; no slug is written, so the
     * parent reads a null slug.
     */
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String PAGE = "PAGE";
    private static final String FETCH_CATEGORY_INFO = "CATEGORY_INFO";
    private static final String IS_CONTENT = "IS_CONTENT";
    private static final String IS_RELATED = "IS_RELATED";

    /**
     * The category id is a boxed Long so that an unset value fails in build instead of silently
     * becoming 0.
     */
    private Long mCategoryId;
    boolean mFetchCategoryInformation;
    private int mPage;
    /**
     * A right edge that is never set is written as 0.
     */
    private long mRightEdge;
    private boolean isContent;
    private boolean isRelated;

    /**
     * Set category id
     * @param id current category
     */
    public Builder setCategoryId(Long id) {
      mCategoryId = id;
      return this;
    }

    /**
     * Set page which will be loaded
     * @param page load
     */
    public Builder setPage(int page) {
      this.mPage = page;
      return this;
    }

    public Builder hasContent(boolean is) {
      isContent = is;
      return this;
    }

    public Builder hasRelated(boolean is) {
      isRelated = is;
      return this;
    }

    public Builder hasCategoryInfo(boolean is) {
      mFetchCategoryInformation = is;
      return this;
    }

    public Builder setRightEdge(long edge) {
      mRightEdge = edge;
      return this;
    }

    /**
     * Build bundle with all parameters for load posts
     */
    public Bundle build() {
      if (mCategoryId == null) {
        throw new IllegalStateException("CategoryId can't be empty");
      }

      // Only negative pages are rejected, so a page of 0 reaches the offset formula.
      if (mPage < 0) {
        throw new IllegalStateException("page must be natural number");
      }

      Bundle bundle = new Bundle();
      bundle.putLong(CATEGORY_ID, mCategoryId);
      bundle.putInt(PAGE, mPage);
      bundle.putBoolean(IS_CONTENT, isContent);
      bundle.putBoolean(IS_RELATED, isRelated);
      bundle.putBoolean(FETCH_CATEGORY_INFO, mFetchCategoryInformation);
      bundle.putLong(RIGHT_EDGE, mRightEdge);

      return bundle;
    }
  }
}
