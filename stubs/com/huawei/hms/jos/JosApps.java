// Stand-in for the Huawei SDK (HMS), not the real library: the Huawei host and its app store are
// absent. Init succeeds and keeps its params; the update check finds an update only when a test
// sets one, and the update dialog is only recorded.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.ArrayDeque;
import java.util.Deque;

public class JosApps {
    public static final int NO_UPGRADE = 3;
    public static final int HAS_UPGRADE = 7;

    // Set only by a test's own call: codes the next inits fail with, and the update on offer.
    public static final Deque<Integer> initFailures = new ArrayDeque<>();
    public static ApkUpgradeInfo upgradeInfo;

    // Kept by the stand-in: the last init's params and the update dialog it would show.
    public static AppParams appParams;
    public static ApkUpgradeInfo shownUpgradeInfo;
    public static boolean shownForceUpdate;

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }

    public static class JosAppsClient {
        public Task<Void> init(AppParams params) {
            Integer code = initFailures.poll();
            if (code != null) {
                return new Task<>(null, new ApiException(new Status(code, null)));
            }
            appParams = params;
            return new Task<>(null, null);
        }
    }

    public static class AppUpdateClient {
        public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
            Intent intent = new Intent().putExtra("status", upgradeInfo == null ? NO_UPGRADE : HAS_UPGRADE);
            if (upgradeInfo != null) {
                intent.putExtra("updatesdk_update_info", upgradeInfo);
            }
            // Only onUpdateInfo is ever called, and before checkAppUpdate returns, whereas the SDK
            // answers later and can report store errors through the other callbacks.
            callBack.onUpdateInfo(intent);
        }

        public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
            shownUpgradeInfo = info;
            shownForceUpdate = forceUpdate;
        }
    }
}
