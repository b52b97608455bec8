/*
 * Gson target for a picture object whose silhouette flag and image url are both read as strings;
 * it implements Serializable so it can be written with Java serialization.
 */
package com.veldavio.android.models.facebookresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Picture implements Serializable {
    @SerializedName("is_silhouette")
    private String isSilhouette;
    @SerializedName("url")
    private String url;

    public String getIsSilhouette() {
        return isSilhouette;
    }

    public String getUrl() {
        return url;
    }
}
