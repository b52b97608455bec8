package com.veldavio.android;

/**
 * Build constants. This build has no product flavours, so FLAVOR is empty, as for a build
 * without them.
 */
public final class BuildConfig {
    public static final String FLAVOR = "";
}
