/*
 * Stores the game's user info string in private SharedPreferences, but only when the string parses
 * as a JSON object; otherwise the value already stored stays in place.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.Context;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the game's user info, a JSON object, in the SDK's preferences.
 */
public class BaseUpdateUserInfoFunction implements GalaSdkIFunction {
    public static final String PREFERENCES = "gala_base_sdk";
    public static final String KEY_USER_INFO = "userinfo";

    @Override
    public Object call(String params, Activity activity) {
        try {
            // The parse is only a check and its result is discarded; the original text is what
            // gets stored, so key order and spacing are kept.
            new JSONObject(params);
            // apply() writes to disk asynchronously, but the in-memory preferences change at once,
            // so a read right after this sees the new value.
            GalaContext.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(KEY_USER_INFO, params).apply();
            GalaLogManager.LogD("update userinfo: " + params);
        } catch (JSONException e) {
            GalaLogManager.LogE("userinfo is no JSON object: " + params);
        }
        // Returns an empty string whether or not the info was saved, so the caller cannot tell the
        // two cases apart.
        return "";
    }
}
