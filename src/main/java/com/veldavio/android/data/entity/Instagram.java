/*
 * Gson fills the private fields from the oEmbed JSON keys named in @SerializedName. There are no
 * setters, so values come only from deserialization, and a key missing from the response leaves
 * its getter returning null.
 */
package com.veldavio.android.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An Instagram post as the oEmbed endpoint describes it.
 */
public class Instagram {

    @SerializedName("thumbnail_url")
    private String imageUrl;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("title")
    private String title;
    @SerializedName("author_url")
    private String authorUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }
}
