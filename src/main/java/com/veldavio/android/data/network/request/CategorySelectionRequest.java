/*
 * Holds a category id and its wanted selected state, both fixed at construction; the two getters
 * are the only way to read them back.
 */
package com.veldavio.android.data.network.request;

/**
 * Turns one category on or off.
 */
public class CategorySelectionRequest {
    private int categoryId;
    private boolean select;

    public CategorySelectionRequest(int categoryId, boolean select) {
        this.categoryId = categoryId;
        this.select = select;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isSelect() {
        return select;
    }
}
