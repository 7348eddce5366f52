/*
 * Makes blocking HTTP calls to the ad server for three requests: fetching ad configuration,
 * fetching elect data, and uploading a user's ad statistics. Each public method builds a JSON
 * body, adding game and channel identity only when the manager reports isSingleGame. It then signs
 * the body by prefixing a fresh 24-character key to the body encrypted with that key, and posts it
 * as the single "signature" form field to a URL taken from ASCAdManager. The matching private
 * parser checks the reply's status field for 200 and reduces the reply to a string. Every
 * exception, from building the body to parsing the reply, is caught and turned into a null return.
 */
package com.sollaza.adsdk.service;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.utils.ASCHttpUtils;
import com.sollaza.sdk.utils.Des3Util;
import com.sollaza.sdk.utils.PassWordCreate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ASCAdProxy {
	
	/**
	 * 获取广告配置信息
	 * @return 包含请求结果的json字符串
	 */
	public static String getAdFlagToApp() {
		String flag = null;
		try{
			Map<String, String> params = new HashMap<String, String>();

			JSONObject json = new JSONObject();
			// Outside single-game mode the body is the empty object {}.
			if (ASCAdManager.getInstance().isSingleGame())
			{
				json.put("gameId", ASCAdManager.getInstance().getAppId());
				json.put("channelId", ASCAdManager.getInstance().getCurrChannel());
			}
			
			PassWordCreate pc = new PassWordCreate();
			// The signature is the 24-character key followed by the ciphertext, so splitting it at
			// character 24 recovers the key.
			String key = pc.createPassWord(24);
			params.put("signature", key + Des3Util.encrypt(json.toString(), key));
			Log.d("ASCSDK_AD", "The param key = " + key
					+ " and sign = " +  Des3Util.encrypt(json.toString(), key)
							+ " and json data = " + json.toString());

			String adResult = ASCHttpUtils.httpPost(ASCAdManager.getInstance().getAdInfoURL(),params);
			// A null reply skips parsing, so the method returns null just as it does for a
			// rejected status.
			if (adResult == null) {
				Log.d("ASCSDK_AD", "The ad result is error");
			} else {
				Log.d("ASCSDK_AD", "The ad result is " + adResult);
				flag = parseAdFlagResult(adResult);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns the "data" object re-serialized, e.g. {"status":200,"data":{"a":1}} gives {"a":1}.
	 * optInt reads a missing or non-numeric status as 0, so that counts as failure; a 200 reply
	 * without an object under "data" throws inside the try and also yields null.
	 */
	private static String parseAdFlagResult(String result) {
		String value = null;
		try {
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.optInt("status");
			if(state != 200){
				Log.d("ASCSDK_AD","get ad info failed. the state is "
						+ state);
			} else {
				JSONObject jsonData = jsonObj.getJSONObject("data");
				value = jsonData.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	
	
	/**
	 * 获取elect数据
	 * @return 包含请求结果的json字符串
	 */
	public static String getElectData() {
		// Same request shape as getAdFlagToApp; only the URL and the parser differ.
		String elect = null;
		try{
			Map<String, String> params = new HashMap<String, String>();

			JSONObject json = new JSONObject();
			if (ASCAdManager.getInstance().isSingleGame())
			{
				json.put("gameId", ASCAdManager.getInstance().getAppId());
				json.put("channelId", ASCAdManager.getInstance().getCurrChannel());
			}
			
			PassWordCreate pc = new PassWordCreate();
			String key = pc.createPassWord(24);
			params.put("signature", key + Des3Util.encrypt(json.toString(), key));
			Log.d("ASCSDK_AD", "The param key = " + key
					+ " and sign = " +  Des3Util.encrypt(json.toString(), key)
							+ " and json data = " + json.toString());

			String electResult = ASCHttpUtils.httpPost(ASCAdManager.getInstance().getElectInfoURL(),params);
			if (electResult == null) {
				Log.d("ASCSDK_AD", "The elect result is error");
			} else {
				Log.d("ASCSDK_AD", "The elect result is " + electResult);
				elect = parseElectResult(electResult);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return elect;
	}

	/**
	 * Same rule as parseAdFlagResult: status 200 and a "data" object, otherwise null.
	 */
	private static String parseElectResult(String result) {
		String value = null;
		try {
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.optInt("status");
			if(state != 200){
				Log.d("ASCSDK_AD","get ad info failed. the state is "
						+ state);
			} else {
				JSONObject jsonData = jsonObj.getJSONObject("data");
				value = jsonData.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}


	/**
	 * 上传用户信息
	 * @return 成功时为"SUCCESS"，否则为null
	 */
	public static String uploadUserData(String data) {
		String ret = null;
		try{
			Map<String, String> params = new HashMap<String, String>();

			// data must be a JSON object string, as ASCUserInfo produces; otherwise the
			// constructor throws and the method returns null.
			JSONObject json = new JSONObject(data);
			// In single-game mode the identity fields are added beside the counters; put replaces
			// any key of the same name already in data.
			if (ASCAdManager.getInstance().isSingleGame())
			{
				json.put("userId", ASCAdManager.getInstance().getUserId());
				json.put("gameId", ASCAdManager.getInstance().getAppId());
				json.put("masterId", ASCAdManager.getInstance().getMasterId());
				json.put("channelId", ASCAdManager.getInstance().getCurrChannel());
				json.put("gameVerId", ASCAdManager.getInstance().getGameVerId());
			}
			
			PassWordCreate pc = new PassWordCreate();
			String key = pc.createPassWord(24);
			params.put("signature", key + Des3Util.encrypt(json.toString(), key));
			Log.d("ASCSDK_AD", "The param key = " + key
					+ " and sign = " +  Des3Util.encrypt(json.toString(), key)
							+ " and json data = " + json.toString());

			// The reply is parsed even when null; parseUserDataResult then fails inside its own
			// try and returns null.
			String userResult = ASCHttpUtils.httpPost(ASCAdManager.getInstance().uploadDataURL(),params);
			Log.d("ASCSDK_AD", "The user result is " + userResult);
			ret = parseUserDataResult(userResult);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Unlike the other parsers, getInt and getString throw when status or msg is missing, so a
	 * reply must carry both. With status 200 the msg is read before value is set, so
	 * {"status":200} alone still returns null.
	 */
	private static String parseUserDataResult(String result) {
		String value = null;
		try {
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.getInt("status");
			if(state != 200){
				Log.d("ASCSDK_AD","get gift failed. the msg is "
						+ jsonObj.getString("msg"));
			} else {
				
				Log.d("ASCSDK_AD","The user result is "
						+ jsonObj.getString("msg"));

				value = "SUCCESS";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
}
