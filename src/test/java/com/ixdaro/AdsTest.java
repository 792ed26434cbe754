/*
 * Robolectric tests that drive the ad bridge through the SdkBase that Game returns. They check the
 * JSON messages sent to the registered callback and the analytics events logged for each show and
 * close.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.AdView;
import com.fenrozo.eternal.AppActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Expected codes are the enum ordinals as text, so they follow the declaration order of
     * AdStatus; reordering the enum changes every expected string.
     */
    private static String code(AdStatus status) {
        return String.valueOf(status.ordinal());
    }

    @Test
    public void aRewardedVideoShownThroughTheBridgeIsWatchedToTheEnd() {
        Game.start();
        SdkBase sdk = Game.sdk();
        // The callback is set before any show, so every message in this test goes to OnAd.
        sdk.setAdCallback("Game", "OnAd");
        assertTrue(sdk.isAdVideoReady());
        sdk.showAdVideo();
        // Messages are checked only after idle has let the main looper run the queued work.
        Game.idle();
        assertEquals(Arrays.asList(
                        "{\"msg\":\"Show Ad Video Start!\",\"code\":\"" + code(AdStatus.ShowAdVideoStart) + "\"}",
                        "{\"msg\":\"Show Ad Video Success!\",\"code\":\"" + code(AdStatus.ShowAdVideoSuccess) + "\"}"),
                Game.received("OnAd"));
        // The show and the close are each checked in one service only: the show in Firebase and
        // the close in App Events.
        assertTrue(Game.logged("FirebaseAnalytics", "video_show"));
        assertTrue(Game.logged("AppEvents", "video_close"));
        // The next video loads after the close.
        assertTrue(sdk.isAdVideoReady());
    }

    @Test
    public void interstitialBannerAndAVideoThatIsNotLoaded() {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        sdk.setAdCallback("Game", "OnAd");

        sdk.showInterAds();
        Game.idle();
        // The adapter closes an interstitial with no "Status", which the bridge reports as failed.
        assertEquals(code(AdStatus.ShowAdInterStart) + " Show Ad Inter Start!", Game.status("OnAd", 0));
        assertEquals(code(AdStatus.ShowAdInterFailed) + " Show Ad Inter Failed!", Game.status("OnAd", 1));
        assertTrue(Game.logged("FirebaseAnalytics", "interstitial_show"));

        sdk.showBannerAds();
        Game.idle();
        // The banner is searched for as an AdView anywhere under the window's decor view; exactly
        // one must be there, and it must be visible.
        List<AdView> banners = Game.find(activity.getWindow().getDecorView(), AdView.class);
        assertEquals(1, banners.size());
        AdView banner = banners.get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(Game.logged("AppEvents", "banner_show"));
        sdk.hideBannerAds();
        Game.idle();
        // Hiding removes the AdView from the view tree rather than only making it invisible.
        assertTrue(Game.find(activity.getWindow().getDecorView(), AdView.class).isEmpty());
        assertTrue(Game.logged("AppEvents", "banner_close"));

        // Shown, then asked again before the next video has loaded: nothing is shown.
        sdk.showAdVideo();
        sdk.showAdVideo();
        Game.idle();
        // Four messages in all, with the fourth not a start, means the second call began no second
        // video.
        assertEquals(4, Game.received("OnAd").size());
        assertFalse(Game.received("OnAd").get(3).contains("Start"));
    }
}
