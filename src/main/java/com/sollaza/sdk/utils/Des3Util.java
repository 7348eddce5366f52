/*
 * Turns a string and a key into Base64 text with triple DES; any cryptographic or encoding
 * exception goes to the caller.
 */
package com.sollaza.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) with a 24-character key, Base64 text out: the request signature.
 */
public class Des3Util {

	public static String encrypt(String data, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// DESedeKeySpec uses the first 24 bytes of the UTF-8 key and throws InvalidKeyException
		// when there are fewer; a non-ASCII character takes several bytes.
		cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
		// Padding fills out 8-byte blocks: a 5-byte input gives 8 ciphertext bytes and 12 Base64
		// characters, and NO_WRAP keeps them on one line.
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
