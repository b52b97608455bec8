package com.veldavio.android.data.network.request;

/**
 * One post by id. categoryId stays 0 unless set; a post fetched from the network is linked to
 * that category when it is stored.
 */
public class SinglePostRequest {
    private int postId;
    private PostRequestParams params;
    private int categoryId;

    public SinglePostRequest(int postId, PostRequestParams params) {
        this.postId = postId;
        this.params = params;
    }

    public int getPostId() {
        return postId;
    }

    public PostRequestParams getParams() {
        return params;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
