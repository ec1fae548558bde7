/*
 * Builds the device report string. getSecurityData wraps an extra object of device, network and
 * tamper signals together with a fixed sdkver and a random request id. It then gzips the JSON
 * text, XORs it with the manager's encrypt key, Base64-encodes it and appends the app key after an
 * underscore. All device lookups go through the manager's host Context, so the manager must be
 * initialised first. Any failure in the encode step collapses into the marker string Err_init.
 */
package cn.brivovia.aegissdk.securitydata.impl;

import android.os.Build;
import android.util.Log;

import cn.brivovia.aegissdk.AegisClientSDKManager;
import cn.brivovia.aegissdk.securitydata.inter.ISecurityDataComponent;
import cn.brivovia.aegissdk.utils.AppVersionUtil;
import cn.brivovia.aegissdk.utils.DeviceInfoUtil2;
import cn.brivovia.aegissdk.utils.DisplayUtil;
import cn.brivovia.aegissdk.utils.EmulatorDetector;
import cn.brivovia.aegissdk.utils.GzipCompressor;
import cn.brivovia.aegissdk.utils.RuntimeInfoUtil;
import cn.brivovia.aegissdk.utils.XorBase64Encoder;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityDataComponentImpl implements ISecurityDataComponent {
	private static SecurityDataComponentImpl INSTANCE = new SecurityDataComponentImpl();

	public static SecurityDataComponentImpl getInstance() {
		return INSTANCE;
	}

	private SecurityDataComponentImpl() {
		super();
	}

	@Override
	public String getSecurityData(String ua) throws JSONException, IOException {
		JSONObject jo = new JSONObject();
		AegisClientSDKManager mgr = AegisClientSDKManager.getInstance();
		jo.put("sdkver", "3");
		jo.put("extra", buildExtraData(ua));
		jo.put("requestId", generateRequestId());
		try {
			// gzip, then XOR with the encrypt key and Base64 encode
			byte[] encodeDataBytes = XorBase64Encoder.encrypt(GzipCompressor.compress(jo.toString()), mgr.getmEncryptKey());
			return String.format("%s_%s", new String(encodeDataBytes,"UTF-8"),mgr.getmWsgAppKey());
		} catch (Exception e) {
			return "Err_init";
		}
	}

	/**
	 * Returns a random UUID in its hyphenated text form, so each report gets a fresh id.
	 */
	private String generateRequestId() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Fields are filled in four groups. An exception thrown in the first group escapes to the
	 * caller. Each later group has its own try, so a failing lookup drops only the keys after it
	 * in that group, while keys already put stay.
	 */
	private JSONObject buildExtraData(String ua) throws JSONException {
		AegisClientSDKManager aegisMgr = AegisClientSDKManager.getInstance();
		JSONObject jo = new JSONObject();
		jo.put("sdkver", "3");
		jo.put("os", "Android");
		jo.put("userAgent", ua);
		// Before init the host Context is null. The helpers called here then fall back to their
		// own defaults, such as an empty string, instead of throwing.
		if (aegisMgr != null) {
			jo.put("imei", DeviceInfoUtil2.getImei(aegisMgr.getHostContext()));
			jo.put("mac", DeviceInfoUtil2.getMacAddress(aegisMgr.getHostContext()));
			jo.put("imsi", DeviceInfoUtil2.getImsi(aegisMgr.getHostContext()));
			jo.put("version", AppVersionUtil.getVersion(aegisMgr.getHostContext()));
		} else {
			Log.e("SecDataComponentImpl", "mgr is null while try getting extra data");
		}
		// Build.MODEL needs no Context, so it is recorded whatever the manager state.
		jo.put("machine", Build.MODEL);
		if (aegisMgr != null) {
			try {
				jo.put("cpu", DeviceInfoUtil2.getCpuInfo(aegisMgr.getHostContext()));
				jo.put("ngCreate", DeviceInfoUtil2.getNgCreateTime(aegisMgr.getHostContext()));
				jo.put("boot", DeviceInfoUtil2.getBootTime(aegisMgr.getHostContext()));
				jo.put("sysIns", DeviceInfoUtil2.getSysInstallTime(aegisMgr.getHostContext()));
				jo.put("appIns", DeviceInfoUtil2.getAppInstallTime(aegisMgr.getHostContext()));
				jo.put("xp", DeviceInfoUtil2.isHookDetected());
				jo.put("mod", DeviceInfoUtil2.hasCheatToolFiles());
				jo.put("adb", DeviceInfoUtil2.isAdbEnabled(aegisMgr.getHostContext()));
				jo.put("acc", DeviceInfoUtil2.isAccessibilityEnabled(aegisMgr.getHostContext()));
				jo.put("vir", EmulatorDetector.detect());
			} catch (Exception e) {
			}
		}

		if (aegisMgr != null) {
			try {
				jo.put("bat", DeviceInfoUtil2.getBatteryInfo(aegisMgr.getHostContext()));
				jo.put("qe", DeviceInfoUtil2.hasQemuFiles());
				jo.put("ss", DeviceInfoUtil2.getSsid(aegisMgr.getHostContext()));
				jo.put("bss", DeviceInfoUtil2.getBssid(aegisMgr.getHostContext()));
				jo.put("spd", DeviceInfoUtil2.getLinkSpeed2(aegisMgr.getHostContext()));
				jo.put("cid", DeviceInfoUtil2.getHardware());
				jo.put("net", DeviceInfoUtil2.getNetworkTypeCode(aegisMgr.getHostContext()));
				jo.put("cores", DeviceInfoUtil2.getCpuCoreCount());
				jo.put("mt", DeviceInfoUtil2.getManufacturer());
			} catch (Exception te) {
				Log.e("Fail get bat/qe", te.toString());
				// This overwrites bat with exception even when the battery lookup itself succeeded
				// and a later key in this group failed.
				jo.put("bat", "exception");
			}
		}

		if (aegisMgr != null) {
			try {
				jo.put("dp", DisplayUtil.getScreenDensity(aegisMgr.getHostContext()));
				jo.put("rt", RuntimeInfoUtil.getRuntimeType());

			} catch (Exception e) {
			}
		}

		return jo;
	}

}
