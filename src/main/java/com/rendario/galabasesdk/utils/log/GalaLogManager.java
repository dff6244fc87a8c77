/*
 * Thin static wrappers over android.util.Log at debug, info and error level.
 */
package com.rendario.galabasesdk.utils.log;

import android.util.Log;

/**
 * The SDK's log: every line goes to android.util.Log under one tag.
 */
public class GalaLogManager {
    /**
     * The tests filter captured log lines by this tag, so changing it changes what they see.
     */
    public static final String TAG = "GalaLogManager";

    public static void LogD(String message) {
        Log.d(TAG, message);
    }

    public static void LogI(String message) {
        Log.i(TAG, message);
    }

    public static void LogE(String message) {
        Log.e(TAG, message);
    }

    public static String getThrowableStackTrace(Throwable throwable) {
        // Returns the whole stack trace as text; android.util.Log gives an empty string when the
        // cause chain contains an UnknownHostException.
        return Log.getStackTraceString(throwable);
    }
}
