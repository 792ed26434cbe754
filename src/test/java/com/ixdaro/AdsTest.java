package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.fenrozo.eternal.AppActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static AdView findBanner(View view) {
        if (view instanceof AdView) return (AdView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String code(AdStatus status) {
        return String.valueOf(status.ordinal());
    }

    @Test
    public void aRewardedVideoShownThroughTheBridgeIsWatchedToTheEnd() {
        Game.start();
        SdkBase sdk = Game.sdk();
        sdk.setAdCallback("Game", "OnAd");
        assertTrue(sdk.isAdVideoReady());
        sdk.showAdVideo();
        Game.idle();
        assertEquals(Arrays.asList(
                        "{\"msg\":\"Show Ad Video Start!\",\"code\":\"" + code(AdStatus.ShowAdVideoStart) + "\"}",
                        "{\"msg\":\"Show Ad Video Success!\",\"code\":\"" + code(AdStatus.ShowAdVideoSuccess) + "\"}"),
                Game.received("OnAd"));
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
        assertEquals(code(AdStatus.ShowAdInterStart) + " Show Ad Inter Start!", statusAt(0));
        assertEquals(code(AdStatus.ShowAdInterFailed) + " Show Ad Inter Failed!", statusAt(1));
        assertTrue(Game.logged("FirebaseAnalytics", "interstitial_show"));

        sdk.showBannerAds();
        Game.idle();
        AdView banner = findBanner(activity.getWindow().getDecorView());
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(Game.logged("AppEvents", "banner_show"));
        sdk.hideBannerAds();
        Game.idle();
        assertNull(findBanner(activity.getWindow().getDecorView()));
        assertTrue(Game.logged("AppEvents", "banner_close"));

        // Shown, then asked again before the next video has loaded: nothing is shown.
        sdk.showAdVideo();
        sdk.showAdVideo();
        Game.idle();
        assertEquals(4, Game.received("OnAd").size());
        assertFalse(Game.received("OnAd").get(3).contains("Start"));
    }

    private static String statusAt(int index) {
        java.util.HashMap<String, String> map = AppUtils.parseJsonToMap(Game.received("OnAd").get(index));
        return map.get("code") + " " + map.get("msg");
    }
}
