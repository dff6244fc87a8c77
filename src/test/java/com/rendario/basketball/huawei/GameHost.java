/*
 * Runnable harness that starts the app under Robolectric and calls one SDK function chosen by
 * system properties. If asked, it answers the screen that function opened. It then prints events
 * until no new ones arrive. With no properties set it calls gala_base_sdk_login with empty params.
 */
package com.rendario.basketball.huawei;

import android.content.Intent;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;

import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android (here Robolectric) starts the app and its launcher; this host does the game
 * engine's part and no more. It calls the SDK function -Dfunction with -Dparams, hands -Dresult
 * (JSON of extras) back as the result of the screen that function started (sign-in, checkout),
 * and prints the events the game receives until they stop.
 */
public class GameHost extends GameStart {

    @Test
    public void run() throws Exception {
        // Sends the Android log to stdout, so the SDK's own log lines appear next to the printed
        // events.
        ShadowLog.stream = System.out;
        startGame();
        // Replaces GameStart's listener with one that also prints; it still fills events, which
        // the final loop watches.
        GalaBaseSdkInteractionHelper.setGameEventListener((event, data) -> {
            events.add(event + " " + data);
            System.out.println("event: " + event + " " + data);
        });
        Object returned = call(System.getProperty("function", "gala_base_sdk_login"), System.getProperty("params", ""));
        System.out.println("returned: \"" + returned + "\"");

        String result = System.getProperty("result");
        // Answers only when -Dresult is given and the game actually started an activity for
        // result; otherwise there is nothing to answer.
        if (result != null && shadowOf(game).peekNextStartedActivityForResult() != null) {
            JSONObject extras = new JSONObject(result);
            Intent data = new Intent();
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = extras.get(key);
                // JSON integers become int extras and every other value becomes a String extra;
                // for example, {"openId":"p1","returnCode":0} gives a String openId and an int
                // returnCode, while a long or a boolean turns into its text.
                if (value instanceof Integer) {
                    data.putExtra(key, (Integer) value);
                } else {
                    data.putExtra(key, String.valueOf(value));
                }
            }
            answer(data);
        }

        // seen starts at -1, so at least one pass runs. Each pass idles for the full 5 s because
        // the predicate is never true, and the loop stops after a pass that adds no events.
        int seen = -1;
        while (seen != events.size()) {
            seen = events.size();
            idleUntil(() -> false);
        }
        System.out.println("events: " + events);
    }
}
