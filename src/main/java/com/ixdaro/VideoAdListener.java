/*
 * Turns video ad events into status codes on the controller's ad callback and into analytics
 * events, each reported with an empty map. A show sends ShowAdVideoStart and reports video_show,
 * and a click only reports video_tap. A close sends ShowAdVideoSuccess when the data's Status flag
 * is true, or ShowAdVideoFailed when it is false or absent, then reports video_close.
 */
package com.ixdaro;

import analytics.AnalyticsManager;
import com.ixdaro.ad.AdCallback;

import java.util.HashMap;

import org.json.JSONObject;

class VideoAdListener implements AdCallback {
    VideoAdListener(SdkBase controller) {
        this.controller = controller;
    }

    final SdkBase controller;

    @Override
    public void onAdShow(JSONObject data) {
        controller.adCallback.sendStatus(AdStatus.ShowAdVideoStart, "Show Ad Video Start!");
        AnalyticsManager.getInstance().reportEvent("video_show", new HashMap<>());
    }

    @Override
    public void onAdClick(JSONObject data) {
        AnalyticsManager.getInstance().reportEvent("video_tap", new HashMap<>());
    }

    @Override
    public void onAdClose(JSONObject data) {
        if (data.optBoolean("Status", false)) {
            controller.adCallback.sendStatus(AdStatus.ShowAdVideoSuccess, "Show Ad Video Success!");
        } else {
            controller.adCallback.sendStatus(AdStatus.ShowAdVideoFailed, "Show Ad Video Failed!");
        }
        AnalyticsManager.getInstance().reportEvent("video_close", new HashMap<>());
    }
}
