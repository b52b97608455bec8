/*
 * Mutable holder that pairs a category id with the new position for that category. The constructor
 * sets both values, and the accessors change either one without validation.
 */
package com.veldavio.android.data.network.request;

public class CategoryPositionRequest {
    private int categoryId;
    private int newPosition;

    public CategoryPositionRequest(int categoryId, int newPosition) {
        this.categoryId = categoryId;
        this.newPosition = newPosition;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getNewPosition() {
        return newPosition;
    }

    public void setNewPosition(int newPosition) {
        this.newPosition = newPosition;
    }
}
