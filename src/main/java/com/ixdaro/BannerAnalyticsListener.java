/*
 * Turns banner ad callbacks into analytics events. Each show, click or close reports one fixed
 * event name with an empty parameter map, and the JSON data passed in is not read.
 */
package com.ixdaro;

import java.util.HashMap;

import org.json.JSONObject;

import analytics.AnalyticsManager;
import com.ixdaro.ad.AdCallback;

class BannerAnalyticsListener implements AdCallback {
    final SdkBase sdk;

    BannerAnalyticsListener(SdkBase sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onAdShow(JSONObject data) {
        AnalyticsManager.getInstance().reportEvent("banner_show", new HashMap<>());
    }

    @Override
    public void onAdClick(JSONObject data) {
        AnalyticsManager.getInstance().reportEvent("banner_tap", new HashMap<>());
    }

    @Override
    public void onAdClose(JSONObject data) {
        AnalyticsManager.getInstance().reportEvent("banner_close", new HashMap<>());
    }
}
