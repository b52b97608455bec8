package com.veldavio.android.models;

import android.os.Parcel;

/**
 * Answer to a login on the older comments API: the same response as the current one.
 */
public class RegistrationResponse extends com.veldavio.android.data.network.response.RegistrationResponse {

    protected RegistrationResponse(Parcel in) {
        super(in);
    }
}
