/*
 * Verifies HMS IAP purchase signatures and handles consumable purchases that are owned but not yet
 * consumed. doCheck checks a SHA256withRSA signature against a base64 X.509 public key read from
 * the SDK properties. Both CheckOwnedPurchases here and PayFunction call it before acting on
 * purchase data. CheckOwnedPurchases asks the IAP client for owned consumables, keeps the entries
 * whose signature verifies, and reports them to the game as one pay-success event.
 * ConsumeOwnedPurchase takes one purchase data JSON string, consumes it by its purchase token, and
 * only logs the outcome.
 */
package com.rendario.basketball.huawei;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class IAPSupport {


    /**
     * public key
     */
    private static String PUBLIC_KEY = null;

    /**
     * sign algorithm
     */
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";


    /**
     * RSA验签名检查
     *
     * @param content 待签名数据
     * @param sign 验签签名
     * @param activity activity
     * @return 布尔值
     */
    public static boolean doCheck(String content, String sign, Activity activity) {
        // The key is read again on each call, so a changed property takes effect on the next
        // check.
        PUBLIC_KEY = FileUtil.readSDKPropertyInfo(activity, "publicKey");

        // An empty or absent key returns false before any verification, so every purchase is
        // treated as unverified until the property is set.
        if (TextUtils.isEmpty(PUBLIC_KEY)) {
            GalaLogManager.LogE("publicKey is null");
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The property is base64 text of an X.509 SubjectPublicKeyInfo encoding, which is the
            // form X509EncodedKeySpec expects.
            byte[] encodedKey = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            // The signature covers the UTF-8 bytes of the exact JSON text, so content must be
            // passed exactly as IAP returned it; reformatting it makes verification fail.
            signature.update(content.getBytes("utf-8"));

            boolean bverify = signature.verify(Base64.decode(sign, Base64.DEFAULT));
            return bverify;

        } catch (NoSuchAlgorithmException e) {
            GalaLogManager.LogE("doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            GalaLogManager.LogE("doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            GalaLogManager.LogE("doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            GalaLogManager.LogE("doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            GalaLogManager.LogE("doCheck UnsupportedEncodingException" + e);
        }

        // Each caught exception above is logged and falls through to here, so callers see a setup
        // or encoding failure as a failed check.
        return false;
    }


    /**
     * 查询已购且未发货的商品列表(消耗型)
     *
     * @param activity activity
     */
    public static void CheckOwnedPurchases(final Activity activity) {
        // 创建OwnedPurchasesReq对象，priceType 0 为消耗型商品
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);

        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // A null result or a null data list sends nothing to the game.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    String inAppPurchaseData;
                    String inAppSignature;
                    List<String> orderId = new ArrayList<>();
                    List<String> purchaseDatas = new ArrayList<>();

                    // 遍历所有已购商品数据
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        // The data and signature lists are parallel, so signature entry i signs
                        // data entry i and both are read at the same index.
                        inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        inAppSignature = result.getInAppSignature().get(i);

                        // An entry with a missing signature, or one that fails doCheck, is logged
                        // and skipped, and the loop moves on to the next entry.
                        if (inAppPurchaseData == null || inAppSignature == null
                                || !doCheck(inAppPurchaseData, inAppSignature, activity)) {
                            GalaLogManager.LogE("CheckOwnedPurchases check sign failed");
                            continue;
                        }

                        purchaseDatas.add(inAppPurchaseData);
                        try {
                            // The developer payload is the orderId that PayFunction put on the
                            // purchase request, so it links this purchase back to the game's
                            // server order.
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            orderId.add(inAppPurchaseDataBean.getDeveloperPayload());
                        } catch (JSONException e) {
                        }
                    }

                    // The event fires only when at least one payload was collected, and it carries
                    // the collected order ids together with the verified purchase data strings in
                    // one call.
                    if (orderId.size() > 0) {
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success", GalaPayCallBackJson.Create(orderId, purchaseDatas));
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures are only logged and no event is sent, so the game gets no answer when
                // the query fails.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatus();
                    int returnCode = apiException.getStatusCode();

                    GalaLogManager.LogE("CheckOwnedPurchases onFailure" + returnCode);
                } else {
                    GalaLogManager.LogE("CheckOwnedPurchases onFailure" + GalaLogManager.getThrowableStackTrace(e));
                }
            }
        });
    }


    /**
     * 消耗尚未发货的商品
     *
     * @param activity
     * @param inAppPurchaseData 从服务器或调用obtainOwnedPurchases接口返回的支付结果
     */
    public static void ConsumeOwnedPurchase(final Activity activity, String inAppPurchaseData) {
        String purchaseToken = "";
        String developerPayload = "";
        try {
            // If the JSON cannot be parsed, the error is logged and the token stays empty, but the
            // consume request is still sent.
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
            developerPayload = inAppPurchaseDataBean.getDeveloperPayload();
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }

        // 创建ConsumeOwnedPurchaseReq对象， 请设置PurchaseToken值为InAppPurchaseData JSON结构体中purchaseToken字段的值
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);

        // A final copy is needed because developerPayload is reassigned inside the try, and the
        // anonymous listeners can capture only effectively final locals.
        final String finalDeveloperPayload = developerPayload;

        // The result is asynchronous and is only logged on either path, so a caller such as
        // PayEndOrderFunction gets no completion signal.
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            // 消耗成功。
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                GalaLogManager.LogD("消耗商品成功" + finalDeveloperPayload);
            }
        }).addOnFailureListener(new OnFailureListener() {
            //消耗失败， 处理异常。
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    GalaLogManager.LogE("消耗商品失败:" + finalDeveloperPayload + " " + returnCode);
                } else {
                    GalaLogManager.LogE("消耗商品失败:" + finalDeveloperPayload + " " + GalaLogManager.getThrowableStackTrace(e));
                }
            }
        });
    }

}
