package com.veldavio.android.models;

/**
 * The oEmbed description of an Instagram post, as the older article renderer reads it.
 */
public class Instagram extends com.veldavio.android.data.entity.Instagram {
}
