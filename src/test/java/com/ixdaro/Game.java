package com.ixdaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenrozo.eternal.AppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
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

    /** The status at this index of those sent to Game.<method>, as "<code> <msg>". */
    static String status(String method, int index) {
        Map<String, String> json = AppUtils.parseJsonToMap(received(method).get(index));
        return json.get("code") + " " + json.get("msg");
    }

    /** The last status sent to Game.<method> as "<code> <msg>", or "" when none came. */
    static String lastStatus(String method) {
        int count = received(method).size();
        return count == 0 ? "" : status(method, count - 1);
    }

    /** Finishes the screen that the activity last started for a result; gives that screen's intent. */
    static Intent finishScreen(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        return screen.intent;
    }

    /** Every view of this type under the view, in tree order. */
    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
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
