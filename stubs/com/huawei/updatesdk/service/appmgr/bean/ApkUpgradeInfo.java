// Stand-in for the Huawei SDK (HMS), not the real library: an update on offer.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
