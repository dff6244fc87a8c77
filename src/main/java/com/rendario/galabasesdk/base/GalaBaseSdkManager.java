/*
 * Registry that maps string keys to SDK functions. A channel fills it while the game activity is
 * created, and the game later calls into it by key. Each call also passes the current game
 * activity from GalaContext.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one SDK function per key and runs it when the game calls that key.
 */
public class GalaBaseSdkManager {
    private static final GalaBaseSdkManager INSTANCE = new GalaBaseSdkManager();
    /**
     * A plain HashMap with no synchronization.
     */
    private final Map<String, GalaSdkIFunction> functions = new HashMap<>();

    public static GalaBaseSdkManager getGalaBaseSdkManagerInstance() {
        return INSTANCE;
    }

    // A later function under the same key replaces the earlier one.
    public void putAndCoverGalaBaseSdkFunction2Map(String key, GalaSdkIFunction function) {
        functions.put(key, function);
    }

    // The game's entry: runs the function on the game's activity. An unknown key gives "".
    public Object callGalaBaseSdkFunction(String key, String params) {
        GalaSdkIFunction function = functions.get(key);
        if (function == null) {
            GalaLogManager.LogE("no function for key " + key);
            return "";
        }
        // mainActivityContext stays null until GameActivity.onCreate sets it, and casting null
        // succeeds, so a call made before then hands the function a null activity; the function's
        // return value goes straight back to the game.
        return function.call(params, (Activity) GalaContext.mainActivityContext);
    }
}
