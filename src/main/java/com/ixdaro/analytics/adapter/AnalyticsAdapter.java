package com.ixdaro.analytics.adapter;

import android.app.Activity;

import java.util.HashMap;

/**
 * One analytics service, driven by analytics.AnalyticsManager.
 */
public interface AnalyticsAdapter {
    void setDebug(boolean debug);

    void init(Activity activity, String channel);

    void onDestroy();

    void onPause();

    void onResume();

    void reportEvent(String event, HashMap<String, Object> args);
}
