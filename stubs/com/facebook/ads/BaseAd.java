// Stand-in for Facebook Audience Network (not to be had here). Every load reports loaded on the main
// thread. A loaded full-screen ad can be shown once: an interstitial reports its display, its
// impression and its dismissal; a rewarded video its impression, its completion and its close. A
// banner (AdView) reports its impression when it is attached to a window.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class BaseAd<L extends AdListener> implements Ad {
    final Handler handler = new Handler(Looper.getMainLooper());
    L listener;
    private boolean loaded;
    private boolean invalidated;
    private boolean destroyed;

    void load(L listener) {
        this.listener = listener;
        loadAd();
    }

    public void loadAd() {
        loaded = false;
        invalidated = false;
        handler.post(() -> {
            if (!destroyed) {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    /** Marks the ad used and reports whether it could be shown. */
    boolean startShow() {
        if (!loaded || invalidated || destroyed) {
            return false;
        }
        invalidated = true;
        return true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
