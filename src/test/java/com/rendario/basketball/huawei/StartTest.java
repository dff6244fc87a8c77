/*
 * Tests app startup: the launcher hands off to the game, the contexts are published, and the buoy
 * follows the game's resumed state. It also checks that update offers and the anti-addiction exit
 * reach the game, and that initialisation is retried only for certain error codes.
 */
package com.rendario.basketball.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends GameStart {

    @Test
    public void startsTheGameAndReachesItsFunctions() {
        Application app = RuntimeEnvironment.getApplication();
        startGame();
        // The application reaches both GalaContext and HuaweiMobileServicesUtil.
        assertSame(app, GalaContext.applicationContext);
        assertSame(app, HuaweiMobileServicesUtil.getApplication());
        // InitActivity finishes after starting the game.
        assertTrue(init.get().isFinishing());
        assertSame(game, GalaContext.mainActivityContext);
        assertTrue(Games.getBuoyClient(game).isShowing());
        assertTrue(log().contains("更新状态码：" + JosApps.NO_UPGRADE + " 错误码：857 失败信息:null"));
        // With no upgrade offered, the update check only logs its status and shows nothing.
        assertNull(JosApps.shownUpgradeInfo);

        assertEquals("", call("gala_base_sdk_login", ""));
        // Login opens the sign-in screen for result, with GameEntry.SIGN_IN_INTENT as the request
        // code.
        assertEquals(GameEntry.SIGN_IN_INTENT, shadowOf(game).getNextStartedActivityForResult().requestCode);
        assertEquals("", call("gala_base_sdk_unknown", ""));
    }

    @Test
    public void launcherOnTopOfTheRunningGameOnlyFinishes() {
        ActivityController<InitActivity> again = Robolectric.buildActivity(InitActivity.class, launcherIntent());
        // A launcher intent on an activity that is not the task root takes the duplicate branch,
        // so the activity finishes and starts nothing.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.create();
        assertTrue(again.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void buoyShowsOnlyWhileTheGameIsResumed() {
        startGame();
        // Pausing hides the buoy and resuming shows it again.
        entry.pause();
        assertFalse(Games.getBuoyClient(game).isShowing());
        entry.resume();
        assertTrue(Games.getBuoyClient(game).isShowing());
    }

    @Test
    public void offeredUpdateIsShownForced() {
        // Any offered upgrade info is shown, and shown as a forced update.
        JosApps.upgradeInfo = new ApkUpgradeInfo();
        startGame();
        assertSame(JosApps.upgradeInfo, JosApps.shownUpgradeInfo);
        assertTrue(JosApps.shownForceUpdate);
    }

    @Test
    public void antiAddictionExitLogsTheGameOut() {
        startGame();
        // The anti-addiction exit callback becomes a logout_success event with no data.
        JosApps.appParams.getAntiAddictionCallback().onExit();
        assertEquals(List.of("gala_base_sdk_logout_success null"), events);
    }

    @Test
    public void initRetriesAfterRealNameErrorsOnly() {
        // Both queued init failures are retried in turn and the third attempt succeeds, so the
        // queue drains and the buoy shows.
        JosApps.initFailures.add(-10);
        JosApps.initFailures.add(907135003);
        startGame();
        assertTrue(JosApps.initFailures.isEmpty());
        assertTrue(Games.getBuoyClient(game).isShowing());

        // An init failure of 1 is not retried, so the buoy stays hidden even after a pause and
        // resume.
        JosApps.initFailures.add(1);
        startGame();
        entry.pause().resume();
        assertFalse(Games.getBuoyClient(game).isShowing());
    }
}
