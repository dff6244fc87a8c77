/*
 * Callback pair for one request: either a result object or a coded failure.
 */
package com.norlelor.okhttp.net;

/**
 * Receives a request's outcome on the main thread.
 */
public interface ResponseCallback {
    void onSuccess(Object responseObj);

    void onFailure(OkHttpException exception);
}
