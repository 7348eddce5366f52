/*
 * Forwards native-format ad requests to an IAdNative plugin from AdPluginFactory key 101. This
 * covers loading, showing and hiding banners, interstitials, splashes and videos, plus their
 * readiness flags. Unlike ASCAd, no default plugin is installed. Without a plugin each call only
 * logs and each flag returns false. ASCAdPlatform sends requests here when AdControl's native
 * switches or type codes choose the native path.
 */
package com.sollaza.adsdk.plugin;

import com.sollaza.adsdk.IAdNative;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.sdk.log.Log;

public class ASCAdNative {
	private static ASCAdNative instance;
	private ASCAdNative(){}
	public static ASCAdNative getInstance(){
		if (instance==null){
			instance = new ASCAdNative();
		}
		return instance;
	}
	private IAdNative adnPlugin;
	/**
	 * Set to true once a plugin is found and never cleared here. A later init that gets null
	 * replaces adnPlugin but leaves this flag as it was.
	 */
	private boolean isHave = false;

	public void init(){
		adnPlugin = (IAdNative)AdPluginFactory.getInstance().initPlugin(101);
		if (adnPlugin!=null){
			isHave = true;
		}
	}

	public boolean isHave(){
		return isHave;
	}
	public void loadNativeAdBanner(){
		Log.d("ASCSDK_AD","============= loadNativeAdBanner");
		if(adnPlugin!=null){
			adnPlugin.loadNativeAdBanner();
		}
	}
    public void showNativeBanner(){
    	Log.d("ASCSDK_AD","============= showNativeBanner");
    	if(adnPlugin!=null){
            adnPlugin.showNativeBanner();
        }				
	}
    public void hideNativeBanner(){
    	Log.d("ASCSDK_AD","============= hideNativeBanner");
    	if(adnPlugin!=null){
            adnPlugin.hideNativeBanner();
        }			
	}
	/**
	 * The coordinates pass to the plugin unchanged. Their meaning is up to the plugin.
	 */
	public void setNativeBannerPos(float x, float y){
		Log.d("ASCSDK_AD","============= setNativeBannerPos");
		if(adnPlugin!=null){
			adnPlugin.setNativeBannerPos(x,y);
		}
	}
	public void loadNativeAdInters(){
		Log.d("ASCSDK_AD","============= loadNativeAdInters");
		if(adnPlugin!=null){
			adnPlugin.loadNativeAdInters();
		}
	}
    public void showNativeAdInters(){
    	Log.d("ASCSDK_AD","============= showNativeAdInters");
    	if(adnPlugin!=null){
            adnPlugin.showNativeAdInters();
        }				
	}
    public void hideNativeAdInters(){
    	Log.d("ASCSDK_AD","============= hideNativeAdInters");
    	if(adnPlugin!=null){
            adnPlugin.hideNativeAdInters();
        }				
	}
	/**
	 * ASCAdPlatform uses this for interstitial type 4 and video callback type 4, so no plugin
	 * means those paths report not ready.
	 */
	public boolean getNativeIntersFlag(){
		Log.d("ASCSDK_AD","============= getNativeIntersFlag");
		if(adnPlugin==null){
			return false;
		}
		return adnPlugin.getNativeIntersFlag();	
	}	
	public void loadNativeAdSplash(){
		Log.d("ASCSDK_AD","============= loadNativeAdSplash");
		if(adnPlugin!=null){
			adnPlugin.loadNativeAdSplash();
		}
	}
    public void showNativeAdSplash(){
    	Log.d("ASCSDK_AD","============= showNativeAdSplash");
    	if(adnPlugin!=null){
            adnPlugin.showNativeAdSplash();
        }
	}
    public void hideNativeAdSplash(){
    	Log.d("ASCSDK_AD","============= hideNativeAdSplash");
    	if(adnPlugin!=null){
            adnPlugin.hideNativeAdSplash();
        }				
	}	
	/**
	 * Backs getSplashFlag when the native-splash switch is on, and video callback type 5.
	 */
	public boolean getNativeSplashFlag(){
		Log.d("ASCSDK_AD","============= getNativeSplashFlag");
		if(adnPlugin==null){
			return false;
		}
		return adnPlugin.getNativeSplashFlag();	
	}
	public void loadNativeAdVideo(){
		Log.d("ASCSDK_AD","============= loadNativeAdVideo");
		if(adnPlugin!=null){
			adnPlugin.loadNativeAdVideo();
		}
	}
    public void showNativeAdVideo(){
    	Log.d("ASCSDK_AD","============= showNativeAdVideo");
    	if(adnPlugin!=null){
            adnPlugin.showNativeAdVideo();
        }
	}
    public void hideNativeAdVideo(){
    	Log.d("ASCSDK_AD","============= hideNativeAdVideo");
    	if(adnPlugin!=null){
            adnPlugin.hideNativeAdVideo();
        }				
	}
	
	/**
	 * Backs getVideoFlag when AdControl's native-video switch is on. Without a plugin, that path
	 * can never report a ready video.
	 */
	public boolean getNativeVideoFlag(){
		Log.d("ASCSDK_AD","============= getNativeVideoFlag");
		if(adnPlugin==null){
			return false;
		}
		return adnPlugin.getNativeVideoFlag();	
	}
}
