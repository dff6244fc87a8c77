/*
 * Static slots for two Android contexts that the whole SDK shares.
 */
package com.rendario.galabasesdk.utils.macro;

import android.content.Context;

/**
 * Contexts the SDK reaches from anywhere: the application, set when it starts, and the game's
 * activity, set when that activity is created.
 */
public class GalaContext {
    public static Context applicationContext;
    /**
     * Null until the game activity is created; after that it holds the most recent game activity.
     */
    public static Context mainActivityContext;
}
