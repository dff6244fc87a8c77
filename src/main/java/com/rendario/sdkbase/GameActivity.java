/*
 * Base game activity: on creation it publishes itself as the SDK's main activity context and then
 * notifies the subclass's lifecycle observer.
 */
package com.rendario.sdkbase;

import android.app.Activity;
import android.os.Bundle;

import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galabasesdk.utils.macro.GalaContext;

/**
 * The game's activity. The game engine's view is not part of this project.
 */
public abstract class GameActivity extends Activity {

    protected abstract GameActivityLifecycleObserver getGameActivityLifecycleObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the observer runs, so anything the observer triggers already sees this
        // activity.
        GalaContext.mainActivityContext = this;
        // The observer is fetched again on every creation; a null return would throw here.
        getGameActivityLifecycleObserver().onCreate(this);
    }
}
