/*
 * Wraps a string map of settings and converts values to int or boolean when they are read.
 */
package com.sollaza.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value settings loaded from the app's settings asset.
 */
public class SDKParams {

	private Map<String, String> configs;

	public SDKParams(Map<String, String> configs) {
		// A null map becomes an empty one, so lookups never meet a null map.
		this.configs = configs == null ? new HashMap<String, String>() : configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.get(key);
	}

	public int getInt(String key) {
		String value = getString(key);
		// A missing key gives 0 and " 10" gives 10 after trimming, while "abc" throws
		// NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}
}
