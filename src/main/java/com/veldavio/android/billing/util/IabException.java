package com.veldavio.android.billing.util;

/**
 * Encapsulates result error info for failed billing operations.
 */
@SuppressWarnings("serial")
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        // Chains with a null cause.
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        // The exception message is taken from the result, so getMessage matches the IabResult
        // message.
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /**
     * Returns the IAB result (error) that this exception signals.
     */
    public IabResult getResult() {
        return mResult;
    }
}
