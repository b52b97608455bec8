package com.veldavio.android.data.network.response;

import com.veldavio.android.data.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Object to hold the data of a displayed comment
 */
public class DisplayingComment extends BaseComment implements Serializable {

    /**
     * Identification number of a comment on server side
     */
    private String commentId;
    private String commentAuthor;
    private String commentDate;
    private String commentContent;
    private String formattedCommentData = "";
    private int nestingLevel;

    /**
     * A date ending in 'Z' is read in UTC, any other in the device's default zone. parse(String) reads
     * from the start and ignores trailing text, so "2017-03-01T10:20:30.000Z" parses as 10:20:30.
     */
    SimpleDateFormat iso8601DateFormat =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public DisplayingComment(String commentId, String commentAuthor, String commentDate, String commentContent,
                             int nestingLevel) {
        // Type code 0 marks a real comment row.
        type = 0;

        this.commentId = commentId;
        this.commentAuthor = commentAuthor;
        this.commentDate = commentDate;
        this.commentContent = commentContent;
        this.nestingLevel = nestingLevel;

        // The relative date is computed once here; a later setCommentDate does not change it.
        try {
            if (commentDate != null && commentDate.endsWith("Z")) {
                iso8601DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            formattedCommentData = Utils.getRelativeDateTimeString(iso8601DateFormat.parse(commentDate)).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setNestingLevel(int nestingLevel) {
        this.nestingLevel = nestingLevel;
    }

    /**
     * Boxes the int, so the result is never null.
     */
    public Integer getNestingLevel() {
        return nestingLevel;
    }

    public void setCommentAuthor(String commentAuthor) {
        this.commentAuthor = commentAuthor;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Trims at most one trailing newline and stores the trimmed text, so "hi\n\n" becomes "hi\n".
     * Throws NullPointerException if the content is null.
     */
    public String getContent() {
        //removing new line character at the end of the string for prettier display
        if(commentContent.endsWith("\n")) {
            commentContent = commentContent.substring(0, commentContent.length() - 1);
        }
        return commentContent;
    }

    public String getAuthor() {
        return commentAuthor;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentDateInString() {
        return commentDate;
    }

    public String getFormattedCommentData() {
        return formattedCommentData;
    }
}
