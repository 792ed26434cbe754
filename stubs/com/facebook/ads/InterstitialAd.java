// Stand-in for Facebook Audience Network (not to be had here); see BaseAd for how its ads behave.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config.listener);
    }

    public boolean show() {
        if (!startShow()) {
            return false;
        }
        handler.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
