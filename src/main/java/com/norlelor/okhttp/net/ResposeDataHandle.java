/*
 * Pairs one request's listener with the class its reply is parsed into; both fields are public and
 * can be changed after construction.
 */
package com.norlelor.okhttp.net;

/**
 * The listener of a request and the class its reply is parsed as; a null class hands the raw
 * bytes on.
 */
public class ResposeDataHandle {
    public ResponseCallback mListener;
    public Class mClass;

    public ResposeDataHandle(ResponseCallback listener, Class clazz) {
        this.mListener = listener;
        this.mClass = clazz;
    }
}
