// Stand-in for the Huawei SDK (HMS), not the real library: every purchase it owns is a consumable,
// so the price type selects nothing.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
