/*
 * Base of one ad network's adapter. initAd stores the activity and fills mConfigValue from this
 * adapter's section of the config asset, and subclasses supply every load, show and hide step.
 * AdManager.initAd calls initAd before loadRewardAds and loadInterAds, so the keys are in place
 * before the first load starts. The class also keeps a retry count for interstitial loads that
 * subclasses can use.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixdaro.AppUtils;
import com.ixdaro.ad.AdCallback;
import com.ixdaro.pushapi.JsonMapper;

import org.json.JSONObject;

/**
 * Base of one ad network. Its placement keys come from the asset ad_config.json, under the
 * adapter's adName().
 */
public abstract class AdAdapter {
    /**
     * How often a failed interstitial load is tried again before giving up.
     */
    private static final int MAX_INTER_RETRIES = 3;

    /**
     * Placement keys; an empty key means that format is not used.
     */
    public static class ConfigValue {
        public String bannerKey;
        public String interKey;
        public String videoKey;
        public String nativeKey;
    }

    protected Activity mActivity;
    protected ConfigValue mConfigValue = new ConfigValue();
    protected boolean isDebug = false;
    protected boolean isRemoveAds = false;
    protected boolean isTryShowBanner = false;
    protected boolean isVideoPlayFinish = false;
    /**
     * Ready and loading flags kept in pairs, one pair per format; nothing in this class changes
     * them, so subclasses own them.
     */
    protected boolean isBannerReady, isBannerLoading;
    protected boolean isInterReady, isInterLoading;
    protected boolean isVideoReady, isVideoLoading;
    protected boolean isNativeReady, isNativeLoading;
    protected AdCallback adBannerCallBack, adInterCallBack, adVideoCallBack, adNativeCallBack;
    /**
     * Tries used since the last finishTryLoadInterAds; only tryLoadInterAds raises it.
     */
    private int interRetries = 0;

    public void initAd(Activity activity) {
        mActivity = activity;
        try {
            // Any failure in reading or parsing the asset is printed and swallowed. mConfigValue
            // then stays as it was, which by default is a ConfigValue whose four keys are all
            // null.
            JSONObject config = new JSONObject(AppUtils.readAssetText(activity, "ad_config.json"));
            ConfigValue value = JsonMapper.fromJsonObject(config.optJSONObject(adName()), ConfigValue.class);
            // A null mapping keeps the previous value rather than clearing it.
            if (value != null) mConfigValue = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call uses one of three tries. The first three calls start loadInterAds, and later calls
     * do nothing until finishTryLoadInterAds puts the count back to zero.
     */
    protected void tryLoadInterAds() {
        if (interRetries < MAX_INTER_RETRIES) {
            interRetries++;
            loadInterAds();
        }
    }

    protected void finishTryLoadInterAds() {
        interRetries = 0;
    }

    public abstract void showBanner(AdCallback callBack);

    public abstract void hideBanner();

    public abstract void showInter(AdCallback callBack);

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdCallback callBack);

    public abstract void showNative(ViewGroup container, AdCallback callBack);

    public abstract void hideNative();

    public abstract void onDestroy();

    public abstract void loadBannerAds();

    public abstract void loadInterAds();

    public abstract void loadRewardAds();

    public abstract void loadNativeAds();

    public abstract String adName();

    public abstract boolean isOut();
}
