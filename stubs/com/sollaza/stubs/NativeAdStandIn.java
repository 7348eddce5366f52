package com.sollaza.stubs;

import android.widget.Toast;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAdNative;
import com.sollaza.sdk.log.Log;

/**
 * Stand-in for a native ad network plugin (type 101), which is not rebuilt here. Each kind is
 * loaded when the plugin is made and again by its load call; a show tells what it shows and
 * reports it to the ad stats, and an interstitial, splash or video is used up by its show.
 */
public class NativeAdStandIn implements IAdNative {
    private static final String TAG = "ASCSDK_AD";

    private boolean bannerReady = true;
    private boolean intersReady = true;
    private boolean splashReady = true;
    private boolean videoReady = true;

    /** Tells the player what a stand-in shows: the log and a Toast. */
    static void tell(String tag, final String msg) {
        Log.d(tag, msg);
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ASCAdManager.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(String what, int typeAd) {
        tell(TAG, "native ad stand-in shows " + what);
        ASCAdManager.getInstance().setUserAdInfo(typeAd, 1);
    }

    @Override
    public void loadNativeAdBanner() {
        bannerReady = true;
    }

    @Override
    public void showNativeBanner() {
        if (bannerReady) show("a banner", 5);
    }

    @Override
    public void hideNativeBanner() {
        Log.d(TAG, "native ad stand-in hides the banner");
    }

    @Override
    public void setNativeBannerPos(float x, float y) {
        Log.d(TAG, "native ad stand-in moves the banner to " + x + "," + y);
    }

    @Override
    public void loadNativeAdInters() {
        intersReady = true;
    }

    @Override
    public void showNativeAdInters() {
        if (intersReady) show("an interstitial", 6);
        intersReady = false;
    }

    @Override
    public void hideNativeAdInters() {
        Log.d(TAG, "native ad stand-in hides the interstitial");
    }

    @Override
    public boolean getNativeIntersFlag() {
        return intersReady;
    }

    @Override
    public void loadNativeAdSplash() {
        splashReady = true;
    }

    @Override
    public void showNativeAdSplash() {
        if (splashReady) show("a splash", 7);
        splashReady = false;
    }

    @Override
    public void hideNativeAdSplash() {
        Log.d(TAG, "native ad stand-in hides the splash");
    }

    @Override
    public boolean getNativeSplashFlag() {
        return splashReady;
    }

    @Override
    public void loadNativeAdVideo() {
        videoReady = true;
    }

    @Override
    public void showNativeAdVideo() {
        if (videoReady) show("a video", 8);
        videoReady = false;
    }

    @Override
    public void hideNativeAdVideo() {
        Log.d(TAG, "native ad stand-in hides the video");
    }

    @Override
    public boolean getNativeVideoFlag() {
        return videoReady;
    }
}
