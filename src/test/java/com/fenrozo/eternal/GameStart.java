package com.fenrozo.eternal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: Android (Robolectric here) starts AppActivity, then this plays the game's
 * part, calling the bridge by its ids and printing what the game gets back. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Class<?> bridge = Class.forName(AppActivity.getV(2));
        Method getFunc = bridge.getMethod("getFunc", int.class);
        Object sdk = bridge.getMethod((String) getFunc.invoke(null, 0)).invoke(null);
        System.out.println("bridge: " + bridge.getName());
        bridge.getMethod((String) getFunc.invoke(null, 11), String.class, String.class).invoke(sdk, "GameRoot", "OnUserResult");
        System.out.println("device id: " + bridge.getMethod((String) getFunc.invoke(null, 1)).invoke(sdk));
        System.out.println("battery: " + bridge.getMethod((String) getFunc.invoke(null, 3)).invoke(sdk));
        System.out.println("price 6: " + bridge.getMethod((String) getFunc.invoke(null, 2), String.class, String.class).invoke(sdk, "Order_Price_6", ""));
        bridge.getMethod((String) getFunc.invoke(null, 17), Runnable.class).invoke(sdk, (Runnable) () -> System.out.println("init done"));
        bridge.getMethod((String) getFunc.invoke(null, 18), String.class).invoke(sdk, "{\"Type\":\"3\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
