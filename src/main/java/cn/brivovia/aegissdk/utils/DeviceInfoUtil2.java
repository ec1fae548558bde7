/*
 * Static probes that read device identifiers, timing, hardware, battery, network and tamper
 * signals for the security report. Most probes catch their own failures and return a fallback
 * instead, such as an empty string, -1, -2, -99999 or false, so callers still get a value without
 * permissions. Several results are memoised in static fields after the first call: the hook and
 * cheat-tool checks, the file checks in hasQemuFiles, CPU info, core count and battery. Later
 * calls therefore usually reuse the first answer.
 */
package cn.brivovia.aegissdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class DeviceInfoUtil2 {

	/**
	 * Null means not yet probed. After the first probe it holds the cached answer for the life of
	 * the process.
	 */
	private static Boolean hookDetected;
	private static Boolean cheatToolDetected;
	/**
	 * Empty means not yet computed. getCpuInfo always fills it with at least the abi prefix, so
	 * the work runs once.
	 */
	private static String cpuInfoCache = "";
	/**
	 * Empty means not yet computed. It stays empty when no BatteryManager is available, so that
	 * case is retried on each call.
	 */
	private static String batteryInfoCache = "";
	/**
	 * Null until the first call, and -1 after a failed directory listing.
	 */
	private static Integer cpuCoreCount;
	/**
	 * Resolved once at class load. The cheat-tool and hook file checks build their paths from it.
	 */
	private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Cached result of hasQemuFiles, null until that method has run.
	 */
	private static Boolean qemuDetected;

	/**
	 * hasQemuFiles reports true if any one of these paths exists.
	 */
	private static String[] qemuFilePaths = { "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace",
			"/system/bin/qemu-props" };

	/**
	 * A missing permission or a null Context lands in the catch, and a null id becomes an empty
	 * string, so callers never see null.
	 */
	public static String getImei(Context context) {
		String imei;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return imei == null ? "" : imei;
	}

	/**
	 * Xposed 检测：文件或类存在即视为已 hook，结果缓存
	 */
	public static boolean isHookDetected() {
		if (hookDetected == null) {
			// The condition short-circuits, so the class check runs only when neither marker file
			// is found.
			hookDetected = hasXposedFiles() || hasXposedClass();
		}
		return hookDetected;
	}

	/**
	 * INIT_FAILED is returned only if reading the static Build field throws.
	 */
	public static String getManufacturer() {
		String manu = "INIT_FAILED";
		try {
			manu = android.os.Build.MANUFACTURER;
		} catch (Exception e) {

		}
		return manu;
	}

	/**
	 * Unlike getImei, a null subscriber id is passed through as null instead of becoming empty.
	 */
	public static String getImsi(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Returns empty when the Wi-Fi service or its connection info is missing. A null MAC from
	 * WifiInfo is returned unchanged.
	 */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
			if (null != wifiInfo) {
				return wifiInfo.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The result is cached after a real check. When the storage path is empty the method returns
	 * false without caching, so the check runs again on the next call.
	 */
	public static boolean hasCheatToolFiles() {
		if (cheatToolDetected != null) {
			return cheatToolDetected;
		}
		String esDirPath = externalStorageDir;
		if (StringUtils2.isEmpty(esDirPath)) {
			return false;
		} else {
			File amFile = new File(esDirPath + "/MobileAnJian");
			File bmFile = new File(esDirPath + "/jianbing");
			if (amFile.exists() || bmFile.exists()) {
				cheatToolDetected = Boolean.TRUE;
				return Boolean.TRUE;
			} else {
				cheatToolDetected = Boolean.FALSE;
				return Boolean.FALSE;
			}
		}
	}

	/**
	 * Returns the last-modified time, in epoch milliseconds, of a marker file in external storage.
	 * It returns -99999 when the file is absent or on error. The Calendar round trip hands back
	 * the same millisecond value.
	 */
	public static long getNgCreateTime(Context context) {
		long ngCreateTime = -99999;
		try {
			String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			File ngFile = new File(sdDir + "/.NGSystemStorage");
			if (!ngFile.exists()) {
				return -99999;
			} else {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(ngFile.lastModified());
				ngCreateTime = cal.getTime().getTime();
			}
		} catch (Exception e) {
		}
		return ngCreateTime;
	}

	/**
	 * Calls the static android.os.SystemProperties.get(name, default) by reflection; the receiver
	 * passed to invoke is ignored for a static method. Any failure, including a missing class,
	 * yields propDefault.
	 */
	private static String getSystemProperty(String propName, String propDefault) {
		String propValue = null;

		try {
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			propValue = (String) systemPropertiesClass.getMethod("get", new Class<?>[] { String.class, String.class })
					.invoke(systemPropertiesClass, new Object[] { propName, propDefault });

		} catch (Exception e) {
			e.printStackTrace();
			return propDefault;
		} catch (Throwable e) {
			return propDefault;
		}
		return propValue;
	}

	/**
	 * Returns the ro.hardware property, or the string 0 if reflection fails.
	 */
	public static String getHardware() {
		return getSystemProperty("ro.hardware", "0");
	}

	/**
	 * 取开机时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getBootTime(Context context) {
		// The boot instant is the current time minus elapsedRealtime, in epoch milliseconds. For
		// example, now 1,000,000,000 with uptime 400,000 gives 999,600,000. Below API 17 the value
		// stays -99999.
		long bootTime = -99999;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis() - SystemClock.elapsedRealtime());
				bootTime = cal.getTime().getTime();
			}
		} catch (Exception e) {

		}
		return bootTime;
	}

	/**
	 * Checks the paths in order and stops at the first one that exists, caching true. If none
	 * exists, the cache ends up false.
	 */
	public static boolean hasQemuFiles() {
		if (qemuDetected != null) {
			return qemuDetected;
		}
		for (String path : qemuFilePaths) {
			if ((new File(path)).exists()) {
				qemuDetected = Boolean.TRUE;
				return true;
			} else {
				qemuDetected = Boolean.FALSE;
			}
		}
		return false;
	}

	/**
	 * Counts the entries of the cpu directory that CpuDirFilter accepts. listFiles returns null on
	 * error, so files.length throws and the catch caches -1.
	 */
	public static int getCpuCoreCount() {
		try {
			if (cpuCoreCount != null)
				return cpuCoreCount;

			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuDirFilter());
			cpuCoreCount = files.length;
			return cpuCoreCount;
		} catch (Exception e) {
			cpuCoreCount = -1;
			return cpuCoreCount;
		}
	}

	/**
	 * Takes the earlier of the last-update times of com.android.phone and com.android.browser. For
	 * example, phone 5,000 and browser 3,000 gives 3,000, and equal times give the phone's value.
	 * If either package is missing, the lookup throws and -99999 is returned.
	 */
	public static long getSysInstallTime(Context context) {
		long sysInstallTime = -99999;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo, packageInfo2;

				packageInfo = packageManager.getPackageInfo("com.android.phone", PackageManager.GET_PERMISSIONS);
				Calendar cal = Calendar.getInstance();
				long phoneTime = packageInfo.lastUpdateTime;

				packageInfo2 = packageManager.getPackageInfo("com.android.browser", PackageManager.GET_PERMISSIONS);
				long browserTime = packageInfo2.lastUpdateTime;

				int timeCompare = browserTime < phoneTime ? -1 : (browserTime == phoneTime ? 0 : 1);
				cal.setTimeInMillis(timeCompare < 0 ? browserTime : phoneTime);
				sysInstallTime = cal.getTime().getTime();
			}
		} catch (Exception e) {

		}
		return sysInstallTime;
	}

	/**
	 * Returns the host app's own last-update time in epoch milliseconds, or -99999 below API 9 or
	 * on any failure.
	 */
	public static long getAppInstallTime(Context context) {
		long appInstallTime = -99999;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
						PackageManager.GET_PERMISSIONS);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(packageInfo.lastUpdateTime);
				appInstallTime = cal.getTime().getTime();
			}
		} catch (Exception e) {

		}
		return appInstallTime;
	}

	/**
	 * Returns true if either marker path under external storage exists. Returns false on an empty
	 * storage path or any exception.
	 */
	private static Boolean hasXposedFiles() {
		try {
			String sdCardDir = externalStorageDir;
			if (StringUtils2.isEmpty(sdCardDir)) {
				return Boolean.FALSE;
			} else {
				String filePath1 = sdCardDir + "/.system/xposeDevice.txt";
				String filePath2 = sdCardDir + "/Android/data/de.robv.android.xposed.installer";
				File file1 = new File(filePath1);
				File file2 = new File(filePath2);
				boolean bFilePath1 = file1.exists();
				boolean bFilePath2 = file2.exists();
				if (bFilePath1 || bFilePath2) {
					return Boolean.TRUE;
				} else {
					return Boolean.FALSE;
				}
			}
		} catch (Exception e) {
			return Boolean.FALSE;
		}
	}

	/**
	 * Builds "abi: <ABI>|" followed by each distinct /proc/cpuinfo line containing model name or
	 * Hardware, each ending in |. The HashSet drops repeated lines, such as the same line listed
	 * once per core. Because the result always holds the abi prefix, the cache check makes it
	 * compute only once.
	 */
	public static String getCpuInfo(Context context) {
		Set<String> hsModelName = new HashSet<String>();
		if (StringUtils2.isEmpty(cpuInfoCache)) {
			StringBuffer cpuLog = new StringBuffer();
			cpuLog.append("abi: " + Build.CPU_ABI + "|");
			File cpuInfoFile = new File("/proc/cpuinfo");
			if (cpuInfoFile.exists()) {
				BufferedReader cpuBr = null;
				try {
					cpuBr = new BufferedReader(new FileReader(cpuInfoFile));
					String content;
					while ((content = cpuBr.readLine()) != null) {
						if (content.contains("model name") || content.contains("Hardware")) {
							if (!hsModelName.add(content)) {
								continue;
							}
							cpuLog.append(content + "|");
						}
					}
					if (null != cpuBr) {
						cpuBr.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			cpuInfoCache = cpuLog.toString();
		}
		return cpuInfoCache;
	}



	/**
	 * Loads the class through the system class loader and instantiates it. Any failure, including
	 * a missing or non-instantiable class, yields false.
	 */
	private static boolean hasXposedClass() {
		try {
			ClassLoader classLoader = ClassLoader.getSystemClassLoader();
			Class<?> cls = classLoader.loadClass("de.robv.android.xposed.XposedHelpers");
			Object obj = cls.newInstance();
			if (obj != null) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Reads the ADB setting through Settings.Secure with 0 as the default, and any positive value
	 * counts as enabled. Below API 17 the method returns false.
	 */
	public static boolean isAdbEnabled(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				ContentResolver cr = context.getContentResolver();
				int enabledInt = Settings.Secure.getInt(cr, Settings.Global.ADB_ENABLED, 0);
				return enabledInt > 0;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Follows the same pattern with the accessibility_enabled secure setting, but without an API
	 * level check.
	 */
	public static boolean isAccessibilityEnabled(Context context) {
		try {
			ContentResolver cr = context.getContentResolver();
			int enabledInt = Settings.Secure.getInt(cr, "accessibility_enabled", 0);
			return enabledInt > 0;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * On API 21 and above it records capacity as a double and the instantaneous current as an int,
	 * giving for example " level:85.0|charge:-250000" with the leading space kept. Older devices
	 * get LESS_THAN_21. There is no try here, so a null Context throws to the caller.
	 */
	public static String getBatteryInfo(Context context) {
		if ("".equals(batteryInfoCache) || null == batteryInfoCache) {
			if (Build.VERSION.SDK_INT >= 21) {
				BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
				if (mBatteryManager != null) {
					int charge = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
					double level = (double) (mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
					batteryInfoCache = " level:" + level + "|charge:" + charge;
				}
			} else {
				batteryInfoCache = "LESS_THAN_21";
			}
		}
		return batteryInfoCache;
	}

	/**
	 * Any failure, such as a null Context or service, gives an empty string. Otherwise the SSID is
	 * returned as the platform formats it.
	 */
	public static String getSsid(Context context) {
		try {
			String ssid = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
			return ssid;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getBssid(Context context) {
		try {
			String bssid = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
			return bssid;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the link speed as decimal text, or the text -1 on any failure.
	 */
	public static String getLinkSpeed2(Context context) {
		try {
			int lspd = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getLinkSpeed();
			String speed = Integer.toString(lspd);
			return speed;
		} catch (Exception e) {
			return "-1";
		}
	}

	/**
	 * Maps the telephony network type to 2, 3 or 4 by generation, and to 0 for any type not
	 * listed. Returns -2 when the telephony lookup throws. For example, NETWORK_TYPE_LTE becomes 4
	 * and NETWORK_TYPE_EDGE becomes 2.
	 */
	public static int getNetworkTypeCode(Context context) {
		int netType = -2;
		try {
			netType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
		} catch (Exception e) {
			return -2;
		}
		final int NETWORK_TYPE_UNKNOWN = 0x0;
		final int NETWORK_TYPE_2G = 0x2;
		final int NETWORK_TYPE_3G = 0x3;
		final int NETWORK_TYPE_4G = 0x4;
		switch (netType) {
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NETWORK_TYPE_4G;// 13
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return NETWORK_TYPE_3G;// 14
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return NETWORK_TYPE_3G;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return NETWORK_TYPE_3G;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORK_TYPE_2G;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return NETWORK_TYPE_3G;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return NETWORK_TYPE_3G;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return NETWORK_TYPE_2G; // 1
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return NETWORK_TYPE_2G;// 2
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return NETWORK_TYPE_3G;// 3
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return NETWORK_TYPE_3G;// 8
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return NETWORK_TYPE_2G;// 4
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return NETWORK_TYPE_3G;// 5
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return NETWORK_TYPE_3G;// 6
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return NETWORK_TYPE_2G;// 7
		default:
			return NETWORK_TYPE_UNKNOWN;// 0
		}
	}

}
