package com.ralvevia.GoodiaPoints;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding in which other apps hand points over: Base64 of the text's UTF-8 bytes, each XORed
 * with the app name's bytes in turn.
 */
public class GoodiaPointsCrypto {
	public static String decode(String appName, String text) {
		byte[] key = appName.getBytes(StandardCharsets.UTF_8);
		byte[] data = Base64.decode(text, Base64.DEFAULT);
		for (int i = 0; i < data.length; i++) {
			data[i] ^= key[i % key.length];
		}
		return new String(data, StandardCharsets.UTF_8);
	}
}
