/*
 * Holds the single IAd plugin and forwards standard ad calls to it. init asks AdPluginFactory for
 * key 100 and falls back to SimpleDefaultAd when nothing comes back, so after init every call
 * reaches an implementation. Before init, show and hide calls do nothing and every flag query
 * returns false.
 */
package com.sollaza.adsdk.plugin;

import com.sollaza.adsdk.IAd;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.impl.SimpleDefaultAd;
import com.sollaza.sdk.log.Log;

public class ASCAd {
	private static ASCAd instance;
	private ASCAd(){}
	public static ASCAd getInstance(){
		if(instance==null){
			instance = new ASCAd();
		}
		return instance;
	}
	private IAd adPlugin;
	public void init(){
		// If the factory returns an object that is not an IAd, this cast throws
		// ClassCastException.
		adPlugin = (IAd)AdPluginFactory.getInstance().initPlugin(100);
        Log.d("ASCSDK_AD","ad ===================== plugin");
		if (adPlugin==null){
			adPlugin = new SimpleDefaultAd();
		}
	}
	/**
	 * Answers false before init. Under SimpleDefaultAd it answers false for every name.
	 */
	public boolean isSupport(String method){
		if(adPlugin==null){
			return false;
		}
		return adPlugin.isSupportMethod(method);
	}
	public void showBanner(){
        Log.d("ASCSDK_AD","showBanner ===================== ");
		if(adPlugin!=null){
			adPlugin.showBanner();
		}
	}
	public void hideBanner(){
        Log.d("ASCSDK_AD","hideBanner ===================== ");
		if(adPlugin!=null){
			adPlugin.hideBanner();
		}
	}
	public void showInters(){
        Log.d("ASCSDK_AD","showInters ===================== ");
		if(adPlugin!=null){
			adPlugin.showInters();
		}
	}
	public boolean getIntersFlag(){
        Log.d("ASCSDK_AD","getIntersFlag ===================== ");
		if(adPlugin==null){
			return false;
		}
		return adPlugin.getIntersFlag();
	}
	public void showSplash(){
        Log.d("ASCSDK_AD","showSplash ===================== ");
		if(adPlugin!=null){
			adPlugin.showSplash();
		}
	}
	public boolean getSplashFlag(){
        Log.d("ASCSDK_AD","getSplashFlag ===================== ");
		if(adPlugin==null){
			return false;
		}
		return adPlugin.getSplashFlag();
	}
	public void showVideo(){
        Log.d("ASCSDK_AD","showVideo ===================== ");
		if(adPlugin!=null){
			adPlugin.showVideo();
		}
	}
	public boolean getVideoFlag(){
        Log.d("ASCSDK_AD","getVideoFlag ===================== ");
		if(adPlugin==null){
			return false;
		}
		return adPlugin.getVideoFlag();
	}
}
