/*
 * Checked exception that carries a numeric failure code next to its message, for
 * ResponseCallback.onFailure.
 */
package com.norlelor.okhttp.net;

/**
 * A failed request: its code and message.
 */
public class OkHttpException extends Exception {
    private final int code;

    public OkHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
