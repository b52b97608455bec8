/*
 * Mutable parameter holder for loading more replies under one comment: a paging cursor, the asset
 * id, the parent comment id, and the nesting level of the thread being extended. The first three
 * values correspond to the variables of the replies body in NurCommentsRequest, although that
 * constructor takes them in the order assetId, cursor, parentId. nestingLevel has no counterpart
 * in that body.
 */
package com.veldavio.android.data.network.request;

public class NurLoadMoreRepliesRequest {
    private String cursor;
    private String assetId;
    private String parentId;
    private int nestingLevel;

    public NurLoadMoreRepliesRequest(String cursor, String assetId, String parentId, int nestingLevel) {
        this.cursor = cursor;
        this.assetId = assetId;
        this.parentId = parentId;
        this.nestingLevel = nestingLevel;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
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
