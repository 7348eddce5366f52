/*
 * Standard ad plugin contract: show each ad kind, hide the banner, and poll readiness flags for
 * the rest.
 */
package com.sollaza.adsdk;

/**
 * Standard ads plugin (type 100).
 */
public interface IAd {

	boolean isSupportMethod(String methodName);

	void showBanner();

	void hideBanner();

	void showInters();

	boolean getIntersFlag();

	void showSplash();

	boolean getSplashFlag();

	void showVideo();

	boolean getVideoFlag();
}
