// Stand-in for the Huawei SDK (HMS), not the real library: billing is absent, and the stand-in
// answers unpaid. It owns no purchase unless a test adds one to ownedPurchases, and it holds no
// key, so every signature it gives is empty.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.json.JSONException;

public class Iap {
    public static final String CHECKOUT_ACTION = "com.huawei.hms.iap.CHECKOUT";
    public static final int PRODUCT_OWNED = 60051;
    public static final int PRODUCT_NOT_OWNED = 60052;

    // The owned, unconsumed purchases as InAppPurchaseData JSON: set only by a test's own call.
    public static final List<String> ownedPurchases = new ArrayList<>();

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    private static <T> Task<T> failure(int code) {
        return new Task<>(null, new IapApiException(new Status(code, null)));
    }

    // The owned purchase whose field has that value, null when there is none.
    private static String owned(Function<InAppPurchaseData, String> field, String value) {
        for (String data : ownedPurchases) {
            try {
                if (field.apply(new InAppPurchaseData(data)).equals(value)) {
                    return data;
                }
            } catch (JSONException ignored) {
                // Not a purchase: it matches nothing.
            }
        }
        return null;
    }

    public static class IapClient {
        // The order is handed to the (absent) checkout screen, which resolves the status.
        public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
            if (owned(InAppPurchaseData::getProductId, req.getProductId()) != null) {
                return failure(PRODUCT_OWNED);
            }
            String order = req.toJson();
            Intent checkout = new Intent(CHECKOUT_ACTION).putExtra("paymentData", order);
            // The payment signature is empty, whereas the SDK returns a signature of the payment
            // data.
            return new Task<>(new PurchaseIntentResult(new Status(0, checkout), order, ""), null);
        }

        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
            return new PurchaseResultInfo(IapClientHelper.parseRespCodeFromIntent(data),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
        }

        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
            List<String> signatures = Collections.nCopies(ownedPurchases.size(), "");
            // Every owned purchase comes back in one result with no continuation token, whereas
            // the SDK can split them over pages.
            return new Task<>(new OwnedPurchasesResult(new ArrayList<>(ownedPurchases), signatures), null);
        }

        public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
            String purchase = owned(InAppPurchaseData::getPurchaseToken, req.getPurchaseToken());
            if (purchase == null) {
                return failure(PRODUCT_NOT_OWNED);
            }
            ownedPurchases.remove(purchase);
            return new Task<>(new ConsumeOwnedPurchaseResult(), null);
        }
    }
}
