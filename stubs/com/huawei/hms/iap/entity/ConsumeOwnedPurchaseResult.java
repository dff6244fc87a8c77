// Stand-in for the Huawei SDK (HMS), not the real library: a consumption that went through.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
