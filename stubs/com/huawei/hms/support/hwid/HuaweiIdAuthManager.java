// Stand-in for the Huawei SDK (HMS), not the real library: the sign-in screen is absent. Its
// result intent carries the account as the extras "openId" and "displayName".
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthManager {
    public static final String SIGN_IN_ACTION = "com.huawei.hms.support.hwid.SIGN_IN";
    public static final int NO_ACCOUNT = 2002;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data.getStringExtra("openId");
        if (openId == null) {
            return new Task<>(null, new ApiException(new Status(NO_ACCOUNT, null)));
        }
        return new Task<>(new AuthHuaweiId(openId, data.getStringExtra("displayName")), null);
    }

    public static class HuaweiIdAuthService {
        public Intent getSignInIntent() {
            return new Intent(SIGN_IN_ACTION);
        }
    }
}
