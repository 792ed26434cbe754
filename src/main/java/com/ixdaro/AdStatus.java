/*
 * Names ad states: SDK init results, video readiness, video and interstitial show outcomes, and
 * banner failures.
 */
package com.ixdaro;

public enum AdStatus {
	None,
	NotSupport,
	AdInitSuccess,
	AdInitFailed,
	AdVideoReady,
	ShowAdVideoStart,
	ShowAdVideoSuccess,
	ShowAdVideoFailed,
	ShowAdInterStart,
	ShowAdInterSuccess,
	ShowAdInterFailed,
	ShowAdBannerFailed,
	HideAdBannerFailed,
}
