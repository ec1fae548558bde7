/*
 * XORs bytes with a repeating key, then Base64-encodes them without line breaks. Returns null for
 * null data or a blank key.
 */
package cn.brivovia.aegissdk.utils;

import android.util.Base64;

public class XorBase64Encoder {
	public static byte[] encrypt(byte[] a, String key) {
		if (a == null || StringUtils2.isBlank(key)) {
			return null;
		}
		
		a = xorBytes(a,key);
		return Base64.encode(a, Base64.NO_WRAP);
	}
	
	/**
	 * Modifies the input array in place. For example, a key of length 3 uses key chars 0, 1, 2, 0,
	 * 1 for five bytes. Only the low byte of each char affects the result.
	 */
	private static byte[] xorBytes(byte[] a, String key) {
		int aLen = a.length;
		int kLen = key.length();
		for (int i = 0, j = 0; i < aLen; i++, j++) {
			if (j >= kLen) {
				j = 0;
			}
			a[i] ^= key.charAt(j);
		}
		return a;
	}
}
