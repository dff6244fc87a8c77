/*
 * Starts a priced in-app purchase for the game and turns the purchase UI's result into pay events.
 * call copies the product fields, orderId and the amount from the JSON params into static fields.
 * createGetBuyIntentWithPriceReq builds the request from those fields, so call must run before
 * pay. pay creates the purchase intent, verifies its payment data with IAPSupport.doCheck, and
 * launches the purchase UI under REQ_CODE_BUY. The static onActivityResult handles that UI's
 * result with the activity saved by call.
 */
package com.rendario.basketball.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayFunction implements GalaSdkIFunction {

    /**
     * These request codes tell onActivityResult which screen returned: the first purchase UI, or
     * the continued-payment UI launched from pay's failure path.
     */
    static final int REQ_CODE_BUY = 6666;
    static final int REQ_CODE_CONTINUE_PAY = 8888;

    /**
     * Static state shared by call, pay and the static onActivityResult; each call overwrites it,
     * so it holds only the latest purchase.
     */
    private static Activity _activity;
    private static String amount;
    private static String orderId;
    private static String productDesc;
    private static String productId;
    private static String productName;

    public Object call(String params, Activity activity) {
        _activity = activity;

        try {
            JSONObject json = new JSONObject(params);
            productId = json.getString("productId"); // 华为后台商品
            orderId = json.getString("orderId");  // 服务端orderid
            productName = json.getString("productName");
            productDesc = json.getString("productDesc");
            // currencyAmount is divided by 100 with integer division before ".00" is appended, so
            // "1200" gives "12.00".
            amount = Integer.parseInt(json.getString("currencyAmount")) / 100 + ".00";

        } catch (JSONException e) {
            // A JSON error is only logged and pay still runs; any fields the parse did not reach
            // keep their values from the previous call.
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }

        pay(params,activity);

        return "";
    }


    // 创建支付请求，本地验签通过后调起支付界面
    public void pay(String params, final Activity activity){
        PurchaseIntentWithPriceReq req = createGetBuyIntentWithPriceReq();

        // IapApiException：表示调用接口失败。
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntentWithPrice(req);

        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                if (result == null) {
                    // 创建订单失败，请检查传参
                    GalaLogManager.LogE("dealSuccess, result is null");
                } else {
                    Status status = result.getStatus();
                    // hasResolution marks a created order whose purchase screen can be launched;
                    // only then are paymentData and paymentSignature checked.
                    if (status.hasResolution()) {   //创建订单成功，获取验签所需参数
                        GalaLogManager.LogE("paymentData" + result.getPaymentData());
                        GalaLogManager.LogE("paymentSignature" + result.getPaymentSignature());
                        // If either value is null, nothing further happens: no UI is launched and
                        // no event is sent.
                        if (result.getPaymentSignature() != null && result.getPaymentData() != null) {
                            // The purchase screen opens only after the payment data verifies
                            // against the configured public key; on a mismatch, pay-fail is sent
                            // with the orderId.
                            if (IAPSupport.doCheck(result.getPaymentData(), result.getPaymentSignature(), activity)) {
                                try {
                                    status.startResolutionForResult(activity, REQ_CODE_BUY); //验签成功 调起支付
                                } catch (IntentSender.SendIntentException exp) {
                                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(exp));
                                }
                            } else {
                                // 验签失败，请检测您传出的验签参数
                                GalaLogManager.LogE("check sign failed");
                                GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", orderId);
                            }
                        }
                    } else {  // 创建订单失败，请检查传参
                        GalaLogManager.LogE("status.hasResolution() is false");
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", orderId);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only IapApiException is handled; any other exception is dropped without a pay
                // event.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    // Codes 60050 and 60055 launch the resolution carried by the exception's
                    // status under REQ_CODE_CONTINUE_PAY and ignore a launch failure. 60051
                    // re-runs the owned-purchase check, and any other code does nothing.
                    switch (apiException.getStatusCode()) {
                        // 需要用户处理后继续支付
                        case 60050:
                        case 60055: {
                            Status status = apiException.getStatus();
                            if (status.hasResolution()) {
                                try {
                                    status.startResolutionForResult(activity, REQ_CODE_CONTINUE_PAY);
                                } catch (IntentSender.SendIntentException exp) {

                                }
                            }
                            break;
                        }
                        // 已拥有该商品，查询是否存在未消耗的商品
                        case 60051:
                            IAPSupport.CheckOwnedPurchases(activity);
                            break;
                        default:
                            break;
                    }
                }

            }
        });

    }


    private void startActivityForResult(Activity activity, Status status, int requestCode) {
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException exp) {
                GalaLogManager.LogE(exp.getMessage());
            }
        } else {
            // 创建订单失败，请检查传参
            GalaLogManager.LogE("intent is null");
        }
    }

    /**
     * Static, so it can be called without an instance; it uses _activity from the latest call, so
     * call must have run first.
     */
    public static void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case REQ_CODE_BUY: {
                if (data == null){
                    GalaLogManager.LogE("onActivityResult：data is null");
                    return;
                }

                // The return code decides the outcome; 0 is the only case here that can dispatch
                // pay-success.
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(_activity).parsePurchaseResultInfoFromIntent(data);
                switch (purchaseResultInfo.getReturnCode()) {
                    case 60000:
                        // 用户取消购买
                        GalaLogManager.LogE("用户取消购买");
                        break;
                    case -1:
                    case 60051: //查询用户是否存在未消耗的消耗型商品
                        // Return codes -1 and 60051 both re-run the owned-purchase check, which
                        // reports any verified unconsumed purchase as pay-success.
                        IAPSupport.CheckOwnedPurchases(_activity);
                        GalaLogManager.LogE("去查询是否存在未消耗的商品");
                        break;
                    case 0:
                        GalaLogManager.LogE("支付成功");
                        String InAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                        String InAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                        //验签
                        boolean isOK = IAPSupport.doCheck(InAppPurchaseData, InAppPurchaseDataSignature, _activity);
                        if (isOK) {
                            List<String> orderId = new ArrayList<>();
                            List<String> purchaseDatas = new ArrayList<>();

                            JSONObject purchaseData = new JSONObject();    //可根据需求 是否上传必要数据
                            try {
                                purchaseData.put("purchaseData", InAppPurchaseData);
                                purchaseData.put("signature", InAppPurchaseDataSignature);
                            } catch (JSONException e1) {
                                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e1));
                            }

                            new JSONArray().put(purchaseData);
                            purchaseDatas.add(InAppPurchaseData);
                            try {
                                // The developer payload is the orderId set in
                                // createGetBuyIntentWithPriceReq, so the game gets its own server
                                // order id back; if parsing fails, the order id list stays empty
                                // but the event is still sent.
                                InAppPurchaseData purchaseDataBean = new InAppPurchaseData(InAppPurchaseData);
                                orderId.add(purchaseDataBean.getDeveloperPayload());
                            } catch (JSONException e) {

                            }
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success", GalaPayCallBackJson.Create(orderId,purchaseDatas));
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case REQ_CODE_CONTINUE_PAY:  // 继续支付的返回结果
                // The parsed response code is not used, so a continued payment sends no event from
                // here.
                IapClientHelper.parseRespCodeFromIntent(data);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request only from the static fields set by call; productDesc is not used here.
     */
    public PurchaseIntentWithPriceReq createGetBuyIntentWithPriceReq() {
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setCurrency("CNY");
        // 应用内订单号，使用服务端orderid
        req.setDeveloperPayload(orderId);
        // Price type 0 matches the type that IAPSupport.CheckOwnedPurchases queries, so unconsumed
        // purchases made here are found by that check.
        req.setPriceType(0);
        req.setSdkChannel("1");
        req.setProductName(productName);
        req.setAmount(amount);
        req.setProductId(productId);
        // 应用APP对接的服务分类
        req.setServiceCatalog("X6");
        req.setCountry("CN");
        return req;
    }
}
