package com.veldavio.android.data.network.request;

/**
 * Asks the comments API to send a confirmation code to this phone number.
 */
public class NurGetSmsCodeRequest {
    private String phone;

    public NurGetSmsCodeRequest(String phone) {
        this.phone = phone;
    }
}
