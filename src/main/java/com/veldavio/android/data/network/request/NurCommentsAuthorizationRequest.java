package com.veldavio.android.data.network.request;

/**
 * Sign-in body of the comments API: the phone number ("77" and nine digits) and password.
 */
public class NurCommentsAuthorizationRequest {
    private String phone;
    private String password;

    public NurCommentsAuthorizationRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
