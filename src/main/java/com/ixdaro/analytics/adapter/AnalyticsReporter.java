/*
 * Registers one instance with AnalyticsManager when the class loads. After that it sends each
 * event to a Facebook AppEventsLogger created in init, with the parameters turned into text by
 * AnalyticsTracker.toBundle.
 */
package com.ixdaro.analytics.adapter;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;

import analytics.AnalyticsManager;

/**
 * Reports the game's events to Facebook App Events, each parameter as text.
 */
public class AnalyticsReporter implements AnalyticsAdapter {
    private AppEventsLogger logger;

    static {
        AnalyticsManager.getInstance().addAdapter(new AnalyticsReporter());
    }

    @Override
    public void init(Activity activity, String channel) {
        logger = AppEventsLogger.newLogger(activity);
    }

    @Override
    public void reportEvent(String event, HashMap<String, Object> args) {
        // logger is set only in init, so init must run before any event is reported.
        logger.logEvent(event, AnalyticsTracker.toBundle(args));
    }
}
