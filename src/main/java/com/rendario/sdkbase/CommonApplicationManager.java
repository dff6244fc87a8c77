/*
 * Records the running Application in GalaContext when the application starts.
 */
package com.rendario.sdkbase;

import android.app.Application;

import com.rendario.galabasesdk.utils.macro.GalaContext;

public class CommonApplicationManager {

    public static void onApplicationCreated(Application application) {
        GalaContext.applicationContext = application;
    }
}
