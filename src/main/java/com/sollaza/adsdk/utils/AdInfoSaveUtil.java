/*
 * Keeps small pieces of ad display state in SharedPreferences: a device id read from
 * g_device_id.xml, plus counters, times and flags in g_adControl.xml. Each getter and setter opens
 * the preferences file itself, and each write uses commit, which writes to disk before returning.
 * Three values, the interstitial time, the video count and the daily video count, are also held in
 * static fields. A field value of 0 means not yet read, so those getters read the file until a
 * non-zero value has been loaded or set. The caches live per process and are shared by every
 * caller.
 */
package com.sollaza.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sollaza.sdk.log.Log;

/**
 * 此类为保存类
 */
public class AdInfoSaveUtil {

	/**
	 * Set by getDeviceID to the value it returns.
	 */
	protected static String uuid;

	/**
	 * 获取设备ID
	 */
	public static String getDeviceID(Context _context) {
		String fileName = "g_device_id.xml";
		SharedPreferences sharedPre = _context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// Nothing in this class writes device_id; when it is absent the caller gets the literal
		// "ad_null", not null.
		uuid = sharedPre.getString("device_id", "ad_null");
		return uuid;
	}

	/**
	 * 设置层级
	 */
	public static void setDisplayLevelIndex(Context context, int cnt) {
		SharedPreferences pref = context.getSharedPreferences(
				"g_adControl.xml", Context.MODE_PRIVATE);
		pref.edit().putInt("show_count", cnt).commit();
	}

	/**
	 * 取得层级
	 */
	public static int getDisplayLevelIndex(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"g_adControl.xml", Context.MODE_PRIVATE);
		// Defaults to 1 rather than 0 when no level has been saved.
		return pref.getInt("show_count", 1);
	}

	/**
	 * Cache of the stored interstitial time; 0 doubles as not loaded.
	 */
	protected static long inters_time = 0;

	/**
	 * 设置展示插屏时间
	 */
	public static void setDisplayIntersTime(Context context, long time) {
		// Only the cache is compared, so repeating the value last set or read in this process
		// skips the disk write.
		if (inters_time != time) {
			inters_time = time;
			SharedPreferences pref = context.getSharedPreferences(
					"g_adControl.xml", Context.MODE_PRIVATE);
			pref.edit().putLong("inters_time", time).commit();
		}
	}

	/**
	 * 取得插屏展示时间
	 */
	public static long getDisplayIntersTime(Context context) {
		// Example: with nothing stored the read gives 0, which still counts as unloaded, so every
		// later call reads the file again until a time is set.
		if (inters_time == 0) {
			SharedPreferences pref = context.getSharedPreferences(
					"g_adControl.xml", Context.MODE_PRIVATE);
			inters_time = pref.getLong("inters_time", 0);
		}
		return inters_time;
	}

	
	protected static int video_count = 0;

	/**
	 * 设置视频展示次数
	 */
	public static void setDisplayVideoCount(Context context, int count) {
		// Compared with the saved count: a cache of 0 only means not read yet, and a reset to 0 must still be saved.
		if (getDisplayVideoCount(context) != count) {
			// Set before the commit so the next getDisplayVideoCount returns it from memory,
			// unless it is 0.
			video_count = count;
			SharedPreferences pref = context.getSharedPreferences(
					"g_adControl.xml", Context.MODE_PRIVATE);
			pref.edit().putInt("video_count", count).commit();
		}
	}

	/**
	 * 取得视频展示次数
	 */
	public static int getDisplayVideoCount(Context context) {
		if (video_count == 0) {
			SharedPreferences pref = context.getSharedPreferences(
					"g_adControl.xml", Context.MODE_PRIVATE);
			video_count = pref.getInt("video_count", 0);
		}
		return video_count;
	}

	
	protected static int day_video_count = 0;

	/**
	 * 设置每日展示视频次数
	 */
	public static void setDisplayDayVideoCount(Context context, int count) {
		// Compared with the saved count: a cache of 0 only means not read yet, and a reset to 0 must still be saved.
		if (getDisplayDayVideoCount(context) != count) {
			day_video_count = count;
			SharedPreferences pref = context.getSharedPreferences(
					"g_adControl.xml", Context.MODE_PRIVATE);
			pref.edit().putInt("day_video_count", count).commit();
		}
	}

	/**
	 * 取得每日展示视频次数
	 */
	public static int getDisplayDayVideoCount(Context context) {
		// Same caching as getDisplayVideoCount: a stored 0 is read from the file again on every
		// call.
		if (day_video_count == 0) {
			SharedPreferences pref = context.getSharedPreferences(
					"g_adControl.xml", Context.MODE_PRIVATE);
			day_video_count = pref.getInt("day_video_count", 0);
		}
		return day_video_count;
	}

	
	/**
	 * 设置展示视频时间
	 */
	public static void setDisplayVideoTime(Context context, long time) {
		// Unlike the interstitial time, this value has no static cache, so every call reads or
		// writes the file.
		SharedPreferences pref = context.getSharedPreferences(
				"g_adControl.xml", Context.MODE_PRIVATE);
		pref.edit().putLong("video_time", time).commit();
	}

	/**
	 * 取得视频展示时间
	 */
	public static long getDisplayVideoTime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"g_adControl.xml", Context.MODE_PRIVATE);
		return pref.getLong("video_time", 0);
	}

	/**
	 * 设置自定义广告展示次数
	 */
	public static void setDisplayNativeCount(Context context, int count) {
		SharedPreferences pref = context.getSharedPreferences(
				"g_adControl.xml", Context.MODE_PRIVATE);
		pref.edit().putInt("native_count", count).commit();
	}

	/**
	 * 获取自定义广告展示次数
	 */
	public static int getDisplayNativeCount(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"g_adControl.xml", Context.MODE_PRIVATE);
		return pref.getInt("native_count", 0);
	}

	/**
	 * 设置首次展示标记
	 */
	public static void setDisplayTimeFirst(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"g_adControl.xml", Context.MODE_PRIVATE);
		// Only ever sets the flag to true; no method here clears it, so once set
		// getDisplayTimeFirst keeps returning true for as long as the stored preferences last.
		pref.edit().putBoolean("time_flag", true).commit();
	}

	/**
	 * 取得首次展示标记
	 */
	public static boolean getDisplayTimeFirst(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"g_adControl.xml", Context.MODE_PRIVATE);
		return pref.getBoolean("time_flag", false);
	}

	/**
	 * 获取本地版本名 例如：1.1.0
	 */
	public static String getLocalVersionName(Context ctx) {
		// Falls back to an empty string when the package lookup fails; versionName itself is
		// returned as is and may be null if the manifest declares none.
		String localVersion = "";
		try {
			PackageInfo packageInfo = ctx.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0);
			localVersion = packageInfo.versionName;
			Log.e("ASCSDK_AD", "本软件的版本名：" + localVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}

}
