/*
 * Null-safe emptiness checks; isBlank also counts strings holding only whitespace that trim
 * removes.
 */
package cn.brivovia.aegissdk.utils;

public class StringUtils2 {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
