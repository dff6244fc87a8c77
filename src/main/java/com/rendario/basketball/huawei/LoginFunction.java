/*
 * Signs the player in with Huawei ID for games and reports the result to the game as login events.
 * call saves the activity and starts the sign-in UI under request code GameEntry.SIGN_IN_INTENT.
 * handleSignInResult takes the intent returned for that request and parses the auth result. On
 * success, currentPlayerInfo fetches the current player and dispatches a JSON object with userId,
 * token and ts. Each failure path here sends a login-fail event with null data.
 */
package com.rendario.basketball.huawei;

import android.app.Activity;
import android.content.Intent;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFunction  implements GalaSdkIFunction {
    public static String channelArgs = "";
    /**
     * Set by call and used by currentPlayerInfo only when GalaContext.mainActivityContext is null;
     * because it is static, the latest call wins.
     */
    private static Activity _activity = null;

    @Override
    public Object call(String string, final Activity activity) {

        _activity = activity;
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        // call only launches the sign-in UI and returns an empty string; handleSignInResult
        // expects the intent that comes back for this request code.
        activity.startActivityForResult(HuaweiIdAuthManager.getService(activity, authParams).getSignInIntent(), GameEntry.SIGN_IN_INTENT);


        return "";
    }



    /**
     * Static entry point for the sign-in result. Apart from the null case, the login event is sent
     * later from a task listener, not during this call.
     */
    public static void handleSignInResult(Intent data) {
        // A null intent, e.g. when the user backs out, ends the login as a failure.
        if (data == null) {
            GalaLogManager.LogE("signIn intent is null");
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_fail", null);
            return;
        }

        Task<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(data);

        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                GalaLogManager.LogD("sign in success.");
                currentPlayerInfo(authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                GalaLogManager.LogE("parseAuthResultFromIntent failed");
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_fail", null);
            }
        });
    }


    // 查询本地存储的玩家信息，当登陆成功后，查询可以成功，如果玩家未登陆，会返回error
    private static void currentPlayerInfo(AuthHuaweiId authHuaweiId) {

        // The global main activity is preferred, with the activity saved by call as a fallback;
        // the cast requires mainActivityContext to hold an Activity when it is set.
        Activity activity = (Activity) GalaContext.mainActivityContext;
        if (activity == null && _activity != null) {
            activity = _activity;
        }

        if (activity == null || authHuaweiId == null) {
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_fail", null);
            GalaLogManager.LogE("context上下文或者authHuaweiId为空 登录失败");
            return;
        }

        // getCurrentPlayer needs the signed-in account from the auth result, so this lookup can
        // run only after a successful sign-in.
        Games.getPlayersClient(activity, authHuaweiId).getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                // Developers can obtain gameAuthSign, ts, playerId, playerLevel of player to verify game link between customer app and game server.
                GalaLogManager.LogD("getPlayerInfo Success, player info: " + player.toString());
                GalaLogManager.LogI("game login: onResult:" + "displayName" + player.getDisplayName() + "playerId" + player.getPlayerId() + "playerLevel" + player.getLevel() + "ts" + player.getSignTs());

                JSONObject loginData = new JSONObject();
                try {
                    loginData.put("userId", player.getPlayerId());
                    loginData.put("token", player.getPlayerSign());
                    // ts joins the sign timestamp and the player level with an underscore, so a
                    // timestamp 12345 and level 3 give "12345_3".
                    loginData.put("ts", player.getSignTs() + "_" + player.getLevel());
                    // JSONObject.toString writes each slash as backslash-slash, so stripping every
                    // backslash turns a value such as a\/b back into a/b; any other backslash
                    // escape in the text is removed too.
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_success", loginData.toString().replace("\\", ""));
                } catch (JSONException e) {
                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_fail", null);
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Every failure sends a fail event; an ApiException also logs its status.
                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_fail", null);
                if (e instanceof ApiException) {
                    GalaLogManager.LogE("getPlayerInfo failed, status: " + ((ApiException) e).getStatusCode());
                }
            }
        });
    }
}
