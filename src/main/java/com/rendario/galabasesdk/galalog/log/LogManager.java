/*
 * Writes error reports through GalaLogManager's error log, tagged with a source name. Only one
 * instance exists, for the platform source.
 */
package com.rendario.galabasesdk.galalog.log;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * Reports errors of one source; platform() is the channel's (here Huawei's).
 */
public class LogManager {
    private static final LogManager PLATFORM = new LogManager("platform");
    private final String source;

    private LogManager(String source) {
        this.source = source;
    }

    public static LogManager platform() {
        return PLATFORM;
    }

    public void error(String message, String detail) {
        // The output is the source, then " error: ", then message and detail joined by a space; a
        // null detail prints as "null".
        GalaLogManager.LogE(source + " error: " + message + " " + detail);
    }
}
