/*
 * Base launcher activity: on creation it either bows out as a duplicate or runs the subclass's
 * setup hooks, and it can hand off to the next activity.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher's flow. A launcher started again on top of a running game only finishes, so the
 * game is not started twice.
 */
public abstract class GalaBaseInitActivity extends Activity {

    public abstract void initSplashData();

    public abstract void initGame();

    public abstract void doWhenActivityDuplicate();

    public abstract void doWhenActivityNormal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // All three must hold for the duplicate case: not the task root, the MAIN action and the
        // LAUNCHER category; any other intent, or a null one, takes the normal path.
        if (!isTaskRoot() && intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            doWhenActivityDuplicate();
            finish();
            // Returning here keeps the finishing instance from running any setup hook.
            return;
        }
        doWhenActivityNormal();
        initSplashData();
        initGame();
    }

    public void baseStartActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
        // Finishing the launcher removes it from the back stack, so Back from the started activity
        // does not return to it.
        finish();
    }
}
