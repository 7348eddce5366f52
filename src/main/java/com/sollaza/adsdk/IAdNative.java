/*
 * Native ad plugin contract: banner, interstitial, splash and video each get load, show and hide
 * calls; the banner also takes a position, the other three a readiness flag.
 */
package com.sollaza.adsdk;

/**
 * Native ads plugin (type 101).
 */
public interface IAdNative {

	void loadNativeAdBanner();

	void showNativeBanner();

	void hideNativeBanner();

	void setNativeBannerPos(float x, float y);

	void loadNativeAdInters();

	void showNativeAdInters();

	void hideNativeAdInters();

	boolean getNativeIntersFlag();

	void loadNativeAdSplash();

	void showNativeAdSplash();

	void hideNativeAdSplash();

	boolean getNativeSplashFlag();

	void loadNativeAdVideo();

	void showNativeAdVideo();

	void hideNativeAdVideo();

	boolean getNativeVideoFlag();
}
