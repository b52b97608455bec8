/*
 * Base for comment-list entries; each subclass constructor sets type (0 shown comment, 1 progress
 * bar, 2 load-more).
 */
package com.veldavio.android.data.network.response;

public abstract class BaseComment {

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
