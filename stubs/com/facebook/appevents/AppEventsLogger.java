// Stand-in for Facebook App Events (not to be had here): each event is written to the log under the
// tag "AppEvents" as "<event> <parameters>".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        TreeMap<String, Object> map = new TreeMap<>();
        for (String key : parameters.keySet()) {
            map.put(key, parameters.get(key));
        }
        Log.i("AppEvents", eventName + " " + map);
    }
}
