package com.veldavio.android.data.network.request;

/**
 * Asks for up to limit posts to recommend after postId, from categoryId.
 */
public class RecommendedRequest {
    private int postId;
    private int limit;
    private int categoryId;

    public RecommendedRequest(int postId, int limit, int categoryId) {
        this.postId = postId;
        this.limit = limit;
        this.categoryId = categoryId;
    }

    public int getPostId() {
        return postId;
    }

    public int getLimit() {
        return limit;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
