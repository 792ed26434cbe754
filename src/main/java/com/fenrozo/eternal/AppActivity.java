/*
 * Ensures SDK, ad and analytics classes are loaded and initialized before the inherited activity
 * startup runs, and forwards a static int lookup to SdkBase.
 */
package com.fenrozo.eternal;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.ixdaro.ad.adapter.AdAdapter;
import com.ixdaro.ad.adapter.FacebookAdapter;
import com.ixdaro.analytics.adapter.AnalyticsAdapter;
import com.ixdaro.analytics.adapter.AnalyticsReporter;
import com.ixdaro.analytics.adapter.AnalyticsTracker;
import com.ixdaro.GameActivity;
import com.ixdaro.SdkBase;

@Keep
public class AppActivity extends GameActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        // Must come before super.onCreate, whose chain ends in SdkBase.getInstance().initAds().
        loadAll();
        super.onCreate(bundle);
    }

    public static String getV(int i) {
        return SdkBase.getV(i);
    }

    private static void load(Class<?> cls) {
        try {
            // forName initializes the class; a missing class is ignored and loading continues.
            Class.forName(cls.getName());
        } catch (ClassNotFoundException unused) {
        }
    }

    public static void loadAll() {
        load(SdkBase.class);
        load(AdAdapter.class);
        load(FacebookAdapter.class);
        load(AnalyticsAdapter.class);
        load(AnalyticsTracker.class);
        load(AnalyticsReporter.class);
    }
}
