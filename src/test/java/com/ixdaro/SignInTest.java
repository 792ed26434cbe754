/*
 * Robolectric tests of login through requestLogin. The JSON Type picks the flow: 2 and 1 each open
 * a screen for result, and any other Type fails at once. The result handed to AppActivity ends in
 * a status sent to Game.OnUser. On success, msg holds a second JSON object with token, uid, name
 * and user_sdk.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenrozo.eternal.AppActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void googleSignInFinishedByTheActivityResultLogsIn() {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        sdk.setUserCallback("Game", "OnUser");
        sdk.requestLogin("{\"Type\":\"2\"}");
        // From the result extras, id becomes uid, display_name becomes name, and email becomes the
        // token part after "2|".
        Game.finishScreen(activity, Activity.RESULT_OK, new Intent().putExtra("id", "g-4711").putExtra("email", "ann@mail.test").putExtra("display_name", "Ann"));

        HashMap<String, String> answer = AppUtils.parseJsonToMap(Game.received("OnUser").get(0));
        // The code is the LoginStatus ordinal written as text.
        assertEquals(String.valueOf(LoginStatus.LoginSuccess.ordinal()), answer.get("code"));
        HashMap<String, String> user = AppUtils.parseJsonToMap(answer.get("msg"));
        assertEquals("2|ann@mail.test", user.get("token"));
        assertEquals("g-4711", user.get("uid"));
        assertEquals("Ann", user.get("name"));
        assertEquals("googleplay", user.get("user_sdk"));
        assertTrue(sdk.isLogined());

        // The account is cached now: the next Google login needs no screen.
        sdk.requestLogin("{\"Type\":\"2\"}");
        assertEquals(2, Game.received("OnUser").size());
        sdk.logout();
        // Google logout reports only after the main looper runs, while the Facebook logout below
        // reports at once.
        Game.idle();
        assertEquals("6 Google Logout Success!", Game.lastStatus("OnUser"));
        // isLogined is checked false only after onLogout, not after logout alone.
        sdk.onLogout();
        assertFalse(sdk.isLogined());
    }

    @Test
    public void facebookSuccessCancelAndErrorAndOtherTypes() {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        sdk.setUserCallback("Game", "OnUser");
        sdk.requestLogin("{\"Type\":\"1\"}");
        Game.finishScreen(activity, Activity.RESULT_OK, new Intent().putExtra("access_token", "EAAtoken").putExtra("user_id", "fb-99"));
        HashMap<String, String> user = AppUtils.parseJsonToMap(AppUtils.parseJsonToMap(Game.received("OnUser").get(0)).get("msg"));
        // The Facebook token is "1|" plus access_token, and user_id becomes uid.
        assertEquals("1|EAAtoken", user.get("token"));
        assertEquals("fb-99", user.get("uid"));
        assertTrue(sdk.isLogined());
        sdk.logout();
        assertEquals("6 Facebook Logout Success!", Game.lastStatus("OnUser"));

        sdk.requestLogin("{\"Type\":\"1\"}");
        Game.finishScreen(activity, Activity.RESULT_CANCELED, null);
        assertEquals("5 Facebook Login Cancel!", Game.lastStatus("OnUser"));
        sdk.requestLogin("{\"Type\":\"1\"}");
        // An error extra on an OK result still ends as a failed login.
        Game.finishScreen(activity, Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        assertTrue(Game.lastStatus("OnUser").startsWith("5 Facebook Login Error:"));

        sdk.requestLogin("{\"Type\":\"2\"}");
        Game.finishScreen(activity, Activity.RESULT_CANCELED, null);
        assertEquals("5 Google Login Failed!", Game.lastStatus("OnUser"));

        // Type 7 fails without opening a screen, and the logout after it reports the internal
        // variant.
        sdk.requestLogin("{\"Type\":\"7\"}");
        assertEquals("5 No Login SDK is Support!", Game.lastStatus("OnUser"));
        sdk.logout();
        assertEquals("6 Internal Logout Success!", Game.lastStatus("OnUser"));

        sdk.requestChangeUser();
        assertEquals("1 Not support changeUser!", Game.lastStatus("OnUser"));
    }
}
