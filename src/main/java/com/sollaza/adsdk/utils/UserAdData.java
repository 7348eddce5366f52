/*
 * Holds one batch of per-user ad statistics: an online time plus a show count and a click count
 * for each of eight ad kinds, four plain and four native. ASCUserInfo fills it through the setters
 * and serializes it with toString, whose output is parsed as JSON and sent to the server. Setters
 * store whatever they are given with no range checks, and all fields start at 0, so a new instance
 * serializes every counter as 0.
 */
package com.sollaza.adsdk.utils;

public class UserAdData {
    /**
     * Set by ASCUserInfo.setUserInlineTime from a numeric string; nothing here adds to it, so each
     * call replaces the previous value.
     */
    private int onlineTime;//在线时间
    /**
     * The plain kinds receive counts for ASCUserInfo ad types 1 to 4, namely banner, interstitial,
     * video and splash, each as a show and click pair.
     */
    private int bannerShowNum;
    private int bannerClickNum;
    private int intersShowNum;
    private int intersClickNum;
    private int videoShowNum;
    private int videoClickNum;
    private int splashShowNum;
    private int splashClickNum;

    /**
     * Native kinds map from ad types 5 to 8 as banner, interstitial, splash, video, which is not
     * the order these fields are declared in.
     */
    private int nativeBannerShowNum;
    private int nativeBannerClickNum;
    private int nativeIntersShowNum;
    private int nativeIntersClickNum;
    private int nativeVideoShowNum;
    private int nativeVideoClickNum;
    private int nativeSplashShowNum;
    private int nativeSplashClickNum;

    /**
     * toString reads the fields directly, not through these getters, so a getter that transformed
     * its value would not change the uploaded JSON.
     */
    public int getOnlineTime() {
        return onlineTime;
    }


    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }


    public int getBannerShowNum() {
        return bannerShowNum;
    }


    /**
     * Receives the running total from ASCUserInfo, not an increment, so each call overwrites the
     * count.
     */
    public void setBannerShowNum(int bannerShowNum) {
        this.bannerShowNum = bannerShowNum;
    }


    public int getBannerClickNum() {
        return bannerClickNum;
    }


    public void setBannerClickNum(int bannerClickNum) {
        this.bannerClickNum = bannerClickNum;
    }


    public int getIntersShowNum() {
        return intersShowNum;
    }


    public void setIntersShowNum(int intersShowNum) {
        this.intersShowNum = intersShowNum;
    }


    public int getIntersClickNum() {
        return intersClickNum;
    }


    public void setIntersClickNum(int intersClickNum) {
        this.intersClickNum = intersClickNum;
    }


    public int getVideoShowNum() {
        return videoShowNum;
    }


    public void setVideoShowNum(int videoShowNum) {
        this.videoShowNum = videoShowNum;
    }


    public int getVideoClickNum() {
        return videoClickNum;
    }


    public void setVideoClickNum(int videoClickNum) {
        this.videoClickNum = videoClickNum;
    }


    public int getSplashShowNum() {
        return splashShowNum;
    }


    public void setSplashShowNum(int splashShowNum) {
        this.splashShowNum = splashShowNum;
    }


    public int getSplashClickNum() {
        return splashClickNum;
    }


    public void setSplashClickNum(int splashClickNum) {
        this.splashClickNum = splashClickNum;
    }


    public int getNativeBannerShowNum() {
        return nativeBannerShowNum;
    }

    public void setNativeBannerShowNum(int nativeBannerShowNum) {
        this.nativeBannerShowNum = nativeBannerShowNum;
    }

    public int getNativeBannerClickNum() {
        return nativeBannerClickNum;
    }

    public void setNativeBannerClickNum(int nativeBannerClickNum) {
        this.nativeBannerClickNum = nativeBannerClickNum;
    }

    public int getNativeIntersShowNum() {
        return nativeIntersShowNum;
    }

    public void setNativeIntersShowNum(int nativeIntersShowNum) {
        this.nativeIntersShowNum = nativeIntersShowNum;
    }

    public int getNativeIntersClickNum() {
        return nativeIntersClickNum;
    }

    public void setNativeIntersClickNum(int nativeIntersClickNum) {
        this.nativeIntersClickNum = nativeIntersClickNum;
    }

    public int getNativeVideoShowNum() {
        return nativeVideoShowNum;
    }

    public void setNativeVideoShowNum(int nativeVideoShowNum) {
        this.nativeVideoShowNum = nativeVideoShowNum;
    }

    public int getNativeVideoClickNum() {
        return nativeVideoClickNum;
    }

    public void setNativeVideoClickNum(int nativeVideoClickNum) {
        this.nativeVideoClickNum = nativeVideoClickNum;
    }

    public int getNativeSplashShowNum() {
        return nativeSplashShowNum;
    }

    public void setNativeSplashShowNum(int nativeSplashShowNum) {
        this.nativeSplashShowNum = nativeSplashShowNum;
    }

    public int getNativeSplashClickNum() {
        return nativeSplashClickNum;
    }

    public void setNativeSplashClickNum(int nativeSplashClickNum) {
        this.nativeSplashClickNum = nativeSplashClickNum;
    }

    /**
     * Builds a JSON object by hand; the values are bare ints, so no quoting or escaping is needed.
     * Key names are written literally and do not follow a field rename. Example: a fresh object
     * with onlineTime 30 gives {"onlineTime":30,"nativeBannerShowNum":0, and so on up to
     * "splashClickNum":0}, 17 keys in all with the native ones first.
     */
    @Override
    public String toString() {
        // Keys appear in this fixed order; a field added to the class is uploaded only once it is
        // also added to this string.
        return "{" +
                "\"onlineTime\":" + onlineTime +
                ",\"nativeBannerShowNum\":" + nativeBannerShowNum +
                ",\"nativeBannerClickNum\":" + nativeBannerClickNum +
                ",\"nativeIntersShowNum\":" + nativeIntersShowNum +
                ",\"nativeIntersClickNum\":" + nativeIntersClickNum +
                ",\"nativeVideoShowNum\":" + nativeVideoShowNum +
                ",\"nativeVideoClickNum\":" + nativeVideoClickNum +
                ",\"nativeSplashShowNum\":" + nativeSplashShowNum +
                ",\"nativeSplashClickNum\":" + nativeSplashClickNum +
                ",\"bannerShowNum\":" + bannerShowNum +
                ",\"bannerClickNum\":" + bannerClickNum +
                ",\"intersShowNum\":" + intersShowNum +
                ",\"intersClickNum\":" + intersClickNum +
                ",\"videoShowNum\":" + videoShowNum +
                ",\"videoClickNum\":" + videoClickNum +
                ",\"splashShowNum\":" + splashShowNum +
                ",\"splashClickNum\":" + splashClickNum +
                '}';
    }

}
