/*
 * Main game activity for the HMS build. On creation it starts asynchronous JosApps initialization
 * and checks for an app update; the floating buoy appears only after init succeeds, and a forced
 * update dialog only when an SDK property switch reads "true". Activity results are routed to
 * LoginFunction for sign-in and to PayFunction for purchase request codes. The buoy is shown on
 * resume and hidden on pause, and the lifecycle observer registers the login, user-info and pay
 * functions with the base SDK manager under string keys.
 */
package com.rendario.basketball.huawei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.base.functions.BaseUpdateUserInfoFunction;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.sdkbase.CommonGameLifecycleObserver;
import com.rendario.sdkbase.GameActivity;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public class GameEntry extends GameActivity {
    /**
     * Results arriving with this request code are passed to LoginFunction.handleSignInResult.
     */
    public static final int SIGN_IN_INTENT = 3000;
    /**
     * Stays null until init succeeds, which is why onResume and onPause check it first.
     */
    private BuoyClient buoyClient;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceLoaderUtil.setmContext(this);
        initHwSDK();
        GalaLogManager.LogD("华为初始化结束 | init success");
        // Runs right after init is started, not after it completes, since init reports its result
        // through listeners.
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, new UpdateCallBack(this));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SIGN_IN_INTENT == requestCode) {
            LoginFunction.handleSignInResult(data);
        } else {
            GalaLogManager.LogE("unknown requestCode in onActivityResult");
        }
        // Independent of the sign-in branch above, so a pay request code reaches PayFunction here.
        if (requestCode == PayFunction.REQ_CODE_BUY
            || requestCode == PayFunction.REQ_CODE_CONTINUE_PAY) {
            PayFunction.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initHwSDK() {
        // Create an authorization parameter object.
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // Call the init method to initialize JosApps.
        JosApps.getJosAppsClient(this)
            .init(new AppParams(authParams, new AntiAddictionCallback() {
                // When the anti-addiction callback asks to exit, the game receives a
                // logout-success event instead of the process closing.
                public void onExit() {
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_logout_success");
                }
            }))
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override public void onSuccess(Void aVoid) {
                    // The initialization is successful.
                    GalaLogManager.LogE("hw sdk init success");
                    // The buoy is created only on success and shown at once; later onResume calls
                    // show it again.
                    buoyClient = Games.getBuoyClient(GameEntry.this);
                    buoyClient.showFloatWindow();
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override public void onFailure(Exception e) {
                    // Failures that are not ApiException, or that carry other status codes, are
                    // only dropped here, leaving buoyClient null.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        int statusCode = apiException.getStatusCode();
                        // The initialization fails.
                        if (statusCode == 7401 || statusCode == 7400) {
                            // The code treats these two codes as the user rejecting the privacy
                            // protocol and ends the app.
                            GalaLogManager.LogE("has reject the protocol");
                            // 拒绝隐私协议
                            LogManager.platform().error("用户拒绝华为隐私协议", "");
                            // 退出游戏
                            android.os.Process.killProcess(android.os.Process.myPid());
                            // Runs after killProcess for the case where the process has not ended
                            // yet.
                            System.exit(0);
                        } else if (statusCode == -10 || statusCode == 907135003) {
                            //实名错误,重新初始化
                            LogManager.platform().error("用户实名错误:code:" + statusCode, "");
                            // Starts initialization again from the beginning, attaching new
                            // success and failure listeners each time.
                            initHwSDK();
                        }
                    }
                }
            });
    }

    //打开更新弹窗
    public static void checkUpdatePop(boolean forceUpdate, Context context,
        ApkUpgradeInfo appUpdateInfo) {
        // Static, so it works from any Context; UpdateCallBack calls it with the activity it was
        // built with.
        JosApps.getAppUpdateClient(context)
            .showUpdateDialog(context, appUpdateInfo, forceUpdate);
        GalaLogManager.LogD("checkUpdatePop success");
    }

    @Override protected void onResume() {
        super.onResume();
        if (buoyClient != null) {
            buoyClient.showFloatWindow();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (buoyClient != null) {
            buoyClient.hideFloatWindow();
        }
    }

    /**
     * Static nested class, so it holds only the Context passed in and no implicit reference to
     * GameEntry.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Context apiActivity;

        private UpdateCallBack(Context apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // 857 is the default reported when the extra is missing, for both the status and
                // the fail cause.
                int status = intent.getIntExtra("status", 857);
                int rtnCode = intent.getIntExtra("failcause", 857);
                String rtnMessage = intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                GalaLogManager.LogE("更新状态码：" + status + " 错误码：" + rtnCode + " 失败信息:" + rtnMessage);
                // A dialog appears only when the extra is an ApkUpgradeInfo and the switch string
                // equals "true"; any other value, or null, leads to logging only.
                if (info instanceof ApkUpgradeInfo) {
                    ApkUpgradeInfo appUpdateInfo = (ApkUpgradeInfo) info;
                    GalaLogManager.LogE("There is a new update");
                    //判断是否是强制更新
                    String currentSwitch =
                        FileUtil.readSDKPropertyInfo(GalaContext.mainActivityContext,
                            "huawei_forceupdate_switch");
                    if ("true".equals(currentSwitch)) {
                        checkUpdatePop(true, apiActivity, appUpdateInfo);
                    }
                }
            }
        }

        @Override public void onMarketInstallInfo(Intent intent) {
            GalaLogManager.LogD("onMarketInstallInfo:" + intent.toString());
        }

        @Override public void onMarketStoreError(int i) {
            GalaLogManager.LogD("onMarketStoreError:" + i);
        }

        @Override public void onUpdateStoreError(int i) {
            GalaLogManager.LogD("onUpdateStoreError:" + i);
        }
    }

    /**
     * The observer's initBaseSDKFunctions registers five function objects, each under its own
     * string key, with the singleton base SDK manager.
     */
    @Override protected GameActivityLifecycleObserver getGameActivityLifecycleObserver() {
        return new CommonGameLifecycleObserver() {
            @Override protected void initBaseSDKFunctions() {
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance()
                    .putAndCoverGalaBaseSdkFunction2Map(
                        "gala_base_sdk_login", new LoginFunction());
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance()
                    .putAndCoverGalaBaseSdkFunction2Map(
                        "gala_base_sdk_update_userinfo",
                        new BaseUpdateUserInfoFunction());
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance()
                    .putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_pay",
                        new PayFunction());
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance()
                    .putAndCoverGalaBaseSdkFunction2Map(
                        "gala_base_sdk_pay_check_login",
                        new PayCheckLoginFunction());
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance()
                    .putAndCoverGalaBaseSdkFunction2Map(
                        "gala_base_sdk_pay_endorder",
                        new PayEndOrderFunction());
            }
        };
    }
}
