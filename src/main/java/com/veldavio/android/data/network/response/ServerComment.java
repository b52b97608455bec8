/*
 * Represents a comment as the server sends it; Gson reads it through the @SerializedName keys, and
 * it is Serializable so it can be passed whole. Beside the mapped fields it keeps local state: a
 * highlight flag, a sending status and a reaction status, each changed only through its setter.
 */
package com.veldavio.android.data.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServerComment implements Serializable {

    /**
     * Sending progress of a comment; a new object starts as DELIVERED through the field
     * initializer below.
     */
    public enum CommentSendingStatus {
        DELIVERED,
        SENDING,
        FAILED,
        DUPLICATE
    }

    /**
     * Reaction state of the comment; objects start as IDLE.
     */
    public enum CommentReactionStatus {
        IDLE,
        POSITIVE,
        NEGATIVE
    }

    @SerializedName("id")
    private int mCommentId;
    @SerializedName("msg")
    private String mMessage;
    @SerializedName("from")
    private String mAuthorName;
    @SerializedName("created")
    private String mCreateDate;
    @SerializedName("logo")
    private String mProfilePic;
    @SerializedName("pos")
    private int mPositive;
    @SerializedName("neg")
    private int mNegative;
    private boolean isHighlighted;
    @SerializedName("from_id")
    private int mAuthorId;
    @SerializedName("to")
    private String mRecipientName;
    @SerializedName("post_id")
    private int mPostId;
    @SerializedName("parent_comment_id")
    private int mRecipientCommentId;
    @SerializedName("to_id")
    private int mRecipientId;
    /**
     * Gson builds objects through the implicit no-arg constructor, so these initializers run
     * first. The defaults DELIVERED and IDLE stay unless the JSON holds keys named like these
     * fields.
     */
    private CommentSendingStatus mCommentSendingStatus = CommentSendingStatus.DELIVERED;
    private CommentReactionStatus mCommentReactionStatus = CommentReactionStatus.IDLE;

    public void setCommentId(int commentId) {
        this.mCommentId = commentId;
    }

    public void setCommentAuthor(String commentAuthor) {
        this.mAuthorName = commentAuthor;
    }

    public void setCommentContent(String commentContent) {
        this.mMessage = commentContent;
    }

    public void setCommentDate(String commentDate) {
        this.mCreateDate = commentDate;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.mProfilePic = profilePhoto;
    }

    public int getCommentId() {
        return mCommentId;
    }

    public String getContent() {
        return mMessage;
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    public String getCommentDate() {
        return mCreateDate;
    }

    public String getProfilePhoto() {
        return mProfilePic;
    }

    /**
     * Boxes the int, so the result is never null.
     */
    public Integer getPositive() {
        return mPositive;
    }

    public void setPositive(int positive) {
        mPositive = positive;
    }

    /**
     * Returns the magnitude, so a stored neg of -3 reads as 3; Integer.MIN_VALUE stays negative
     * because Math.abs cannot represent its positive.
     */
    public int getNegative() {
        return Math.abs(mNegative);
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException. The value is stored with
     * its sign, and only getNegative drops it.
     */
    public void setNegative(Integer negative) {
        mNegative = negative;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    /**
     * Widens the stored int to long; the setter still takes an int.
     */
    public long getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(int authorId) {
        mAuthorId = authorId;
    }

    public String getRecipientName() {
        return mRecipientName;
    }

    public void setRecipientName(String recipientName) {
        mRecipientName = recipientName;
    }

    public int getRecipientCommentId() {
        return mRecipientCommentId;
    }

    public void setRecipientCommentId(int recipientCommentId) {
        mRecipientCommentId = recipientCommentId;
    }

    public int getPostId() {
        return mPostId;
    }

    public void setPostId(int postId) {
        mPostId = postId;
    }

    public CommentSendingStatus getCommentSendingStatus() {
        return mCommentSendingStatus;
    }

    public void setCommentSendingStatus(CommentSendingStatus commentSendingStatus) {
        mCommentSendingStatus = commentSendingStatus;
    }

    public CommentReactionStatus getCommentReactionStatus() {
        return mCommentReactionStatus;
    }

    public void setCommentReactionStatus(CommentReactionStatus commentReactionStatus) {
        mCommentReactionStatus = commentReactionStatus;
    }

    public List<ServerComment> getChildren() {
        return null;
    }
}
