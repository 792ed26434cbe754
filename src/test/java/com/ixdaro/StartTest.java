/*
 * Checks what starting AppActivity sets up: UnityPlayer.currentActivity, a connected billing
 * client with store prices, a ready video ad, and analytics logged under both tags. Unlike
 * Game.start, it runs only the tasks already due.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrozo.eternal.AppActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import analytics.AnalyticsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startingAppActivityStartsTheSdkBillingAdsAndAnalytics() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // idle runs the tasks due now without moving the clock, unlike the 50 ms that Game.idle
        // advances.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(activity, UnityPlayer.currentActivity);
        SocialPaySdk sdk = (SocialPaySdk) SdkBase.getInstance();
        assertTrue(sdk.billingConnected);
        // Store prices read as currency, a newline, then the amount; keys 6 and 648 give 0.99 and
        // 99.99.
        assertEquals("USD\n0.99", sdk.getValue("Order_Price_6", ""));
        assertEquals("USD\n99.99", sdk.getValue("Order_Price_648", ""));
        // The Facebook adapter registered, read its keys and loaded a video.
        assertTrue(sdk.isAdVideoReady());

        AnalyticsManager.getInstance().reportEvent("level_up", new HashMap<>());
        // The event name must start a message under both tags, FirebaseAnalytics and AppEvents.
        assertNotNull(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.startsWith("level_up")).findAny().orElse(null));
        assertNotNull(ShadowLog.getLogsForTag("AppEvents").stream().filter(l -> l.msg.startsWith("level_up")).findAny().orElse(null));
    }
}
