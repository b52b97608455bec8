package com.veldavio.android.data.network.request;

/**
 * Checks the confirmation code sent to this phone number.
 */
public class NurVerifySmsCodeRequest {
    private String phone;
    private String code;

    public NurVerifySmsCodeRequest(String phone, String smsCode) {
        this.phone = phone;
        this.code = smsCode;
    }
}
