/*
 * Carries the data for posting a comment and builds the GraphQL mutation body for it. The outer
 * object stores post id, content, author, asset id, nesting level and a parent comment id. The
 * constructor leaves the parent comment id null until setParentCommentId is called. The static
 * helpers build a SendCommentRequestBody whose public query and variables fields form the
 * CreateComment mutation request.
 */
package com.veldavio.android.data.network.request;

import com.google.gson.annotations.SerializedName;

public class SendNurCommentRequest {

    private int postId;
    private String parentCommentId;
    private String content;
    private String author;

    private String assetId;
    /**
     * nestingLevel has package access, unlike the other fields, so code in this package can set it
     * directly as well as through the setter.
     */
    int nestingLevel;

    public SendNurCommentRequest(int postId, String content, String author, String assetId, int nestingLevel) {
        this.postId = postId;
        this.content = content;
        this.author = author;
        this.assetId = assetId;
        this.nestingLevel = nestingLevel;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetId() {
        return assetId;
    }

    public int getNestingLevel() {
        return nestingLevel;
    }

    public void setNestingLevel(int nestingLevel) {
        this.nestingLevel = nestingLevel;
    }

    /**
     * Argument order is assetId, content, parentId. content is stored as the mutation's $message.
     */
    public static SendCommentRequestBody getSendCommentRequestBody(String assetId, String content, String parentId) {
        return new SendCommentRequestBody(assetId, content, parentId);
    }

    public static SendCommentRequestBody getSendCommentRequestBody(String assetId, String content) {
        return new SendCommentRequestBody(assetId, content);
    }

    /**
     * Body for the CreateComment mutation. The response selects the new comment's id, body and
     * author username, plus the translation keys of any errors.
     */
    public static class SendCommentRequestBody {
        public String query = "mutation CreateComment($assetID: ID!, $message: String!, $parentId: ID) {\n" +
                "  createComment(input: {\n" +
                "    asset_id: $assetID,\n" +
                "    body: $message\n" +
                "    parent_id: $parentId\n" +
                "  })\n" +
                "  {\n" +
                "    comment {\n" +
                "      id\n" +
                "      body\n" +
                "      user {\n" +
                "        username\n" +
                "      }\n" +
                "    }\n" +
                "    errors {\n" +
                "      translation_key\n" +
                "    }\n" +
                "  }\n" +
                "}";
        public Variables variables = new Variables();

        /**
         * Two-argument form for a top-level comment: parentId stays null. The query declares
         * $parentId as ID without !, so a null value is allowed.
         */
        public SendCommentRequestBody(String assetId, String content) {
            variables.assetId = assetId;
            variables.message = content;
        }

        public SendCommentRequestBody(String assetId, String content, String parentId) {
            variables.assetId = assetId;
            variables.message = content;
            variables.parentId = parentId;
        }

        public class Variables {
            /**
             * SerializedName makes Gson write this field as assetID to match the mutation's
             * $assetID. Without it the key would be assetId, and GraphQL variable names are
             * case-sensitive.
             */
            @SerializedName(value = "assetID")
            public String assetId;
            /**
             * parentId and message are written under their field names, which match $parentId and
             * $message.
             */
            public String parentId;
            public String message;
        }
    }
}
