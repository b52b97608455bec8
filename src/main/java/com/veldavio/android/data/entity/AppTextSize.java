package com.veldavio.android.data.entity;

/**
 * Text size setting; the ordinal is the index of its name in the settings list, and the scale
 * multiplies the base text size.
 */
public enum AppTextSize {
    SMALL(0.8f),
    NORMAL(1.0f),
    LARGE(1.3f);

    private final float scale;

    AppTextSize(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
