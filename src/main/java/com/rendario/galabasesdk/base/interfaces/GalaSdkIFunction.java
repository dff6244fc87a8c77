/*
 * Contract for a keyed SDK entry point that takes the game's parameter string and activity.
 */
package com.rendario.galabasesdk.base.interfaces;

import android.app.Activity;

/**
 * A function the game calls by its key through GalaBaseSdkManager.
 */
public interface GalaSdkIFunction {
    Object call(String params, Activity activity);
}
