/*
 * Shared base for the channel tests. Before each test it resets the static state of JosApps and
 * Iap and installs an event listener. It launches the app as the launcher would. It offers helpers
 * to call SDK functions by key, answer activities started for result, read the SDK's log and wait
 * for asynchronous work. The events list collects every event the game receives, each as "event
 * data".
 */
package com.rendario.basketball.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.JosApps;
import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does (the launcher, then GameEntry) and plays the game's part: it
 * calls SDK functions by key, hands back the results of the screens they start, and keeps the
 * events it receives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameStart {
    protected final List<String> events = new ArrayList<>();
    protected ActivityController<InitActivity> init;
    protected ActivityController<GameEntry> entry;
    protected GameEntry game;

    @Before
    public void resetStandIns() {
        // JosApps and Iap keep static fields that survive between tests, so they are reset here
        // before each test sets up its own values.
        JosApps.initFailures.clear();
        JosApps.upgradeInfo = null;
        JosApps.shownUpgradeInfo = null;
        JosApps.shownForceUpdate = false;
        Iap.ownedPurchases.clear();
        // Installed before startGame, so events fired during startup are recorded too; the
        // listener is static and would otherwise still point at the previous test's list.
        GalaBaseSdkInteractionHelper.setGameEventListener((event, data) -> events.add(event + " " + data));
    }

    protected static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    protected GameEntry startGame() {
        // setup() takes the activity through create, start and resume, so InitActivity's hooks run
        // and start the next activity.
        init = Robolectric.buildActivity(InitActivity.class, launcherIntent()).setup();
        // Robolectric records a started activity without launching it, so the intent is read back
        // here and the activity is built explicitly.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        entry = Robolectric.buildActivity(GameEntry.class, next).setup();
        // Assigns the game field and also returns it, so tests can use either.
        return game = entry.get();
    }

    /**
     * Goes through the same registry the game uses, so an unknown key returns "" instead of
     * throwing.
     */
    protected static Object call(String key, String params) {
        return GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callGalaBaseSdkFunction(key, params);
    }

    // Hands data back as the result of the screen the game started last.
    protected void answer(Intent data) {
        // getNextStartedActivityForResult consumes the pending entry, so each answer pairs with
        // one start, and receiveResult finds the request code from that intent; with nothing
        // pending this throws a NullPointerException.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    protected static List<String> log() {
        // Every line Robolectric captured under the SDK's tag, in order, as plain message text.
        return ShadowLog.getLogsForTag(GalaLogManager.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    // Runs what reaches the main looper, from other threads too, until done (5 s at most).
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before each sleep, so the method returns at once if it is already true;
        // otherwise it runs at most 100 rounds of 50 ms, which is 5 s, and then returns without
        // failing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
