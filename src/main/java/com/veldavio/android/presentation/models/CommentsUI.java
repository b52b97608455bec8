/*
 * Holds one page of comments, the cursor that marks where that page ended, and a flag that says
 * whether another page can be requested. All fields are public and can be changed after
 * construction.
 */
package com.veldavio.android.presentation.models;

import com.veldavio.android.data.network.response.BaseComment;

import java.util.List;

public class CommentsUI {
  public List<BaseComment> baseComments;
  public String endCursor;
  public boolean hasNextPage;

  public CommentsUI(List<BaseComment> baseComments, String endCursor, boolean hasNextPage) {
    this.baseComments = baseComments;
    this.endCursor = endCursor;
    this.hasNextPage = hasNextPage;
  }
}
