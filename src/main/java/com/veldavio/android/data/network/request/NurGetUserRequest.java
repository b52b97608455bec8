package com.veldavio.android.data.network.request;

/**
 * Starts a password reset for the account with this phone number.
 */
public class NurGetUserRequest {
    private String phone;

    public NurGetUserRequest(String phone) {
        this.phone = phone;
    }
}
