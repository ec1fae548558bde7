/*
 * Scores the device for emulator signs as a bit set, one FLAG bit for each Build property or
 * qemu-file check that matches.
 */
package cn.brivovia.aegissdk.utils;

import android.os.Build;

public class EmulatorDetector {
	public static final long FLAG_FINGERPRINT = 1;
	public static final long FLAG_MODEL = 1 << 1;
	public static final long FLAG_HARDWARE = 1 << 2;
	public static final long FLAG_PRODUCT = 1 << 3;
	public static final long FLAG_QEMU_FILES = 1 << 4;

	// a bit for each sign of an emulator that the build properties or files show; 0 on a real device
	public static long detect() {
		// Checks are independent and ORed together: HARDWARE ranchu and PRODUCT sdk_x86 give
		// FLAG_HARDWARE | FLAG_PRODUCT = 4 | 8 = 12.
		long flags = 0;
		if (contains(Build.FINGERPRINT, "generic") || contains(Build.FINGERPRINT, "unknown")) {
			flags |= FLAG_FINGERPRINT;
		}
		if (contains(Build.MODEL, "Emulator") || contains(Build.MODEL, "Android SDK built for")) {
			flags |= FLAG_MODEL;
		}
		if (contains(Build.HARDWARE, "goldfish") || contains(Build.HARDWARE, "ranchu")) {
			flags |= FLAG_HARDWARE;
		}
		if (contains(Build.PRODUCT, "sdk") || contains(Build.PRODUCT, "emulator")) {
			flags |= FLAG_PRODUCT;
		}
		if (DeviceInfoUtil2.hasQemuFiles()) {
			flags |= FLAG_QEMU_FILES;
		}
		return flags;
	}

	/**
	 * Case-sensitive substring test; a null Build field counts as no match.
	 */
	private static boolean contains(String value, String part) {
		return value != null && value.contains(part);
	}
}
