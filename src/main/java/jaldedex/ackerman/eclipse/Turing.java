/*
 * Loads the native library "eclipse" when the class initialises and stores the status that
 * oE8pFan9fXqBzpuR0 returns for a fixed byte array. fetch calls oE8pFan9fXqBzpuR3 only when that
 * status is 0; otherwise it logs a warning and returns an empty string.
 */
package jaldedex.ackerman.eclipse;

import android.util.Log;

public class Turing {

	// 0 when the native library initialised successfully
	private static final int loadStatus;

	static {
		// If the library cannot be loaded, this throws, so class initialisation fails before
		// loadStatus is ever set.
		System.loadLibrary("eclipse");
		loadStatus = oE8pFan9fXqBzpuR0(new byte[] { 'B', 'i', 'g', ' ', 'b', 'r', 'o', 't',
				'h', 'e', 'r', ' ', 'i', 's', ' ', 'w', 'a', 't', 'c', 'h', 'i',
				'n', 'g', ' ', 'y', 'o', 'u', ' ', '!' });
		Log.w("eclipse_tips", "Load code : " + loadStatus);
	}

	public static String fetch(String nameString) {
		if (loadStatus == 0) {
			return oE8pFan9fXqBzpuR3(nameString);
		} else {
			Log.w("eclipse_tips",
					"Init eclipse error, can't fetch anything ;");
			return "";
		}
	}

	private static native int oE8pFan9fXqBzpuR0(byte[] who);

	private static native byte[] oE8pFan9fXqBzpuR1(byte[] bytes);

	private static native byte[] oE8pFan9fXqBzpuR2(byte[] bytes);

	private static native String oE8pFan9fXqBzpuR3(String nameString);
}
