/*
 * Pairs the store's response code with a message; success means the code equals
 * BILLING_RESPONSE_RESULT_OK (0), so IabHelper's unavailable result, code 3, reads as a failure.
 */
package com.veldavio.android.billing.util;

/**
 * Outcome of a billing operation: the store's response code and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // For IabHelper's unavailable result this gives "IabResult: Billing service unavailable on
        // device. (response: 3)".
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
