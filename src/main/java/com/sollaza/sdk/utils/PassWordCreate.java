/*
 * Builds random strings of the requested length from 62 letters and digits using SecureRandom.
 */
package com.sollaza.sdk.utils;

import java.security.SecureRandom;

/**
 * Makes random keys of letters and digits.
 */
public class PassWordCreate {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private SecureRandom random = new SecureRandom();

	public String createPassWord(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// nextInt(62) picks each index 0..61 with equal chance; length 0 gives "", and a
			// negative length throws from the StringBuilder constructor.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
