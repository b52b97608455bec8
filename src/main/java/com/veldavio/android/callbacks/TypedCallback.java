package com.veldavio.android.callbacks;

/**
 * Callback that receives a value of type T
 */
public interface TypedCallback<T> {
    /**
     * Receives the delivered value; this interface sets no rule about the calling thread or null
     * values.
     */
    void onCall(T data);
}
