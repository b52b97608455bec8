package com.veldavio.android.data.network.response;

/**
 * List row for a comment the user just sent, shown as awaiting moderation.
 */
public class ModeratedComment extends BaseComment {

    private String commentContent;
    private String commentId;
    private String commentAuthor;
    private int nestingLevel;

    public ModeratedComment(String commentContent, String commentId, String commentAuthor, int nestingLevel) {
        // Type code 3 marks a moderated-comment row.
        type = 3;

        this.commentContent = commentContent;
        this.commentId = commentId;
        this.commentAuthor = commentAuthor;
        this.nestingLevel = nestingLevel;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentAuthor() {
        return commentAuthor;
    }

    public int getNestingLevel() {
        return nestingLevel;
    }
}
