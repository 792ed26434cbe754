package com.ixdaro.analytics.adapter;

import android.app.Activity;

import java.util.HashMap;

/**
 * One analytics service, driven by analytics.AnalyticsManager. A service with nothing to do at a
 * lifecycle step leaves that step as it is.
 */
public interface AnalyticsAdapter {
    default void setDebug(boolean debug) {
    }

    void init(Activity activity, String channel);

    default void onDestroy() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    void reportEvent(String event, HashMap<String, Object> args);
}
