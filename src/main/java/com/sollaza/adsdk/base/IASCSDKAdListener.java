/*
 * Gets ad outcomes as strings, with one method for each of video, interstitial, splash and banner.
 */
package com.sollaza.adsdk.base;

/**
 * Ad results, by kind.
 */
public interface IASCSDKAdListener {

	void onVideoResult(String result);

	void onIntersResult(String result);

	void onSplashResult(String result);

	void onBannerResult(String result);
}
