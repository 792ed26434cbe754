/*
 * Fans app lifecycle callbacks and named events out to a list of registered analytics adapters
 * through one shared instance created on first use. Adapters should be added before init, because
 * init pushes the debug flag and channel only to adapters present at that moment. Every later call
 * logs when debug is on, then forwards to each adapter in the order it was added.
 */
package analytics;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ixdaro.analytics.adapter.AnalyticsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static AnalyticsManager instance;

    private List<AnalyticsAdapter> adapters;
    private boolean debug = false;

    /**
     * The adapter list is created here rather than in a constructor, so it exists only once
     * getInstance has run; addAdapter relies on that.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
            instance.adapters = new ArrayList<>();
        }
        return instance;
    }

    public void addAdapter(AnalyticsAdapter adapter) {
        adapters.add(adapter);
    }

    /**
     * The log line tests the debug value from before this call; the flag is then replaced by the
     * app's debuggable bit, overwriting any earlier setDebug value.
     */
    public void init(Activity activity, String channel) {
        if (debug) {
            Log.i(TAG, "initAnalytics");
        }
        debug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        for (AnalyticsAdapter adapter : adapters) {
            adapter.setDebug(debug);
            adapter.init(activity, channel);
        }
    }

    public void onDestroy() {
        if (debug) {
            Log.i(TAG, "onDestroy");
        }
        for (AnalyticsAdapter adapter : adapters) {
            adapter.onDestroy();
        }
    }

    public void onPause() {
        if (debug) {
            Log.i(TAG, "onPause");
        }
        for (AnalyticsAdapter adapter : adapters) {
            adapter.onPause();
        }
    }

    public void onResume() {
        if (debug) {
            Log.i(TAG, "onResume");
        }
        for (AnalyticsAdapter adapter : adapters) {
            adapter.onResume();
        }
    }

    public void reportEvent(String event, HashMap<String, Object> args) {
        if (debug) {
            Log.i(TAG, "reportEvent: " + event);
        }
        for (AnalyticsAdapter adapter : adapters) {
            adapter.reportEvent(event, args);
        }
    }

    /**
     * A value set here lasts only until the next init, which replaces it with the app's debuggable
     * flag.
     */
    public void setDebug(boolean deb){
        debug = deb;
    }
}
