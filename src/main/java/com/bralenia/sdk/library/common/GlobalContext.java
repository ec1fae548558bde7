/*
 * Process-wide holder for device, app and channel attributes that the SDK's request and stat code
 * reads. init creates the singleton once and then refills most fields from SystemUtil, Build, the
 * UTDevice utdid and the caller's map, and starts an OAID fetch. updateParams later overrides the
 * channel, ucid and game id. IMEI, IMSI and network type are not stored: they are queried through
 * the saved context on each getter call. getInstance returns null until init has run, so callers
 * that dereference it earlier fail.
 */
package com.bralenia.sdk.library.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ut.device.UTDevice;
import com.bralenia.sdk.library.common.util.APNUtil;
import com.bralenia.sdk.library.common.util.SystemUtil;
import com.bralenia.sdk.library.thirdlibs.OaidUtil;

import java.util.HashMap;

public class GlobalContext {
    private static volatile GlobalContext instance;
    private Context context;
    /**
     * SDK版本
     */
    private String sdkVersion;
    /**
     * Android ID
     */
    private String androidId;
    /**
     * ucid
     */
    private String ucid;
    /**
     * 平台类型
     */
    private String platform;
    /**
     * APP版本编号
     */
    private String appVersionName;
    /**
     * 构建号
     */
    private String buildId;
    /**
     * 渠道号
     */
    private String channel;
    /**
     * MAC地址
     */
    private String macAddress;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 型号
     */
    private String model;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * 系统显示版本号
     */
    private String display;
    /**
     * API级别
     */
    private String sdkLevel;

    /**
     * utdid
     */
    private String utdid;

    /**
     * 游戏ID
     */
    private String gameId;

    /**
     * oaid
     **/
    private String oaid;

    /**
     * Double-checked locking on the volatile field creates the instance only once. Every call
     * still reassigns the fields below, so a repeat init replaces channel and ucid values set by
     * updateParams. gameId is never touched here, and oaid only changes when a fetch succeeds.
     */
    public static void init(Context context, HashMap<String, String> params) {
        if (instance == null) {
            synchronized (GlobalContext.class) {
                if (instance == null) {
                    instance = new GlobalContext();
                }
            }
        }
        instance.context = context;
        instance.sdkVersion = "2.1.0";
        instance.androidId = SystemUtil.getAndroidId(context);
        instance.ucid = getParam(params, "ucid");
        instance.platform = "Android";
        instance.appVersionName = SystemUtil.getAppVersionName(context);
        instance.buildId = getParam(params, "build");
        instance.channel = getParam(params, "ch");
        instance.macAddress = SystemUtil.getMacAddress(context);
        instance.brand = SystemUtil.getBrand();
        instance.model = SystemUtil.getModel();
        instance.osVersion = SystemUtil.getOsVersion();
        instance.display = Build.DISPLAY;
        instance.sdkLevel = String.valueOf(SystemUtil.getSdkInt());
        instance.utdid = UTDevice.getUtdid(context);
        // oaid stays null until onSuccess runs; a failure is only logged and leaves any earlier
        // value in place.
        OaidUtil.getInstance().fetchOaid(context, new OaidUtil.Callback() {
            @Override
            public void onSuccess(String oaid) {
                instance.oaid = oaid;
                Log.d("getOaid", "onSuccess oaid = " + oaid);
            }

            @Override
            public void onFailure(Throwable e) {
                Log.d("getOaid", "onError  ");
            }
        });
    }

    /**
     * A missing key gives "". A key that is present with a null value gives null. A null map
     * throws NullPointerException.
     */
    private static String getParam(HashMap<String, String> params, String name) {
        if (params.containsKey(name)) {
            return params.get(name);
        }
        return "";
    }

    /**
     * Only keys that are present overwrite a field, and a present key with a null value stores
     * null. "game_id" can be set only through this method.
     */
    public static void updateParams(HashMap<String, String> params) {
        if (instance != null) {
            if (params.containsKey("ch")) {
                instance.channel = params.get("ch");
            }
            if (params.containsKey("ucid")) {
                instance.ucid = params.get("ucid");
            }
            if (params.containsKey("game_id")) {
                instance.gameId = params.get("game_id");
            }
        }
    }

    public static GlobalContext getInstance() {
        return instance;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getUcid() {
        return ucid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * context is null only when init was given a null context. SystemUtil caches the first
     * non-null IMEI it reads.
     */
    public String getDeviceId() {
        if (context != null) {
            return SystemUtil.getDeviceId(context);
        } else {
            return "";
        }
    }

    public String getSubscriberId() {
        if (context != null) {
            return SystemUtil.getSubscriberId3(context);
        } else {
            return "";
        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Checks the network fresh on every call. Once a context exists, the result is the APNUtil
     * label, with "unknown" as the fallback; "" is returned only without a context.
     */
    public String getNetworkType() {
        if (context != null) {
            APNUtil.NetworkType networkType = APNUtil.getNetworkType(instance.context);
            return networkType == null ? "" : networkType.getName();
        }
        return "";
    }

    public String getUtdid() {
        return utdid;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * For channel "ch1" and game id "42" this returns "ch1-42". A null or empty game id returns
     * the channel alone.
     */
    public String getChannelWithGame() {
        if (TextUtils.isEmpty(gameId)) {
            return channel;
        }
        return channel + "-" + gameId;
    }

    public String getOaid() {
        return oaid;
    }
}
