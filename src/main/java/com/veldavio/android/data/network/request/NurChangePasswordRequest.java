package com.veldavio.android.data.network.request;

/**
 * Sets a new password for the account with this phone number.
 */
public class NurChangePasswordRequest {
    private String phone;
    private String password;

    public NurChangePasswordRequest(String phoneNumber, String password) {
        this.phone = phoneNumber;
        this.password = password;
    }
}
