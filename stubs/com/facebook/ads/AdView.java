// Stand-in for Facebook Audience Network (not to be had here); see BaseAd for how its ads behave.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** A banner: a plain grey strip of the ad size's height. */
public class AdView extends RelativeLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.DKGRAY);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    @Override
    public void loadAd() {
        loaded = false;
        handler.post(() -> {
            if (!destroyed) {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onLoggingImpression(this);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
