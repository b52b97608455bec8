/*
 * Callback for a tap on an item of type T, handed the tapped item.
 */
package com.veldavio.android.presentation.listeners;

public interface ItemClickListener<T> {

    void onClick(T item);
}
