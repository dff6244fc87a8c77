/*
 * Builds the JSON string for the pay success event, with orderIds and transIds fields.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.text.TextUtils;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay_success event's data. transIds is joined the way gala_base_sdk_pay_endorder splits it,
 * so the game can hand it straight back.
 */
public class GalaPayCallBackJson {
    /**
     * An item that itself contains this separator cannot be split back apart correctly.
     */
    public static final String SEPARATOR = "{#}";

    public static String Create(List<String> orderIds, List<String> purchaseDatas) {
        JSONObject json = new JSONObject();
        try {
            // For example, the order ids [o-1, o-2] become "o-1{#}o-2", and an empty list becomes
            // an empty string.
            json.put("orderIds", TextUtils.join(SEPARATOR, orderIds));
            json.put("transIds", TextUtils.join(SEPARATOR, purchaseDatas));
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return json.toString();
    }
}
