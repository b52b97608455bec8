/*
 * Request body for creating a push user: a fixed project number plus the device token passed in.
 */
package com.veldavio.android.data.network.request;

public class RegisterMailFireUserRequest {
    public int project = 27;
    public String token;

    public RegisterMailFireUserRequest(String token) {
        this.token = token;
    }
}
