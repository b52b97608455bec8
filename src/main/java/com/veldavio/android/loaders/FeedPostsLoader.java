package com.veldavio.android.loaders;

import android.content.Context;
import android.os.Bundle;

import com.veldavio.android.db.repository.FeedRepository;
import com.veldavio.android.db.repository.TrendingRepository;
import com.veldavio.android.models.db.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for load data for news feed. Logic could be reproduced in subclass, override methods
 */
public class FeedPostsLoader extends AsyncLoader<Object> {
  public static final int FIRST_PAGE = 1;
  public static final String LATEST_CATEGORY_SLUG = "latest";
  protected long categoryId;
  protected int page;
  protected boolean fetchCategoryInfo = false;
  private String categorySlug;

  public FeedPostsLoader(Context context, Bundle queryParams) {
    super(context);
    // Absent keys read as 0, 0, false and null; a missing slug turns trending off.
    categoryId = queryParams.getLong(Builder.CATEGORY_ID);
    page = queryParams.getInt(Builder.PAGE);
    fetchCategoryInfo = queryParams.getBoolean(Builder.FETCH_CATEGORY_INFO);
    categorySlug = queryParams.getString(Builder.CATEGORY_SLUG);
  }

  @Override public List<Post> loadInBackground() {
    List<Post> posts = new ArrayList<Post>();
    List<Post> feedPosts = null;

    // Trending posts go before the feed posts, and only for the "latest" category.
    if (readyLoadTrending()) {
      List<Post> trendings = TrendingRepository.getInstance().getTrendingPosts(getContext());
      if (trendings != null && trendings.size() > 0) {
        posts.addAll(trendings);
      }
    }

    feedPosts = FeedRepository.getInstance().loadPostsByCategory(getContext(), categoryId, page, fetchCategoryInfo);

    // With a null feed result, only the trending posts, if any, are returned.
    if (feedPosts != null) {
      posts.addAll(feedPosts);
    }

    // Never null; empty when neither source yields posts.
    return posts;
  }

  private boolean readyLoadTrending() {
    // A null slug gives false, since equals is called on the constant.
    return LATEST_CATEGORY_SLUG.equals(categorySlug);
  }

  /**
   * Builder class for create bundle with parameters for load posts.
   */
  public static class Builder {
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String CATEGORY_SLUG = "CATEGORY_SLUG";
    private static final String FETCH_CATEGORY_INFO = "CATEGORY_INFO";
    private static final String PAGE = "PAGE";

    private Long categoryId;
    private int page;
    /**
     * No setter exists for this field, so build() writes false unless it is set from within the
     * package.
     */
    boolean fetchCategoryInformation;
    private String slug;

    /**
     * Builder class for create bundle for load posts
     */
    public Builder() {
    }

    /**
     * Set category id
     * @param id current category
     */
    public Builder setCategoryId(Long id) {
      categoryId = id;
      return this;
    }

    /**
     * Set categorySlug
     * @param slug current category slug
     */
    public Builder setCategorySlug(String slug) {
      this.slug = slug;
      return this;
    }

    /**
     * Set page which will be loaded
     * @param page load
     */
    public Builder setPage(int page) {
      this.page = page;
      return this;
    }

    /**
     * Build bundle with all parameters for load posts
     */
    public Bundle build() {
      // categoryId is a boxed Long so that an unset id can be told apart from 0.
      if (categoryId == null) {
        throw new IllegalStateException("CategoryId can't be empty");
      }

      // Zero passes this check even though FIRST_PAGE is 1.
      if (page < 0) {
        throw new IllegalStateException("page must be natural number");
      }

      Bundle bundle = new Bundle();
      bundle.putLong(CATEGORY_ID, categoryId);
      // May be null; the loader then treats the category as not "latest".
      bundle.putString(CATEGORY_SLUG, slug);
      bundle.putInt(PAGE, page);
      bundle.putBoolean(FETCH_CATEGORY_INFO, fetchCategoryInformation);

      return bundle;
    }
  }
}
