/*
 * Wraps a Picture under the JSON key data, so Gson can read a reply that nests the picture one
 * level down.
 */
package com.veldavio.android.models.facebookresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PictureData implements Serializable {
    @SerializedName("data")
    private Picture picture;

    public Picture getPicture() {
        return picture;
    }
}
