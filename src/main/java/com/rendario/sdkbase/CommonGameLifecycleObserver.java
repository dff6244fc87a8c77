/*
 * Lifecycle observer base whose only job when the game is created is to let a subclass register
 * its SDK functions.
 */
package com.rendario.sdkbase;

import android.app.Activity;

import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;

/**
 * Registers the channel's SDK functions when the game activity is created.
 */
public abstract class CommonGameLifecycleObserver implements GameActivityLifecycleObserver {

    @Override
    public void onCreate(Activity activity) {
        // This runs after GalaContext.mainActivityContext is set, because GameActivity assigns it
        // before notifying the observer.
        initBaseSDKFunctions();
    }

    protected abstract void initBaseSDKFunctions();
}
