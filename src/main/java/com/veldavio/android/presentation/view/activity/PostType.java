package com.veldavio.android.presentation.view.activity;

/**
 * Where a post was opened from; its name travels as the "post_type_extra" intent extra.
 */
public enum PostType {
    PUSH, WIDGET, IMMORTAL_PUSH
}
