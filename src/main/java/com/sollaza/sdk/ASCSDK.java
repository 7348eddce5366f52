/*
 * Process-wide singleton that holds the game activity, its Application, the settings read from the
 * properties asset and a single lifecycle callback. init must run first: before it, getSDKParams
 * and getContext return null, getMasterId and getGameVerId give 0, and isAdEnabled gives false.
 * The activity's lifecycle methods call the matching on* method here, which forwards the event to
 * the registered callback or does nothing when none is set. runOnMainThread lets work started on
 * another thread reach the UI thread.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sollaza.sdk.base.IActivityCallback;
import com.sollaza.sdk.log.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Core SDK: the settings, the game's activity and the lifecycle callback the ad SDK registers.
 */
public class ASCSDK {
	private static final String TAG = "ASCSDK";
	/** The settings asset that ships with the app. */
	private static final String CONFIG_FILE = "ascsdk_config.properties";

	/**
	 * Created on the first getInstance call and then reused by every later call.
	 */
	private static ASCSDK instance;

	private Activity context;
	private Application application;
	private SDKParams sdkParams;
	private IActivityCallback activityCallback;
	private String adVersion;
	private String userId = "";
	/**
	 * Bound to the main looper when the instance is built, so posted runnables run on the UI
	 * thread whichever thread first called getInstance.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	private ASCSDK() {
	}

	public static ASCSDK getInstance() {
		if (instance == null) {
			instance = new ASCSDK();
		}
		return instance;
	}

	public void init(Activity context) {
		this.context = context;
		this.application = context.getApplication();
		// A missing or unreadable asset yields an empty map, not an exception, so every later
		// settings lookup falls back to its default.
		this.sdkParams = new SDKParams(loadConfig(context));
		Log.d(TAG, "ASCSDK init, settings loaded from " + CONFIG_FILE);
	}

	private Map<String, String> loadConfig(Activity context) {
		Map<String, String> configs = new HashMap<String, String>();
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			for (String key : properties.stringPropertyNames()) {
				// Only values are trimmed here: a line such as "ASC_AD_ENABLED = true " keeps the
				// trailing space after Properties.load, and trim turns it into "true".
				configs.put(key, properties.getProperty(key).trim());
			}
		} catch (Exception e) {
			Log.e(TAG, "load " + CONFIG_FILE + " failed: " + e);
		}
		return configs;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return application;
	}

	public void runOnMainThread(Runnable runnable) {
		// On the main thread the runnable runs synchronously, before this call returns. From any
		// other thread it is queued and runs later, so the caller can't rely on its effects right
		// after the call.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainThreadHandler.post(runnable);
		}
	}

	/**
	 * One callback at a time; each call replaces the one before.
	 */
	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	/**
	 * Each forwarder checks for a callback first, so events that arrive before any
	 * setActivityCallback are dropped.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onStart() {
		if (activityCallback != null) activityCallback.onStart();
	}

	public void onPause() {
		if (activityCallback != null) activityCallback.onPause();
	}

	public void onResume() {
		if (activityCallback != null) activityCallback.onResume();
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) activityCallback.onNewIntent(intent);
	}

	public void onStop() {
		if (activityCallback != null) activityCallback.onStop();
	}

	public void onDestroy() {
		if (activityCallback != null) activityCallback.onDestroy();
	}

	public void onRestart() {
		if (activityCallback != null) activityCallback.onRestart();
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null) activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	public void onExit() {
		if (activityCallback != null) activityCallback.onExit();
	}

	public void setASCSDKADVersion(String version) {
		this.adVersion = version;
		Log.d(TAG, "ad sdk version " + version);
	}

	public int getMasterId() {
		// Gives 0 both before init and when the key is absent; a value that is present but not
		// numeric makes getInt throw NumberFormatException.
		return sdkParams != null && sdkParams.contains("ASC_MASTERID") ? sdkParams.getInt("ASC_MASTERID") : 0;
	}

	public int getGameVerId() {
		return sdkParams != null && sdkParams.contains("ASC_GAMEVERID") ? sdkParams.getInt("ASC_GAMEVERID") : 0;
	}

	public boolean isAdEnabled() {
		// Only a value equal to "true", in any letter case, turns ads on; an absent key, any other
		// text or a call before init all give false.
		return sdkParams != null && sdkParams.getBoolean("ASC_AD_ENABLED");
	}

	/**
	 * The id that sign-in gave, "" before.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		// Null is stored as "", so getUserId never returns null.
		this.userId = userId == null ? "" : userId;
	}
}
