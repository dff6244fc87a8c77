// Stand-in for the Huawei SDK (HMS), not the real library: an order, kept as its JSON fields.
package com.huawei.hms.iap.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PurchaseIntentWithPriceReq {
    private final Map<String, Object> order = new LinkedHashMap<>();

    public void setCurrency(String currency) {
        order.put("currency", currency);
    }

    public void setDeveloperPayload(String developerPayload) {
        order.put("developerPayload", developerPayload);
    }

    public void setPriceType(int priceType) {
        order.put("priceType", priceType);
    }

    public void setSdkChannel(String sdkChannel) {
        order.put("sdkChannel", sdkChannel);
    }

    public void setProductName(String productName) {
        order.put("productName", productName);
    }

    public void setAmount(String amount) {
        order.put("amount", amount);
    }

    public void setProductId(String productId) {
        order.put("productId", productId);
    }

    public void setServiceCatalog(String serviceCatalog) {
        order.put("serviceCatalog", serviceCatalog);
    }

    public void setCountry(String country) {
        order.put("country", country);
    }

    public String getProductId() {
        return (String) order.get("productId");
    }

    public String toJson() {
        return new JSONObject(order).toString();
    }
}
