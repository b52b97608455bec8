/*
 * Body for refreshing a push user's token: the fixed project number, the new token and the user's
 * uid.
 */
package com.veldavio.android.data.network.request;

public class UpdateMailFireUserRequest {
    public int project = 27;
    public String token;
    public int uid;

    public UpdateMailFireUserRequest(String token, int uid) {
        this.token = token;
        this.uid = uid;
    }
}
