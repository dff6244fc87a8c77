/*
 * Hook that GameActivity calls from its own onCreate, passing itself.
 */
package com.rendario.galabasesdk.lifecycle;

import android.app.Activity;

/**
 * Follows the game activity's lifecycle.
 */
public interface GameActivityLifecycleObserver {
    void onCreate(Activity activity);
}
