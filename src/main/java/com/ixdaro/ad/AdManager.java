package com.ixdaro.ad;

import android.app.Activity;

import com.ixdaro.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

import config.ConfigManager;

/**
 * Holds the ad adapters, which register themselves when their class loads, and hands each call on
 * to them.
 */
public class AdManager {
    private static AdManager instance;
    private final List<AdAdapter> adapters = new ArrayList<>();

    public static AdManager ins() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void addAdapter(AdAdapter adapter) {
        adapters.add(adapter);
    }

    /**
     * Gives every adapter the activity and its keys, then starts loading a video and an
     * interstitial.
     */
    public void initAd(Activity activity, String key) {
        ConfigManager.getInstance().init(activity, key, adapters);
        for (AdAdapter adapter : adapters) {
            adapter.initAd(activity);
            adapter.loadRewardAds();
            adapter.loadInterAds();
        }
    }

    /**
     * Asks every adapter, so each one that has no video starts loading one.
     */
    public boolean isVideoReady() {
        boolean ready = false;
        for (AdAdapter adapter : adapters) {
            ready |= adapter.isVideoReady();
        }
        return ready;
    }

    public void showVideo(String placement, AdCallback callback) {
        for (AdAdapter adapter : adapters) {
            adapter.showVideo(callback);
        }
    }

    public void showInter(String placement, AdCallback callback) {
        for (AdAdapter adapter : adapters) {
            adapter.showInter(callback);
        }
    }

    public void showBanner(AdCallback callback) {
        for (AdAdapter adapter : adapters) {
            adapter.showBanner(callback);
        }
    }

    public void hideBanner() {
        for (AdAdapter adapter : adapters) {
            adapter.hideBanner();
        }
    }
}
