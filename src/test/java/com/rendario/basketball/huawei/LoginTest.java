/*
 * Tests the login and user-info functions end to end: a call starts the sign-in screen, answer
 * feeds back its result, and the outcome arrives as a game event.
 */
package com.rendario.basketball.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends GameStart {

    @Test
    public void signInWithAnAccountLogsThePlayerIn() throws Exception {
        startGame();
        call("gala_base_sdk_login", "");
        // An openId in the result counts as a signed-in account; displayName is not checked here.
        answer(new Intent().putExtra("openId", "p1").putExtra("displayName", "Ann"));
        assertEquals(1, events.size());
        String success = "gala_base_sdk_login_success ";
        assertTrue(events.get(0).startsWith(success));
        // The event data follows the event name and a space, so cutting off the prefix leaves the
        // JSON.
        JSONObject login = new JSONObject(events.get(0).substring(success.length()));
        assertEquals("p1", login.getString("userId"));
        assertEquals("", login.getString("token"));
        // ts must be digits followed by "_1", for example "12345_1".
        assertTrue(login.getString("ts").matches("\\d+_1"));
    }

    @Test
    public void signInWithoutAnAccountOrWithoutAResultFails() {
        startGame();
        call("gala_base_sdk_login", "");
        // A result without an openId fails with null data.
        answer(new Intent());
        assertEquals(List.of("gala_base_sdk_login_fail null"), events);

        call("gala_base_sdk_login", "");
        // A null result fails in the same way, and the SDK logs that the sign-in intent is null.
        answer(null);
        assertEquals(List.of("gala_base_sdk_login_fail null", "gala_base_sdk_login_fail null"), events);
        assertTrue(log().contains("signIn intent is null"));
    }

    @Test
    public void userInfoKeepsJsonObjectsOnly() {
        startGame();
        SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("gala_base_sdk", Context.MODE_PRIVATE);
        String userInfo = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"level\":\"3\"}";
        // Saving returns "" and stores the text exactly as given.
        assertEquals("", call("gala_base_sdk_update_userinfo", userInfo));
        assertEquals(userInfo, preferences.getString("userinfo", null));

        // Text that is not a JSON object is rejected; the call still returns "" and the earlier
        // value stays.
        assertEquals("", call("gala_base_sdk_update_userinfo", "Ann, level 4"));
        assertEquals(userInfo, preferences.getString("userinfo", null));
    }
}
