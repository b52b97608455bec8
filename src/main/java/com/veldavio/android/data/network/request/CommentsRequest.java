/*
 * Mutable parameter object for fetching one page of comments on a post, with a page limit and a
 * comment id offset.
 */
package com.veldavio.android.data.network.request;

public class CommentsRequest {

  private int commentOffsetId;

  private int postId;

  private int limit;

  /**
   * Arguments arrive as limit, postId, offset, which is not the field declaration order. Because
   * all three are ints, swapping two of them would still compile.
   */
  public CommentsRequest(int limit, int postId, int commentOffsetId) {
    this.limit = limit;
    this.postId = postId;
    this.commentOffsetId = commentOffsetId;
  }

  public int getCommentOffsetId() {
    return commentOffsetId;
  }

  public void setCommentOffsetId(int commentOffsetId) {
    this.commentOffsetId = commentOffsetId;
  }

  public int getPostId() {
    return postId;
  }

  public void setPostId(int postId) {
    this.postId = postId;
  }

  public int getLimit() {
    return limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }
}
