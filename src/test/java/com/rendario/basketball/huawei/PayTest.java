/*
 * Tests the pay flow against the Iap class. It covers creating an order, handling checkout results
 * by return code, checking owned purchases again at login, and consuming purchases when the game
 * ends an order. purchase() builds each purchase as JSON with a developerPayload of "o-" plus the
 * token, in the same form as the order ids.
 */
package com.rendario.basketball.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.Iap;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends GameStart {
    /**
     * currencyAmount is in cents: 600 becomes the amount "6.00" in the logged payment data.
     */
    private static final String ORDER = "{\"productId\":\"coin6\",\"orderId\":\"o-1\",\"productName\":\"Coins\","
        + "\"productDesc\":\"6 coins\",\"currencyAmount\":\"600\"}";
    private static final String SIGN_FAILED = "CheckOwnedPurchases check sign failed";

    /**
     * For example, the token t1 gives the payload o-t1, which the end-order test expects to find
     * in its log line.
     */
    private static String purchase(String token, String productId) {
        return "{\"purchaseToken\":\"" + token + "\",\"productId\":\"" + productId
            + "\",\"developerPayload\":\"o-" + token + "\"}";
    }

    @Test
    public void payCreatesTheOrderAndStopsAtTheSignatureCheck() throws Exception {
        startGame();
        assertEquals("", call("gala_base_sdk_pay", ORDER));
        // The SDK logs "paymentData" directly followed by the order JSON; get() fails the test if
        // no such line exists.
        String paymentData = log().stream().filter(line -> line.startsWith("paymentData")).findFirst().get();
        JSONObject order = new JSONObject(paymentData.substring("paymentData".length()));
        assertEquals("6.00", order.getString("amount"));
        assertEquals("o-1", order.getString("developerPayload"));
        // The payment stops at the signature check, which the game sees as pay_fail carrying the
        // order id o-1.
        assertTrue(log().contains("check sign failed"));
        assertEquals(List.of("gala_base_sdk_pay_fail o-1"), events);
    }

    @Test
    public void payForAnOwnedProductQueriesTheOwnedPurchases() {
        // Owning coin6 already makes pay check the owned purchases instead of creating an order:
        // no paymentData is logged and no event is sent.
        Iap.ownedPurchases.add(purchase("t1", "coin6"));
        startGame();
        call("gala_base_sdk_pay", ORDER);
        assertTrue(log().contains(SIGN_FAILED));
        assertTrue(log().stream().noneMatch(line -> line.startsWith("paymentData")));
        assertTrue(events.isEmpty());
    }

    @Test
    public void checkoutResultsAreHandledByTheirCode() {
        startGame();
        call("gala_base_sdk_pay", ORDER);
        events.clear();
        Iap.ownedPurchases.add(purchase("t1", "coin6"));
        // Request code 6666 goes to the checkout handler; null data, a missing returnCode, -1 and
        // 0 each take their own branch, which shows in their log lines.
        game.onActivityResult(6666, Activity.RESULT_OK, null);
        assertTrue(log().contains("onActivityResult：data is null"));
        game.onActivityResult(6666, Activity.RESULT_OK, new Intent());
        // An intent without a returnCode is logged as a cancelled purchase.
        assertTrue(log().contains("用户取消购买"));
        game.onActivityResult(6666, Activity.RESULT_OK, new Intent().putExtra("returnCode", -1));
        // returnCode -1 checks the owned purchases again, and that check fails on the signature.
        assertTrue(log().contains(SIGN_FAILED));
        game.onActivityResult(6666, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0)
            .putExtra("inAppPurchaseData", purchase("t1", "coin6")).putExtra("inAppDataSignature", ""));
        // returnCode 0 is logged as success, but verification stops because no public key is
        // configured.
        assertTrue(log().contains("支付成功"));
        assertTrue(log().contains("publicKey is null"));
        // An unrelated request code is ignored, and none of these results sends an event to the
        // game.
        game.onActivityResult(8888, Activity.RESULT_OK, null);
        assertTrue(events.isEmpty());
    }

    @Test
    public void payCheckLoginChecksEachOwnedPurchase() {
        startGame();
        // With no owned purchases nothing is checked, so no signature failure is logged.
        call("gala_base_sdk_pay_check_login", "");
        assertFalse(log().contains(SIGN_FAILED));
        Iap.ownedPurchases.add(purchase("t1", "coin6"));
        Iap.ownedPurchases.add(purchase("t2", "coin12"));
        call("gala_base_sdk_pay_check_login", "");
        // Each owned purchase is checked: two purchases give two signature-failure lines.
        assertEquals(2, Collections.frequency(log(), SIGN_FAILED));
        assertTrue(events.isEmpty());
    }

    @Test
    public void endOrderConsumesEachPurchaseAndLogsUnknownOnes() throws Exception {
        String first = purchase("t1", "coin6");
        String second = purchase("t2", "coin12");
        Iap.ownedPurchases.add(first);
        Iap.ownedPurchases.add(second);
        startGame();
        // Builds the end-order data with the same joiner the pay_success event uses; consuming
        // runs asynchronously, so the test waits until Iap reports nothing owned.
        call("gala_base_sdk_pay_endorder", GalaPayCallBackJson.Create(List.of("o-t1", "o-t2"), List.of(first, second)));
        idleUntil(() -> Iap.ownedPurchases.isEmpty());
        assertTrue(Iap.ownedPurchases.isEmpty());

        // Only transIds is given here. A purchase that is not owned fails to consume, and the log
        // line carries its payload o-t3 and Iap's not-owned code.
        call("gala_base_sdk_pay_endorder", new JSONObject().put("transIds", purchase("t3", "coin6")).toString());
        String failed = "消耗商品失败:o-t3 " + Iap.PRODUCT_NOT_OWNED;
        idleUntil(() -> log().contains(failed));
        assertTrue(log().contains(failed));
    }
}
