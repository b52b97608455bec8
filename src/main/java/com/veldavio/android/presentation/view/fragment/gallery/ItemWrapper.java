package com.veldavio.android.presentation.view.fragment.gallery;

/**
 * One item of the gallery: an image element or an ad view. The item may be null (no ad loaded).
 */
public class ItemWrapper<T> {

    public enum ItemType {
        IMAGE, AD
    }

    private final ItemType type;
    private final T item;

    public ItemWrapper(ItemType type, T item) {
        this.type = type;
        this.item = item;
    }

    public ItemType getType() {
        return type;
    }

    public T getItem() {
        return item;
    }
}
