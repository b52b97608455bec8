package com.veldavio.android.presentation.core.adapter;

/**
 * Base of the listeners that adapter rows report their events of items of type T to.
 */
public interface BaseEventListener<T> {
}
