package com.veldavio.android.data.network.request;

/**
 * New comments account: display name, phone number and password.
 */
public class NurCommentsRegistrationRequest {
    private String username;
    private String phone;
    private String password;

    public NurCommentsRegistrationRequest(String name, String phone, String password) {
        this.username = name;
        this.phone = phone;
        this.password = password;
    }
}
