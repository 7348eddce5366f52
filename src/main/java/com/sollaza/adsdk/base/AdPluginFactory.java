package com.sollaza.adsdk.base;

import android.content.Context;

import com.sollaza.sdk.log.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Creates the ad plugins listed in the plugin asset, one class name per ad type
 * (100 standard, 101 native, 102 promotion, 103 promotion gif).
 */
public class AdPluginFactory {
	private static final String TAG = "ASCSDK_AD";
	/** The plugin list asset that ships with the app. */
	private static final String PLUGIN_CONFIG_FILE = "ascsdk_plugin_config.properties";

	private static AdPluginFactory instance;

	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

	private AdPluginFactory() {
	}

	public static AdPluginFactory getInstance() {
		if (instance == null) {
			instance = new AdPluginFactory();
		}
		return instance;
	}

	public void loadPluginInfo(Context context) {
		supportedPlugins.clear();
		try {
			InputStream in = context.getAssets().open(PLUGIN_CONFIG_FILE);
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			for (String type : properties.stringPropertyNames()) {
				supportedPlugins.put(Integer.parseInt(type.trim()), properties.getProperty(type).trim());
			}
		} catch (Exception e) {
			Log.e(TAG, "load " + PLUGIN_CONFIG_FILE + " failed: " + e);
		}
		Log.d(TAG, "ad plugins listed: " + supportedPlugins);
	}

	/**
	 * Creates the plugin listed for the type, or null when none is listed or it cannot be made.
	 */
	public Object initPlugin(int type) {
		String className = supportedPlugins.get(type);
		if (className == null) {
			Log.d(TAG, "no plugin listed for type " + type);
			return null;
		}
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			Log.e(TAG, "plugin " + className + " for type " + type + " cannot be made: " + e);
			return null;
		}
	}
}
