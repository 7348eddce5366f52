/*
 * Routes the game's ad requests to the standard plugin (ASCAd) or the native plugin (ASCAdNative),
 * choosing by switches and type codes read from AdControl at call time. initAdSdk wraps the
 * caller's callback in one listener and gives it to ASCAdManager before calling ASCAdManager.init.
 * Video shares state with AdControl: showVideo marks a reward active, and the listener clears that
 * mark on each result and adds to the daily and total counts on "1". Each flag method answers from
 * the same source that the matching show method would use, except where the type codes differ.
 */
package com.sollaza.adsdk.platform;

import android.app.Activity;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.base.IASCSDKAdListener;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.sdk.log.Log;

public class ASCAdPlatform {

    private final String TAG = "ASCSDK_AD";

    private static ASCAdPlatform instance;
    private ASCAdPlatform(){}
    /**
     * The instance is created on the first call and reused after that.
     */
    public static ASCAdPlatform getInstance(){
        if(instance==null){
            instance = new ASCAdPlatform();
        }
        return instance;
    }


    public void initAdSdk(Activity context, final ASCAdInitListener callback){
        Log.d(TAG,"ASCAdPlatform ===================== init ad");
        // A null callback returns before the listener is set or ASCAdManager.init runs, so nothing
        // is initialised.
        if (callback == null) {
            Log.d(TAG,"ASCInitListener must be not null.");
            return;
        }
        ASCAdManager.getInstance().setSDKListener(new IASCSDKAdListener() {
            @Override
            public void onVideoResult(String result) {
                // The game hears the result first. The reward mark is then cleared for any result,
                // and only the exact string "1" adds to the counts. A null result throws at equals
                // after the callback has run.
                callback.onVideoResult(result);
                AdControl.getInstance().setVideoRewardActive(false);
                if(result.equals("1")){
                    AdControl.getInstance().addTotalVideoCount();
                    AdControl.getInstance().addDayVideoCount();
                }
            }

            @Override
            public void onSplashResult(String result) {
                callback.onSplashResult(result);
            }

            @Override
            public void onIntersResult(String result) {
                callback.onIntersResult(result);
            }

            @Override
            public void onBannerResult(String result) {
                callback.onBannerResult(result);
            }
        });
        ASCAdManager.getInstance().init(context);
    }
    public void showBanner(){
        Log.d(TAG,"============ showBanner");
        // The hidden flag is cleared before dispatch, and hideBanner sets it only after its hide
        // call, so it records the last request made.
        AdControl.getInstance().setBannerHide(false);
        // hideBanner reads the same switch. If AdControl flips it between the two calls, the hide
        // goes to the other plugin and the shown banner stays.
        if(AdControl.getInstance().getNativeBannerEnable()){
            ASCAdNative.getInstance().showNativeBanner();
        }else{
            ASCAd.getInstance().showBanner();
        }
    }
    public void hideBanner(){
        Log.d(TAG,"============ hideBanner");
        if(AdControl.getInstance().getNativeBannerEnable()){
            ASCAdNative.getInstance().hideNativeBanner();
        }else{
            ASCAd.getInstance().hideBanner();
        }
        AdControl.getInstance().setBannerHide(true);
    }
    public void showInters(){
        Log.d(TAG,"============ showInters");
        // When AdControl's interstitial check fails, nothing is shown and no callback is sent from
        // here.
        if(!AdControl.getInstance().getInterControlPass()){
            Log.d(TAG,"=============== Inters Control not pass");
            return;
        }
        // Code 1 shows a standard interstitial, 2 shows a standard splash instead, and 4 shows a
        // native interstitial. Any other value, for example 0 or 3, falls back to the standard
        // interstitial.
        int ret = AdControl.getInstance().getSaveFlagType();
        switch (ret) {
            case 1:
                ASCAd.getInstance().showInters();
                break;
            case 2:
                ASCAd.getInstance().showSplash();
                break;
            case 4:
                ASCAdNative.getInstance().showNativeAdInters();
                break;
            default:
                ASCAd.getInstance().showInters();
                break;
        }
    }
    public boolean getIntersFlag(){
        Log.d(TAG,"============ getIntersFlag");
        // Readiness is read from getTypeForIntersTurn, not from getSaveFlagType as in showInters,
        // but the code mapping is the same.
        int ret = AdControl.getInstance().getTypeForIntersTurn();
        boolean isBack = false;
        switch (ret) {
            case 1:
                isBack = ASCAd.getInstance().getIntersFlag();
                break;
            case 2:
                isBack = ASCAd.getInstance().getSplashFlag();
                break;
            case 4:
                isBack = ASCAdNative.getInstance().getNativeIntersFlag();
                break;
            default:
                isBack = ASCAd.getInstance().getIntersFlag();
                break;
        }
        return isBack;
    }
    public void showSplash(){
        Log.d(TAG,"============ showSplash");
        // The same native-splash switch decides getSplashFlag, so the flag and the show call stay
        // on one plugin.
        if(AdControl.getInstance().getNativeSplashEnable()){
            ASCAdNative.getInstance().showNativeAdSplash();
        }else{
            ASCAd.getInstance().showSplash();
        }
    }
    public boolean getSplashFlag(){
        Log.d(TAG,"============ getSplashFlag");
        if(AdControl.getInstance().getNativeSplashEnable()){
            return ASCAdNative.getInstance().getNativeSplashFlag();
        }else{
            return ASCAd.getInstance().getSplashFlag();
        }

    }
    public void showVideo(){
        Log.d(TAG,"============ showVideo");
        // Codes 0 and 3 show a standard video, 1 and 2 a standard interstitial or splash, and 4, 5
        // and 6 a native interstitial, splash or video. Any other code shows nothing.
        int type = AdControl.getInstance().getSaveVideoFlagType();
        switch (type){
            case 1:
                ASCAd.getInstance().showInters();
                break;
            case 2:
                ASCAd.getInstance().showSplash();
                break;
            case 3:
                ASCAd.getInstance().showVideo();
                break;
            case 4:
                ASCAdNative.getInstance().showNativeAdInters();
                break;
            case 5:
                ASCAdNative.getInstance().showNativeAdSplash();
                break;
            case 6:
                ASCAdNative.getInstance().showNativeAdVideo();
                break;
            case 0:
                ASCAd.getInstance().showVideo();
                break;
            default:
                break;
        }
        // Set after every dispatch, including the branch that shows nothing. It is cleared only
        // when onVideoResult arrives.
        AdControl.getInstance().setVideoRewardActive(true);
    }
    public boolean getVideoFlag(){
        Log.d(TAG,"============ getVideoFlag");
        boolean isback = false;
        // Step one asks the video source picked by the native-video switch whether it is ready.
        if(AdControl.getInstance().getNativeVideoEnable()){
            isback = ASCAdNative.getInstance().getNativeVideoFlag();
        }else {
            isback = ASCAd.getInstance().getVideoFlag();
        }
        // A failed control check forces false whatever the plugin said. Step two runs only when
        // the check passes and step one found a ready video.
        if(AdControl.getInstance().getVideoControlPass()==false){
            Log.d(TAG,"getVideoControlPass ===================== not pass");
            isback = false;
        }else{
            if(isback == true){
                int type = AdControl.getInstance().getVideoCallbackType();
                // The callback type can swap in another format's readiness. For example, with a
                // ready standard video and type 2, the result becomes ASCAd.getSplashFlag(), so a
                // splash that is not ready yields false. Types 0, 3, 6 and others keep step one's
                // answer.
                switch (type){
                    case 1:
                        isback = ASCAd.getInstance().getIntersFlag();
                        break;
                    case 2:
                        isback = ASCAd.getInstance().getSplashFlag();
                        break;
                    case 4:
                        isback = ASCAdNative.getInstance().getNativeIntersFlag();
                        break;
                    case 5:
                        isback = ASCAdNative.getInstance().getNativeSplashFlag();
                        break;
                    case 0:
                        break;
                    default:
                        break;
                }
            }
        }
        return isback;
    }
    /**
     * Delegates to ASCElect. That method returns false when ASCElect has no plugin, and otherwise
     * returns AdControl's main flag.
     */
    public boolean getElectFlag(){
        return ASCElect.getInstance().getElectFlag();
    }
    public void showElect(String type){
        ASCElect.getInstance().showElect(type);
    }
    public void showElectGif(float percentX, float percentY){
        ASCElectGif.getInstance().showElectGif(percentX,percentY);
    }


}
