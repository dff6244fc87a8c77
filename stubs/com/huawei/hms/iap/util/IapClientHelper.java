// Stand-in for the Huawei SDK (HMS), not the real library: the checkout screen's result intent
// carries its code as the extra "returnCode"; none means the user cancelled.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static final int ORDER_STATE_CANCEL = 60000;

    public static int parseRespCodeFromIntent(Intent data) {
        if (data == null || !data.hasExtra("returnCode")) {
            return ORDER_STATE_CANCEL;
        }
        return data.getIntExtra("returnCode", ORDER_STATE_CANCEL);
    }
}
