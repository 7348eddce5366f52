/*
 * Sends one blocking form-encoded POST and reads the whole answer as UTF-8 text. Every failure,
 * from encoding through the connection to reading, becomes a null result plus a log line, so
 * callers must check for null. The calling thread waits up to the connect and read timeouts.
 */
package com.sollaza.sdk.utils;

import com.sollaza.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ASCHttpUtils {

	/**
	 * Form-encoded POST. Returns the body, or null on a null URL, an error or a non-200 answer.
	 */
	public static String httpPost(String url, Map<String, String> params) {
		if (url == null) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Entries are joined as key=value pairs separated by '&', each side URL-encoded in map
			// iteration order: {a=1, b="x y"} gives a=1&b=x+y. A null key or value, or a null map,
			// throws here and ends up as a null result.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			// 5 seconds to connect, and 5 seconds for each read that waits for data.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, other 2xx codes included, returns null without reading
			// the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("ASCSDK", "httpPost " + url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				result.write(buffer, 0, n);
			}
			in.close();
			return result.toString("UTF-8");
		} catch (Exception e) {
			Log.e("ASCSDK", "httpPost " + url + " failed: " + e);
			return null;
		} finally {
			// Runs on every path, including the early return on a non-200 answer.
			if (conn != null) conn.disconnect();
		}
	}
}
