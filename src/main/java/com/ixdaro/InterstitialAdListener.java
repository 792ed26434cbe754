/*
 * Turns interstitial ad events into status codes on the controller's ad callback and into
 * analytics events, each reported with an empty map. A show sends ShowAdInterStart and reports
 * interstitial_show, and a click only reports interstitial_tap. A close sends ShowAdInterSuccess
 * when the data's Status flag is true, or ShowAdInterFailed when it is false or absent, then
 * reports interstitial_close.
 */
package com.ixdaro;

import analytics.AnalyticsManager;
import com.ixdaro.ad.AdCallback;

import java.util.HashMap;

import org.json.JSONObject;

class InterstitialAdListener implements AdCallback {
    InterstitialAdListener(SdkBase controller) {
        this.controller = controller;
    }

    final SdkBase controller;

    @Override
    public void onAdShow(JSONObject data) {
        controller.adCallback.sendStatus(AdStatus.ShowAdInterStart, "Show Ad Inter Start!");
        AnalyticsManager.getInstance().reportEvent("interstitial_show", new HashMap<>());
    }

    @Override
    public void onAdClick(JSONObject data) {
        AnalyticsManager.getInstance().reportEvent("interstitial_tap", new HashMap<>());
    }

    @Override
    public void onAdClose(JSONObject data) {
        if (data.optBoolean("Status", false)) {
            controller.adCallback.sendStatus(AdStatus.ShowAdInterSuccess, "Show Ad Inter Success!");
        } else {
            controller.adCallback.sendStatus(AdStatus.ShowAdInterFailed, "Show Ad Inter Failed!");
        }
        AnalyticsManager.getInstance().reportEvent("interstitial_close", new HashMap<>());
    }
}
