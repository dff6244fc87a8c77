/*
 * Launches GameEntry from the base init activity's initGame hook, and leaves the splash,
 * duplicate-activity and normal-activity hooks empty.
 */
package com.rendario.basketball.huawei;

import com.rendario.galabasesdk.base.GalaBaseInitActivity;

public class InitActivity extends GalaBaseInitActivity {

    @Override
    public void initSplashData() {
    }

    @Override
    public void initGame() {
        baseStartActivity(GameEntry.class);
    }


    @Override
    public void doWhenActivityDuplicate() {
    }

    @Override
    public void doWhenActivityNormal() {
    }

}
