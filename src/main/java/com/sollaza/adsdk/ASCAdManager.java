/*
 * Acts as the single hub of the ad SDK. It reads the server base URL and app identifiers from the
 * SDK parameters. It starts the ad plugins in init and passes ad results, by numeric code, to
 * every registered listener. Through an activity callback it watches foreground and background
 * switches, so it can show an in/out ad on return and record the seconds spent in the foreground.
 * The isAdShow and isBannerAdClick flags are set by setUserAdInfo and setCallbackForAdClose and
 * read by onStart to hold back that ad. init (or setContext) must run before runOnMainThread or
 * isRunningForeground, since both use the stored activity.
 */
package com.sollaza.adsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;

import com.sollaza.adsdk.base.AdActivityCallbackAdapter;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.base.IASCSDKAdListener;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.adsdk.plugin.ASCUserInfo;
import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.SDKParams;
import com.sollaza.sdk.base.IActivityCallback;
import com.sollaza.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class ASCAdManager {
	private static final String	TAG						= "ASCSDK_AD";
	private static final String	ASCSDK_ADTOOL_VERSION = "2.0.0";

	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static ASCAdManager	instance;
	private Activity			context;
	/**
	 * Starts as true, so the first onStart, which has no background stretch before it, does not
	 * show an in/out ad.
	 */
	private boolean				isCurrentRunningForeground = true;
	/**
	 * Seconds since the epoch at which the current foreground stretch began; init, onStart and
	 * onStop reset it.
	 */
	private long timeStart = 0;
	private boolean 			isAdShow = false;
	private boolean 			isBannerAdClick = false;

	/**
	 * setSDKListener keeps this list free of duplicates and nulls.
	 */
	private List<IASCSDKAdListener> listeners = new ArrayList<IASCSDKAdListener>();

	public static ASCAdManager getInstance() {
		if (instance == null)
			instance = new ASCAdManager();
		return instance;
	}

	public ASCAdManager() {
		// Field initializers run before the constructor body, so adActivityCallback is already
		// built when it is registered here.
		setActivityCallback(adActivityCallback);
	}

	public SDKParams getSDKParams() {
		return ASCSDK.getInstance().getSDKParams();
	}

	public String getASCServerURL() {
		String baseURL = null;
		// Returns null when the key is missing or blank; otherwise trailing slashes are stripped
		// before the suffix is added, so "abc//" becomes "abc/ascpubserver".
		if (getSDKParams() != null && getSDKParams().contains("ASCSERVER_URL")) {
			baseURL = getSDKParams().getString("ASCSERVER_URL");
			if (baseURL == null || baseURL.trim().length() == 0) return null;
			while (baseURL.endsWith("/")) {
				baseURL = baseURL.substring(0, baseURL.length() - 1);
			}
			baseURL += "/ascpubserver";
		}
		return baseURL;
	}

	public String getAdInfoURL() {
		if (getSDKParams() != null) {
			// Each endpoint getter returns null whenever the base URL is null.
			String url = getASCServerURL();
			if (url != null) return url + "/advert/downAdConfigure";
		}
		return null;
	}

	public String getElectInfoURL() {
		if (getSDKParams() != null) {
			String url = getASCServerURL();
			if (url != null) return url + "/advert/downPromoGames";
		}
		return null;
	}

	public String uploadDataURL() {
		if (getSDKParams() != null) {
			String url = getASCServerURL();
			if (url != null) return url + "/advert/collectUserAdData";
		}
		return null;
	}

	public int getCurrChannel() {
		if (getSDKParams() != null && getSDKParams().contains("ASC_Channel")) {
			return getSDKParams().getInt("ASC_Channel");
		}
		// Missing key gives 0 rather than an error; getAppId and getAppKey (empty string) follow
		// the same pattern.
		return 0;
	}

	public int getAppId() {
		if (getSDKParams() != null && getSDKParams().contains("ASC_APPID")) {
			return getSDKParams().getInt("ASC_APPID");
		}
		return 0;
	}

	public String getAppKey() {
		if (getSDKParams() != null && getSDKParams().contains("ASC_APPKEY")) {
			return getSDKParams().getString("ASC_APPKEY");
		}
		return "";
	}

	public boolean isSingleGame() {
		if (getSDKParams() != null && getSDKParams().contains("ASC_SINGLE_GAME")) {
			return getSDKParams().getBoolean("ASC_SINGLE_GAME");
		}
		return false;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public Activity getContext() {
		return context;
	}

	/**
	 * 执行runnable,会换成主线程执行
	 * 
	 * @param runnable
	 */
	public void runOnMainThread(Runnable runnable) {
		// The runnable is silently dropped while no activity has been set.
		if (context != null) {
			context.runOnUiThread(runnable);
		}
	}

	/**
	 * 广告返回结果
	 */
	public void onBackResult(int code, String result) {
		Log.d(TAG, "onResult in ASCAdManager. code:" + code + ";msg:" + result);
		// Each registered listener receives the result; codes other than 100 to 103 reach no
		// listener method.
		for (IASCSDKAdListener listener : listeners) {
			switch (code) {
			// video
			case 100:
				listener.onVideoResult(result);
				break;
			// inters
			case 101:
				listener.onIntersResult(result);
				break;
			// splash
			case 102:
				listener.onSplashResult(result);
				break;
			// banner
			case 103:
				listener.onBannerResult(result);
				break;
			default:
				break;
			}
		}
	}

	public void setSDKListener(IASCSDKAdListener listener) {
		// Duplicates are detected with the list's equals-based contains.
		if (!listeners.contains(listener) && listener != null)
			this.listeners.add(listener);
	}


	public void init(Activity context) {

		Log.e("ASCSDK", "ASCSDK_ADTOOL_VERSION ==================== " + ASCSDK_ADTOOL_VERSION);

		// Seeds the start of the first foreground stretch, which onStop and onExit measure from.
		timeStart = System.currentTimeMillis() / 1000;
		setASCSDKADVersion();
		// The activity must be stored before loadPluginInfo reads its application context.
		this.context = context;
		// 加载各媒体平台广告配置信息
		AdPluginFactory.getInstance().loadPluginInfo(this.context.getApplicationContext());

		// The first step that throws skips every step after it; the exception is printed and not
		// rethrown.
		try {
			//从服务器中获取广告配置
			AdControl.getInstance().reqAdControlInfo();
			//用户信息
			ASCUserInfo.getInstance().init(context);
			ASCAd.getInstance().init();
			ASCAdNative.getInstance().init();
			ASCElectGif.getInstance().init();
			ASCElect.getInstance().init();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * activity callback
	 */
	public void setActivityCallback(IActivityCallback activityCallback) {
		ASCSDK.getInstance().setActivityCallback(activityCallback);
	}

	
	/**
	 * activity callback: 前后台切换时展示广告并统计在线时长
	 */
	private AdActivityCallbackAdapter adActivityCallback = new AdActivityCallbackAdapter() {
		@Override
		public void onStart() {
			// Acts only when onStop earlier recorded that the process went to the background.
			if (!isCurrentRunningForeground) {
				isCurrentRunningForeground = true;
				// onStart runs before onResume, so a banner click that sent the user away is still
				// flagged here and suppresses the ad; onResume clears the flag afterwards.
				if(!isAdShow && !isBannerAdClick){
					AdControl.getInstance().showInOutAd();
				}
				Log.e(TAG,">>>>>>>>>>>>>>>>>>>切回前台 activity process");
				timeStart = System.currentTimeMillis() / 1000;
			}
		}

		@Override
		public void onStop() {
			// One activity can stop while another activity of the same process is in front, so the
			// process importance decides, not the stop itself.
			isCurrentRunningForeground = isRunningForeground();
			if (!isCurrentRunningForeground) {
				Log.e(TAG,">>>>>>>>>>>>>>>>>>>切到后台 activity process");
				long now = System.currentTimeMillis() / 1000;
				// Example: timeStart 1000 and now 1090 give the string "90".
				long timegap = (now - timeStart);
				String seconds = String.valueOf(timegap);
				ASCUserInfo.getInstance().setUserInlineTime(seconds);
				timeStart = System.currentTimeMillis() / 1000;
				ASCUserInfo.getInstance().saveDataForActive();
			}
		}

		@Override
		public void onResume() {
			Log.e(TAG,">>>>>>>>>>>>>>>>>>> activity onResume");
			isBannerAdClick = false;
		}

		@Override
		public void onExit() {
			Log.e(TAG,">>>>>>>>>>>>>>>>>>> activity click exit");
			// Unlike onStop, timeStart is not reset here, so a later onStop would measure from the
			// same start again.
			long now = System.currentTimeMillis() / 1000;
			long timegap = (now - timeStart);
			String seconds = String.valueOf(timegap);
			ASCUserInfo.getInstance().setUserInlineTime(seconds);
			ASCUserInfo.getInstance().saveDataForActive();
		}
	};

	public boolean isRunningForeground() {
		// Needs the stored activity; it compares each foreground process with this app's own
		// process name.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcessInfo : appProcessInfos) {
			if (appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
					Log.e(TAG,"Activity isRunningForeGround");
					return true;
				}
			}
		}
		Log.e(TAG,"Activity isRunningBackGround");
		return false;
	}

	/**
	 * 是否有该类型的广告
	 */
	public boolean getAdInfoMsg(String adInfo, boolean defaultValue){
		 // When the server flag is off, the caller's default is returned without asking AdControl.
		 if(AdControl.getInstance().getServiceFlag()) {
		 	return getAdInfoMsg(adInfo);
		 }else{
		 	return defaultValue;
		 }
	}

	/**
	 * 是否有该类型的广告
	 */
	public boolean getAdInfoMsg(String adInfo){
		Log.d(TAG,"=================================== getAdInfoMsg key = "+adInfo);
		boolean isBack = false;
		// Any key not listed leaves isBack false.
		switch (adInfo){
			case "ad_banner":
				isBack =  AdControl.getInstance().getBannerEnable();
				break;
			case "ad_video":
				isBack =  AdControl.getInstance().getVideoEnable();
				break;
			case "ad_inters":
				isBack =  AdControl.getInstance().getIntersEnable();
				break;
			case "ad_splash":
				isBack =  AdControl.getInstance().getSplashEnable();
				break;
			case "ad_banner_native":
				isBack =  AdControl.getInstance().getNativeBannerEnable();
				break;
			case "ad_video_native":
				isBack =  AdControl.getInstance().getNativeVideoEnable();
				break;
			case "ad_inters_native":
				isBack =  AdControl.getInstance().getNativeIntersEnable();
				break;
			case "ad_splash_native":
				isBack =  AdControl.getInstance().getNativeSplashEnable();
				break;
		}
		Log.d(TAG,"=================================== getAdInfoMsg isBack = "+isBack);
		return  isBack;
	}

	/**
	 * 统计用户广告信息
	 * type_ad 为 1 或 5 且 type_pos 为 2 时记为横幅点击，其它类型记为广告展示中
	 */
	public void setUserAdInfo(int type_ad, int type_pos){
		// Example: (1, 2) or (5, 2) marks a banner click; (1, 0) changes no flag; (3, 0) marks an
		// ad as showing. Every call is still recorded in ASCUserInfo.
		if(type_ad == 1 || type_ad == 5){
			if(type_pos == 2)
				isBannerAdClick = true;
		}else{
			isAdShow = true;
		}
		ASCUserInfo.getInstance().setAdInfoMsg(type_ad, type_pos);
	}

	/**
	 * @param type 当前关闭的广告类型
	 * @param click true 用户点击视频了
	 */
	public void setCallbackForAdClose(String type, boolean click){
		// Cleared even when rewards are off, so onStart can show the in/out ad again.
		isAdShow = false;
		//是否开启了广告有奖
		if(AdControl.getInstance().getVideoRewardActive()) {
			//是否开启有广告点击才能获得奖励
			String result = "0";
			// A video needs a click to earn "1". Other types need one only when click-reward is
			// on; for example, "ad_inters" with click false and click-reward off still gives "1".
			if(type.equals("ad_video")){
				if(click)
					result = "1";
			}else{
				if(AdControl.getInstance().getVideoClickReward()){
					if(click)
						result = "1";
				}else //直接奖励
					result = "1";
			}
			// Every type is reported under code 100, so listeners get it through onVideoResult.
			getInstance().onBackResult(100, result);
		}
	}


	/**
	 * 设置接口的版本
	 */
	public void setASCSDKADVersion(){
		ASCSDK.getInstance().setASCSDKADVersion(ASCSDK_ADTOOL_VERSION);
	}
	/**
	 * 获取UserId
	 */
	public String getUserId(){
		return ASCSDK.getInstance().getUserId();
	}

	/**
	 * 获取媒体id
	 */
	public  int getMasterId(){
		return ASCSDK.getInstance().getMasterId();
	}

	/**
	 * 广告是否能显示
	 */
	public boolean isGmaeTypeAd(){
		return  ASCSDK.getInstance().isAdEnabled();
	}

	/**
	 * 获取游戏版本id
 	 */
	public int getGameVerId(){
		return ASCSDK.getInstance().getGameVerId();
	}

	public boolean isAdShow(){
		return isAdShow;
	}

	public Application getApplication() {
		return ASCSDK.getInstance().getApplication();
	}
}
