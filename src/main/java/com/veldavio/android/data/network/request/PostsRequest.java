/*
 * Mutable parameters for a post-list request. The two constructors fill separate fields: one
 * stores only a PostRequestParams object, and the other stores only the offset post id, page size,
 * category name and category id. Any field the chosen constructor skips keeps its Java default
 * (null, 0 or false) until a setter changes it. showTrendings, connection and shortPost can be set
 * only through setters.
 */
package com.veldavio.android.data.network.request;

public class PostsRequest {

  private PostRequestParams params;

  private int offsetPostId;

  private int perPage;

  private String category;
  private int categoryId;

  private boolean showTrendings;

  private int connection;

  private boolean shortPost;

  /**
   * Stores params as given. Nothing here copies its values into this object's own fields, such as
   * connection.
   */
  public PostsRequest(PostRequestParams params) {
    this.params = params;
  }

  /**
   * per_page is stored in perPage, and postId is stored in offsetPostId.
   */
  public PostsRequest(int postId, int per_page, String category, int categoryId) {
    this.offsetPostId = postId;
    this.perPage = per_page;
    this.category = category;
    this.categoryId = categoryId;
  }

  public int getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }

  public PostRequestParams getParams() {
    return params;
  }

  public void setParams(PostRequestParams params) {
    this.params = params;
  }

  public boolean isShowTrendings() {
    return showTrendings;
  }

  public void setShowTrendings(boolean showTrendings) {
    this.showTrendings = showTrendings;
  }

  public int getConnection() {
    return connection;
  }

  public void setConnection(int connection) {
    this.connection = connection;
  }

  public boolean isShortPost() {
    return shortPost;
  }

  public void setShortPost(boolean shortPost) {
    this.shortPost = shortPost;
  }

  public int getOffsetPostId() {
    return offsetPostId;
  }

  public void setOffsetPostId(int offsetPostId) {
    this.offsetPostId = offsetPostId;
  }

  public int getPerPage() {
    return perPage;
  }

  public void setPerPage(int perPage) {
    this.perPage = perPage;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }
}
