/*
 * Application entry that, after base setup, hands itself to the HMS utility and then notifies the
 * common application manager, in that order.
 */
package com.rendario.basketball.huawei;

import com.rendario.galabasesdk.base.GalaBaseApplication;
import com.rendario.sdkbase.CommonApplicationManager;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

public class GameApplication extends GalaBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        HuaweiMobileServicesUtil.setApplication(this);
        CommonApplicationManager.onApplicationCreated(this);
    }
}
