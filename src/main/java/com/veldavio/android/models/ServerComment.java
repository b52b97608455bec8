/*
 * Gson-mapped comment from the server. The annotated fields hold the ids, author, recipient,
 * message, vote counts and creation date. Sending status, reaction status and highlighting are
 * local state with defaults set in their initializers. The recipient ids are boxed Longs so a
 * reply target can be absent, and the hash code comes from the comment id alone.
 */
package com.veldavio.android.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @desc GSON deserializable model for comment.
 */
public class ServerComment implements Serializable {

    /**
     * Starts as DELIVERED, so a comment built from server data counts as delivered unless this is
     * changed later.
     */
    private CommentSendingStatus mCommentSendingStatus = CommentSendingStatus.DELIVERED;

    /**
     * Starts as IDLE, meaning no vote has been recorded.
     */
    private CommentReactionStatus mCommentReactionStatus = CommentReactionStatus.IDLE;

    private boolean isHighlighted;


    /**
     * Boxed, so a missing to_id stays null instead of becoming 0.
     */
    @SerializedName("to_id")
    private Long mRecipientId;

    @SerializedName("to")
    private String mRecipientName;

    @SerializedName("from_id")
    private long mAuthorId;

    @SerializedName("logo")
    private String mProfilePic;

    @SerializedName("id")
    private long mCommentId;

    @SerializedName("neg")
    private int mNegative;

    @SerializedName("pos")
    private int mPositive;

    @SerializedName("msg")
    private String mMessage;

    @SerializedName("from")
    private String mAuthorName;

    @SerializedName("created")
    private String mCreateDate;

    @SerializedName("post_id")
    private long mPostId;

    /**
     * Boxed, so a comment without a parent keeps null here.
     */
    @SerializedName("parent_comment_id")
    private Long mRecipientCommentId;

    public List<ServerComment> getChildren() {
        return null;
    }

    public void setCommentId(long commentId) {
        mCommentId = commentId;
    }

    public void setCommentAuthor(String authorName) {
        mAuthorName = authorName;
    }

    public void setCommentContent(String message) {
        mMessage = message;
    }

    public void setCommentDate(String date) {
        mCreateDate = date;
    }

    public void setProfilePhoto(String profilePhoto) {
        mProfilePic = profilePhoto;
    }

    public long getCommentId() {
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
     * Returns the primitive count boxed as an Integer, so the result is never null.
     */
    public Integer getPositive() {
        return mPositive;
    }

    public void setPositive(int positive) {
        mPositive = positive;
    }

    /**
     * @return return negative value modulo (Because negative value on server is minus)
     */
    public int getNegative() {
        // The server sends the negative count as a negative number, and abs turns -3 into 3. The
        // setter stores its argument unchanged, sign included.
        return Math.abs(mNegative);
    }

    public void setNegative(Integer negative) {
        mNegative = negative;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    public long getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(long authorId) {
        mAuthorId = authorId;
    }

    public String getRecipientName() {
        return mRecipientName;
    }

    public void setRecipientName(String recipientName) {
        mRecipientName = recipientName;
    }

    public Long getRecipientCommentId() {
        return mRecipientCommentId;
    }

    /**
     * Takes a primitive, so this setter can set the recipient comment id but cannot clear it back
     * to null.
     */
    public void setRecipientCommentId(long recipientCommentId) {
        mRecipientCommentId = recipientCommentId;
    }

    public long getPostId() {
        return mPostId;
    }

    public void setPostId(long postId) {
        mPostId = postId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high half with its low half, as
        // Long.hashCode does.
        return (int) (mCommentId ^ (mCommentId >>> 32));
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

    public enum CommentReactionStatus {
        IDLE, POSITIVE, NEGATIVE
    }

    public enum CommentSendingStatus {
        DELIVERED, SENDING, FAILED, DUPLICATE
    }

}
