/*
 * Connects the Facebook Audience Network SDK to the AdAdapter contract, so that AdManager can
 * drive banner, interstitial, rewarded video and native ads through one interface. A static
 * initializer registers an instance with AdManager when the class is initialized. initAd has to
 * run before any load, because every load reads mActivity and mConfigValue. Each format follows
 * the same cycle: a load method builds a fresh SDK object for its configured key and sets its
 * loading flag. That object's listener then flips the ready and loading flags and forwards show,
 * click and close events to the AdCallback that the matching show method stored. Closing or hiding
 * an ad starts the next load.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ixdaro.AppUtils;
import com.ixdaro.ad.AdCallback;
import com.ixdaro.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacebookAdapter extends AdAdapter {
    private final static String TAG = "Facebook";
    /**
     * Rebuilt by every loadRewardAds call and null again after onDestroy; isVideoReady and
     * showVideo treat null as a reason to load.
     */
    private RewardedVideoAd mRewardVideoAd;
    private InterstitialAd mInterstitialAd;
    private AdView mBannerAd;
    private NativeAd mNativeAd;
    /**
     * Container given to showNative. While it is non-null, the native onAdLoaded may draw into it,
     * and hideNative uses it as the sign that there is something to tear down.
     */
    private ViewGroup mNativeView;

    static {
        // Runs once when the class is initialized, so the adapter joins AdManager without any
        // caller constructing it.
        AdManager.ins().addAdapter(new FacebookAdapter());
    }

    @Override
    public void initAd(Activity activity) {
        // The base call runs first; the SDK initialization below uses the mActivity field rather
        // than the activity argument.
        super.initAd(activity);
        if (isDebug) Log.i("AdManager", "[" + TAG + "] Init Ad - " + mConfigValue.toString());
        AudienceNetworkAds.initialize(mActivity);
    }

    @Override
    public void showBanner(AdCallback callBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showBanner");
        // Recording the request lets the banner onAdLoaded show a banner whose load finishes after
        // this call returns.
        isTryShowBanner = true;
        this.adBannerCallBack = callBack;
        // Only a loaded banner is shown; otherwise a load starts, or the one in flight goes on,
        // and onAdLoaded shows it.
        if (mBannerAd != null && isBannerReady) {
            // Detaching first avoids the IllegalStateException Android throws when adding a view
            // that already has a parent, for example when showBanner is called twice.
            AppUtils.removeFromParent(mBannerAd);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mActivity.addContentView(mBannerAd, lp);
            mBannerAd.setVisibility(View.VISIBLE);
        } else {
            loadBannerAds();
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] hideBanner");
        // Clearing the request before the reload below stops onAdLoaded from putting the reloaded
        // banner straight back on screen.
        isTryShowBanner = false;
        // Acts only on a visible banner, so calling this twice does not fire onAdClose twice or
        // start a second reload.
        if (mBannerAd != null && mBannerAd.getVisibility() == View.VISIBLE) {
            AppUtils.removeFromParent(mBannerAd);
            mBannerAd.setVisibility(View.GONE);

            if (adBannerCallBack != null) {
                adBannerCallBack.onAdClose(new JSONObject());
                adBannerCallBack = null;
            }

            // Marking the banner not ready and loading means that a showBanner arriving during
            // this reload goes to loadBannerAds, which returns at once on the isBannerLoading
            // guard. onAdLoaded then shows the banner if a show is requested.
            isBannerReady = false;
            isBannerLoading = true;
            mBannerAd.loadAd();
        }
    }

    @Override
    public void showInter(AdCallback callBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showInter");
        // Stored before the branch, so the listener's display, click and dismiss events report to
        // this caller even when the show happens on a later call.
        this.adInterCallBack = callBack;
        if (mInterstitialAd != null) {
            // Only a loaded, unexpired ad is shown. Otherwise the same object reloads, and because
            // onAdLoaded only updates flags, the caller must call showInter again to see it.
            if (mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated()) {
                mInterstitialAd.show();
            } else {
                isInterLoading = true;
                mInterstitialAd.loadAd();
            }
        } else {
            // No object exists yet, either because nothing was loaded or because onDestroy cleared
            // it, so a new one is built with its listener.
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);
        // Doubles as a load trigger: it loads when no ad object exists, or when the ad is neither
        // ready nor loading, for example after onError. The returned flag is read after that, so
        // the call that starts a load still reports false.
        if (mRewardVideoAd == null || (!isVideoReady && !isVideoLoading)) {
            loadRewardAds();
        }
        return isVideoReady;
    }

    @Override
    public void showVideo(AdCallback callBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showVideo");
        this.adVideoCallBack = callBack;
        // A load started from the else branch does not play the video when it finishes; the caller
        // has to call showVideo again.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdLoaded() && !mRewardVideoAd.isAdInvalidated()) {
            mRewardVideoAd.show();
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showNative(ViewGroup container, AdCallback callBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showNative");
        this.mNativeView = container;
        this.adNativeCallBack = callBack;
        // If the ad is not ready, the stored container and callback let the native onAdLoaded call
        // back into this method once loading ends.
        if (mNativeAd == null || !isNativeReady) {
            loadNativeAds();
        } else {
            // Drops the bindings left by an earlier showing before the container is emptied and
            // rebuilt.
            mNativeAd.unregisterView();
            mNativeView.removeAllViews();
            mNativeView.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams coverViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            coverViewLayoutParams.gravity = Gravity.CENTER;
            // The MediaView fills the container, and the AdOptionsView sits over its bottom-end
            // corner.
            MediaView coverView = new MediaView(mActivity);
            mNativeView.addView(coverView, coverViewLayoutParams);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            NativeAdLayout nativeAdLayout = new NativeAdLayout(mActivity);
            AdOptionsView adOptionsView = new AdOptionsView(mActivity, mNativeAd, nativeAdLayout);
            mNativeView.addView(adOptionsView, layoutParams);

            // The whole container is the only clickable view, so a tap anywhere in it counts as an
            // ad click.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(mNativeView);
            mNativeAd.registerViewForInteraction(mNativeView, coverView, clickableViews);

            // Unlike the other formats, native reports onAdShow here, right after binding, and not
            // from onLoggingImpression.
            if (adNativeCallBack != null) adNativeCallBack.onAdShow(new JSONObject());
        }
    }

    @Override
    public void hideNative() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] hideNative");
        // Does nothing unless showNative supplied a container, so a second call fires no extra
        // onAdClose.
        if (mNativeView != null) {
            // mNativeView is nulled before loadNativeAds runs, so the onAdLoaded of that reload
            // finds no container and only marks the ad ready for the next showNative.
            mNativeView.setVisibility(View.GONE);
            mNativeView.removeAllViews();
            AppUtils.removeFromParent(mNativeView);
            mNativeView = null;

            if (mNativeAd != null) {
                // The shown ad is destroyed instead of reused, so each showing gets a freshly
                // loaded ad.
                mNativeAd.destroy();
                mNativeAd = null;
            }

            if (adNativeCallBack != null) {
                adNativeCallBack.onAdClose(new JSONObject());
                adNativeCallBack = null;
            }

            loadNativeAds();
        }
    }

    @Override
    public void onDestroy() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] onDestroy");
        // Each object is destroyed and its field nulled, so later show calls go through the load
        // methods to build new SDK objects.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void loadBannerAds() {
        // Returns while a banner request is in flight, or when ads have been removed.
        if (isBannerLoading || isRemoveAds) return;
        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadBannerAds");
        // With a null or empty key nothing loads and the flags stay as they were, so showBanner
        // only records the request.
        if (mConfigValue.bannerKey != null && !mConfigValue.bannerKey.isEmpty()) {
            // The earlier AdView is destroyed before the field points at the new one.
            if (mBannerAd != null) mBannerAd.destroy();
            mBannerAd = new AdView(mActivity, mConfigValue.bannerKey, AdSize.BANNER_HEIGHT_50);
            AdView.AdViewLoadConfig loadAdConfig = mBannerAd.buildLoadAdConfig().withAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onError Code:" + adError.getErrorCode() + " Msg:" + adError.getErrorMessage());
                    // Errors only clear the flags. Nothing retries here; the next showBanner
                    // starts a new load.
                    isBannerReady = false;
                    isBannerLoading = false;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onAdLoaded");
                    isBannerReady = true;
                    isBannerLoading = false;
                    // Adds only a banner that is not on screen, a new one or one hidden by
                    // hideBanner, and only while a show is still requested.
                    if (isTryShowBanner && mBannerAd.getParent() == null) {
                        showBanner(adBannerCallBack);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClicked");
                    // Clicks and impressions go to whichever callback the latest showBanner
                    // stored. For banners, the impression serves as onAdShow.
                    if (adBannerCallBack != null) {
                        adBannerCallBack.onAdClick(new JSONObject());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onLoggingImpression");
                    if (adBannerCallBack != null) {
                        adBannerCallBack.onAdShow(new JSONObject());
                    }
                }
            }).build();
            // Flags are set before loadAd, so any call that comes back in while the request runs
            // stops at the isBannerLoading guard.
            isBannerReady = false;
            isBannerLoading = true;
            mBannerAd.loadAd(loadAdConfig);
        }
    }

    @Override
    public void loadInterAds() {
        // Same guard as the banner: one interstitial request at a time, and none once ads are
        // removed.
        if (isInterLoading || isRemoveAds) return;
        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadInterAds");
        if (mConfigValue.interKey != null && !mConfigValue.interKey.isEmpty()) {
            if (mInterstitialAd != null) mInterstitialAd.destroy();
            mInterstitialAd = new InterstitialAd(mActivity, mConfigValue.interKey);
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = mInterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialDisplayed");
                    if (adInterCallBack != null) {
                        adInterCallBack.onAdShow(new JSONObject());
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialDismissed");
                    // The callback is dropped after close, so events from the reload below reach
                    // no caller until showInter stores a new one.
                    if (adInterCallBack != null) {
                        adInterCallBack.onAdClose(new JSONObject());
                        adInterCallBack = null;
                    }
                    isInterReady = false;
                    isInterLoading = true;
                    // The dismissed object reloads in place, keeping the listener passed in its
                    // earlier load config.
                    mInterstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onError Code:" + adError.getErrorCode() + " Msg:" + adError.getErrorMessage());
                    isInterReady = false;
                    isInterLoading = false;
                    // Loading is cleared before tryLoadInterAds runs, so a loadInterAds call
                    // reached from there is not stopped by the isInterLoading guard.
                    tryLoadInterAds();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onAdLoaded");
                    isInterReady = true;
                    isInterLoading = false;
                    // Called on success as the counterpart of tryLoadInterAds on the error path.
                    finishTryLoadInterAds();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onAdClicked");
                    if (adInterCallBack != null) {
                        adInterCallBack.onAdClick(new JSONObject());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Not forwarded; interstitial onAdShow comes from onInterstitialDisplayed
                    // instead.
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onLoggingImpression");
                }
            }).build();
            isInterReady = false;
            isInterLoading = true;
            mInterstitialAd.loadAd(loadAdConfig);
        }
    }

    @Override
    public void loadRewardAds() {
        // Unlike the banner and interstitial loads, this guard does not check isRemoveAds.
        if (isVideoLoading) return;
        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadRewardAds");
        if (mConfigValue.videoKey != null && !mConfigValue.videoKey.isEmpty()) {
            if (mRewardVideoAd != null) mRewardVideoAd.destroy();
            mRewardVideoAd = new RewardedVideoAd(mActivity, mConfigValue.videoKey);
            RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = mRewardVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoCompleted");
                    // Set only when playback completes. It is reset at each impression, so
                    // "Status" in onAdClose reports whether this particular showing finished.
                    isVideoPlayFinish = true;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onLoggingImpression");
                    isVideoPlayFinish = false;
                    if (adVideoCallBack != null) {
                        adVideoCallBack.onAdShow(new JSONObject());
                    }
                }

                @Override
                public void onRewardedVideoClosed() {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoClosed");
                    if (adVideoCallBack != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // put declares JSONException, which is why it is wrapped. If it fails,
                            // onAdClose still receives an empty object.
                            jsonObject.put("Status", isVideoPlayFinish);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        adVideoCallBack.onAdClose(jsonObject);
                        adVideoCallBack = null;
                    }
                    // Loads the next video at once, so isVideoReady can turn true before the
                    // player asks again.
                    loadRewardAds();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onError Code:" + adError.getErrorCode() + " Msg:" + adError.getErrorMessage());
                    isVideoReady = false;
                    isVideoLoading = false;
                    // The finish flag is cleared as well, so a failed load cannot leave a stale
                    // "Status" of true. No retry happens here; the next isVideoReady or showVideo
                    // call loads.
                    isVideoPlayFinish = false;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onAdLoaded");
                    // Ready is only recorded here; showVideo has to be called to play the video.
                    isVideoReady = true;
                    isVideoLoading = false;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onAdClicked");
                    if (adVideoCallBack != null) {
                        adVideoCallBack.onAdClick(new JSONObject());
                    }
                }
            }).build();
            isVideoReady = false;
            isVideoLoading = true;
            mRewardVideoAd.loadAd(loadAdConfig);
        }
    }

    @Override
    public void loadNativeAds() {
        // Only the loading flag guards native loads, so a ready ad is replaced if this is called
        // again.
        if (isNativeLoading) return;
        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadNativeAds");
        if (mConfigValue.nativeKey != null && !mConfigValue.nativeKey.isEmpty()) {
            if (mNativeAd != null) mNativeAd.destroy();
            mNativeAd = new NativeAd(mActivity, mConfigValue.nativeKey);
            NativeAdBase.NativeLoadAdConfig loadAdConfig = mNativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onMediaDownloaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onError Code:" + adError.getErrorCode() + " Msg:" + adError.getErrorMessage());
                    isNativeLoading = false;
                    isNativeReady = false;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onAdLoaded");
                    isNativeLoading = false;
                    isNativeReady = true;
                    // Draws only into a container that is waiting and not visible. showNative
                    // makes the container visible when it draws, so a container that is already
                    // showing is not redrawn on a later load.
                    if (mNativeView != null && mNativeView.getVisibility() != View.VISIBLE) {
                        showNative(mNativeView, adNativeCallBack);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onAdClicked");
                    if (adNativeCallBack != null) {
                        adNativeCallBack.onAdClick(new JSONObject());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Not forwarded; native onAdShow is sent from showNative when the views are
                    // bound.
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onLoggingImpression");
                }
            }).build();
            isNativeReady = false;
            isNativeLoading = true;
            mNativeAd.loadAd(loadAdConfig);
        }
    }

    @Override
    public String adName() {
        // The same tag that prefixes every log line is used as the adapter's name.
        return TAG;
    }

    @Override
    public boolean isOut() {
        return true;
    }
}
