/*
 * Collects one batch of ad statistics for the running game and uploads it. setAdInfoMsg counts
 * each show or click per ad type in ad_datas and copies the running count into a UserAdData, and
 * setUserInlineTime stores the online time there. saveDataForActive serializes that UserAdData to
 * JSON and hands it to UploadUserDataTask, which posts it through ASCAdProxy.uploadUserData on a
 * worker thread. A "SUCCESS" reply resets both the counts and the UserAdData, so counting starts
 * again from zero. init must run first, since userData stays null until then.
 */
package com.sollaza.adsdk.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.service.ASCAdProxy;
import com.sollaza.adsdk.utils.UserAdData;
import com.sollaza.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ASCUserInfo {

	/**
	 * Rows are ad types 1 to 8 (index type_ad - 1) and columns are show and click (index type_pos
	 * - 1); each cell holds the count since the last reset.
	 */
	private int[][] ad_datas;

	/**
	 * Created lazily by getInstance and shared by every caller, including the upload task's
	 * callback.
	 */
	private static ASCUserInfo instance = null;
	private UserAdData userData;

	private ASCUserInfo() {
		ad_datas = new int[8][2]; // 每种广告: 0显示  1点击
	}

	public static ASCUserInfo getInstance() {
		if (instance == null) {
			instance = new ASCUserInfo();
		}
		return instance;
	}

	/**
	 * 初始化当日数据
	 * 
	 * @param context 调用方的上下文
	 */
	public void init(Context context) {
		addNewDayData();
	}


	/**
	 * Zeroes every cell of ad_datas and swaps in a fresh UserAdData, so the array and the object
	 * start again from the same zero counts.
	 */
	private void addNewDayData() {
		// 清除广告计数
		for(int i=0;i < ad_datas.length;i++){
			for(int j=0;j < ad_datas[i].length;j++){
				ad_datas[i][j] = 0;
			}
		}

		// 清除行为数据
		userData = new UserAdData();
	}
	
	/**
	 * 上报玩家在线时长
	 */
	public void setUserInlineTime(String times) {
		// Throws NumberFormatException for a non-numeric string, and NullPointerException if init
		// has not run yet.
		userData.setOnlineTime(Integer.parseInt(times));
		Log.d("ASCSDK_AD",
				"setUserInlineTime ===================== times:" + times);
	}
	
	/**
	 * type_ad = 1普通Banner 2插屏，3视频, 4Splash 5自定义Banner 6自定义插屏
	 * 7自定义Splash 8自定义视频
	 * 
	 * type_pos = 1显示 2点击
	 */
	public void setAdInfoMsg(int type_ad, int type_pos) {
		Log.d("ASCSDK_AD", "setAdInfoMsg ===================== type_ad:" + type_ad + " ,type_pos:" + type_pos);

		// Before init, calls are dropped rather than counted.
		if(userData != null){
			// type_ad must be 1 to 8 and type_pos 1 or 2, or the index throws
			// ArrayIndexOutOfBoundsException. Example: type_ad 3, type_pos 2 raises ad_datas[2][1]
			// from 0 to 1 and then calls setVideoClickNum(1).
			int count = ++ad_datas[type_ad-1][type_pos-1];
			switch(type_pos){
			case 1:
				if(type_ad == 1){
					userData.setBannerShowNum(count);
				} else if(type_ad == 2){
					userData.setIntersShowNum(count);
				} else if(type_ad == 3){
					userData.setVideoShowNum(count);
				} else if(type_ad == 4){
					userData.setSplashShowNum(count);
				} else if(type_ad == 5){
					// Types 5 to 8 fill the native fields, in the order banner, interstitial,
					// splash, video.
					userData.setNativeBannerShowNum(count);
				} else if(type_ad == 6){
					userData.setNativeIntersShowNum(count);
				} else if(type_ad == 7){
					userData.setNativeSplashShowNum(count);
				} else if(type_ad == 8){
					userData.setNativeVideoShowNum(count);
				}
				break;
			case 2:
				if(type_ad == 1){
					userData.setBannerClickNum(count);
				} else if(type_ad == 2){
					userData.setIntersClickNum(count);
				} else if(type_ad == 3){
					userData.setVideoClickNum(count);
				} else if(type_ad == 4){
					userData.setSplashClickNum(count);
				} else if(type_ad == 5){
					userData.setNativeBannerClickNum(count);
				} else if(type_ad == 6){
					userData.setNativeIntersClickNum(count);
				} else if(type_ad == 7){
					userData.setNativeSplashClickNum(count);
				} else if(type_ad == 8){
					userData.setNativeVideoClickNum(count);
				}
				break;
			}
		}

	}

	public void saveDataForActive(){
		// 上报玩家数据
		Log.d("ASCSDK_AD", "uploadDataTask ===================== userId = " + ASCAdManager.getInstance().getUserId());

		// Nothing is uploaded unless the manager reports an ad game; the counts stay in memory.
		if(ASCAdManager.getInstance().isGmaeTypeAd() == false){
			Log.d("ASCSDK_AD", "uploadDataTask ===================== is not ad game");
			return;
		}

		// An upload also needs a recorded batch and a non-empty user id; getUserId must not return
		// null here or isEmpty throws.
		if(userData == null || userData.toString().length() <= 10 || ASCAdManager.getInstance().getUserId().isEmpty()){
			return;
		}

		try {
			// Parsing the string first turns malformed output of UserAdData.toString into a
			// JSONException, which is only printed.
			JSONObject json = new JSONObject(userData.toString());

			Log.d("ASCSDK_AD", "uploadDataTask ===================== json = " + json.toString());
			startuploadDataTask(json.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 手动释放用户上报数据
	 */
	public void removeDayData(){
		// Called from onPostExecute on success; the batch is replaced by zero counts.
		userData = null;
		addNewDayData();
	}

	private void startuploadDataTask(String data) {
		UploadUserDataTask task = new UploadUserDataTask(data);

		// From Honeycomb on, execute() queues on AsyncTask's serial executor, so the thread pool
		// lets the upload run without waiting behind other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	/**
	 * Inner rather than static so onPostExecute can call removeDayData on the enclosing instance.
	 */
	class UploadUserDataTask extends AsyncTask<Void, Void, String> {
		private String data;
		public UploadUserDataTask(String data) {
			this.data = data;
		}

		@Override
		protected void onPreExecute() {
			Log.e("ASCSDK_AD", "Start UploadUserDataTask ===========");

		}

		@Override
		protected String doInBackground(Void... params) {
			Log.d("ASCSDK_AD", "begin to startuploadDataTask id from ascserver...");

			// Runs off the main thread; the result is "SUCCESS" or null.
			return ASCAdProxy.uploadUserData(data);
		}

		@Override
		protected void onPostExecute(final String msg) {
			Log.e("ASCSDK_AD", "End UploadUserDataTask ===========");
			// Only "SUCCESS" clears the batch; on failure the counts are kept and a later
			// saveDataForActive call can send them.
			if (msg == null) {
				Log.e("ASCSDK_AD", "startuploadDataTask from ascserver failed.");
			} else if(msg.equals("SUCCESS")) {
				removeDayData();
			}
		}

	}

}
