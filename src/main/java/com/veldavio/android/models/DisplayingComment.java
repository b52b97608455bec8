/*
 * Comment prepared for display with a nesting level for replies; the constructor fills every
 * inherited field through the base-class setters.
 */
package com.veldavio.android.models;

import java.io.Serializable;

public class DisplayingComment extends AbsComment implements Serializable {

    private int mNestingLevel;

    public DisplayingComment(int id, String authorName, String date, String content, int nestingLevel) {
        setCommentId(id);
        setCommentAuthor(authorName);
        setCommentDate(date);
        setCommentContent(content);
        setNestingLevel(nestingLevel);
    }

    public void setNestingLevel(int level) {
        this.mNestingLevel = level;
    }

    public int getNestingLevel() {
        return mNestingLevel;
    }

}
