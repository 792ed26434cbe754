package com.ixdaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrozo.eternal.AppActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: Android starting the game, and what the game object "Game" received.
 */
final class Game {
    private Game() {
    }

    static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    static SocialPaySdk sdk() {
        return (SocialPaySdk) SdkBase.getInstance();
    }

    /** Runs what the main thread has to do now, and its next frame. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The messages sent to Game.<method>, in order. */
    static List<String> received(String method) {
        String prefix = "Game." + method + ": ";
        return ShadowLog.getLogsForTag("Unity").stream().filter(l -> l.msg.startsWith(prefix))
                .map(l -> l.msg.substring(prefix.length())).collect(Collectors.toList());
    }

    /** The last status sent to Game.<method> as "<code> <msg>", or "" when none came. */
    static String lastStatus(String method) {
        List<String> all = received(method);
        if (all.isEmpty()) return "";
        JSONObject json = new JSONObject(AppUtils.parseJsonToMap(all.get(all.size() - 1)));
        return json.optString("code") + " " + json.optString("msg");
    }

    /** Whether an analytics service logged this event (tags FirebaseAnalytics and AppEvents). */
    static boolean logged(String tag, String event) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(event + " "));
    }

    /** Waits up to five seconds, running the main thread's tasks, until the condition holds. */
    static boolean await(BooleanSupplier condition) {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 250) return false;
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
