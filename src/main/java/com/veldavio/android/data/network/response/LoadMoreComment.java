/*
 * A list entry with type 2 that stands in place of further comments. It carries the end cursor, a
 * parent id and a nesting level instead of comment text.
 */
package com.veldavio.android.data.network.response;

public class LoadMoreComment extends BaseComment {

    private String endCursor;
    private String parentId;
    private int nestingLevel;

    public LoadMoreComment(String parentId, String endCursor, int nestingLevel) {
        // Tag 2 separates this entry from shown comments (0) and progress bars (1) held in the
        // same list.
        type = 2;

        this.endCursor = endCursor;
        this.parentId = parentId;
        this.nestingLevel = nestingLevel;
    }

    public String getEndCursor() {
        return endCursor;
    }

    public void setEndCursor(String endCursor) {
        this.endCursor = endCursor;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getNestingLevel() {
        return nestingLevel;
    }

    public void setNestingLevel(int nestingLevel) {
        this.nestingLevel = nestingLevel;
    }
}
