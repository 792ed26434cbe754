package com.ixdaro.analytics.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsManager;

/**
 * Reports the game's events to Firebase Analytics, each parameter as text.
 */
public class AnalyticsTracker implements AnalyticsAdapter {
    private FirebaseAnalytics firebaseAnalytics;

    static {
        // Loading this class registers it with AnalyticsManager, as FacebookAdapter does with AdManager.
        AnalyticsManager.getInstance().addAdapter(new AnalyticsTracker());
    }

    @Override
    public void init(Activity activity, String channel) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public void reportEvent(String event, HashMap<String, Object> args) {
        firebaseAnalytics.logEvent(event, toBundle(args));
    }

    static Bundle toBundle(HashMap<String, Object> args) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : args.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return bundle;
    }
}
