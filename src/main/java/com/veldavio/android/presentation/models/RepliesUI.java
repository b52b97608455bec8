/*
 * Pairs a parentId string with a CommentsUI page, so replies carry their own paging cursor and
 * more-pages flag.
 */
package com.veldavio.android.presentation.models;

public class RepliesUI {
    public String parentId;
    public CommentsUI comments;

    public RepliesUI(String parentId, CommentsUI comments) {
        this.parentId = parentId;
        this.comments = comments;
    }
}
