/*
 * Logs messages under one fixed tag at debug, warn or error level; a null message prints as
 * "null", and warn or error log a Throwable with its stack trace.
 */
package alnevik.afu.core.log;

import android.util.Log;

public class AfuLog {

	public static void debug(Object msg) {
		Log.d("Afu_log", msg == null ? "null" : msg.toString());
	}

	public static void warn(Object msg) {
		if (msg instanceof Throwable) {
			Log.w("Afu_log","", (Throwable)msg);
		} else {
			Log.w("Afu_log", msg == null ? "null" : msg.toString());
		}
	}

	public static void error(Object msg) {
		if (msg instanceof Throwable) {
			Log.e("Afu_log","", (Throwable)msg);
		} else {
			Log.e("Afu_log", msg == null ? "null" : msg.toString());
		}
	}
}
