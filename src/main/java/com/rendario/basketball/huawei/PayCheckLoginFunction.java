/*
 * A function the game can call to start the owned-purchase check; it returns an empty string at
 * once.
 */
package com.rendario.basketball.huawei;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class PayCheckLoginFunction implements GalaSdkIFunction {

    public Object call(String args, Activity activity) {
        try {
            IAPSupport.CheckOwnedPurchases(activity);
        } catch (NoClassDefFoundError e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }

        return "";
    }

}
