/*
 * Base comment model holding an id, author, text and a raw date string, shared by display comments
 * and server comment trees. The date stays as text and is parsed only on demand, and equality and
 * hashing use the id alone.
 */
package com.veldavio.android.models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AbsComment implements Serializable {

    protected String comment_author;
    protected int comment_ID;
    protected String comment_content;
    protected String comment_date_clear;

    public void setCommentId(int commentId) {
        this.comment_ID = commentId;
    }

    public void setCommentAuthor(String authorName) {
        this.comment_author = authorName;
    }

    public void setCommentContent(String message) {
        this.comment_content = message;
    }

    public void setCommentDate(String date) {
        this.comment_date_clear = date;
    }

    public int getCommentId() {
        return comment_ID;
    }

    public String getContent() {
        // Strips a single trailing newline and writes the trimmed text back into the field, so the
        // change persists for later calls.
        if (comment_content.endsWith("\n")) {
            comment_content = comment_content.substring(0, comment_content.length()-1);
        }
        return comment_content;
    }

    public String getAuthor() {
        return comment_author;
    }

    public Date getCommentDate() {
        Date date;
        // kk is the hour of day 1 to 24, and the text is read as GMT+6 time; Locale.ENGLISH keeps
        // parsing independent of the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd kk:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+6"));
        // If the stored string cannot be parsed, the current time is returned instead of an
        // exception.
        try {
            date = dateFormat.parse(comment_date_clear);
        } catch (ParseException e) {
            // date in comment_date_clear has wrong format
            date = new Date();
        }
        return date;
    }

    public String getCommentDateInString() {
        return comment_date_clear;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Instances of different subclasses are never equal even with the same id, since the
        // classes must match exactly.
        if (o == null || getClass() != o.getClass()) return false;

        AbsComment comment = (AbsComment) o;

        return comment_ID == comment.comment_ID;
    }

    @Override
    public int hashCode() {
        // Matches equals, which also looks only at the id.
        return comment_ID;
    }
}
