package com.veldavio.android.models;

/**
 * Answer to a push registration on the older API, in its usual status envelope.
 */
public class RegIdResponse extends ServerResponse {

    /**
     * Status 1 is success, as everywhere in this API.
     */
    public boolean isSuccessful() {
        return getStatus() == 1;
    }
}
