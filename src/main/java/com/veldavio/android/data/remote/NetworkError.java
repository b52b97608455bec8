/*
 * Maps a network error to its HTTP status code; NOT_FOUND is 404.
 */
package com.veldavio.android.data.remote;

public enum NetworkError {
    NOT_FOUND(404);

    private int code;

    NetworkError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
