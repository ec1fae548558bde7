/*
 * Collects app identifiers, channel tokens and device properties into one shared, key-sorted
 * parameter map that request code merges into its calls. init() records the user agent when called
 * on the main thread. It then, on a pool thread, loads the ids and tokens into SdkNativeConstant
 * and SdkConstant, builds the map and reports the start-up event. When READ_PHONE_STATE is
 * missing, that report is deferred to onAppAct. getPhoneInfo refreshes the changing entries on
 * each call and keeps the charge flag set through updateChargeState; map access is synchronized on
 * the single instance.
 */
package com.quasanex.game.http;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.quasanex.game.SdkConstant;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.sdk.channel.OnInitChannelListener;
import com.quasanex.game.util.AgentControl;
import com.quasanex.game.util.ChannelNewUtil;
import com.quasanex.game.util.Event;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.MapUtil;
import com.quasanex.game.zkysdk.ZKYSdkHelper;
import com.zenrotor.sdkjar.util.HuoPhoneUtil;
import com.zenrotor.sdkjar.util.ThreadPoolUtil;
import com.bralenia.sdk.ZKYSdk;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class PhoneInfoMap {
    /**
     * Stays empty unless init() ran on the main thread; getPhoneInfo sends it as device-userua.
     */
    public static String userua = "";
    /**
     * Cached snapshot whose is_charge value getPhoneInfo copies into each fresh device snapshot;
     * created on first updateChargeState or getUnionDevice.
     */
    private Device unionDevice;
    private Game unionGame;
    private Agent unionAgent;

    /**
     * Built by initPhoneInfo and changed in place by getPhoneInfo, both synchronized on this
     * instance.
     */
    private Map<String, String> phoneInfo;

    private Context context = Utils.getApp();

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance once.
     */
    private static class SingletonHolder {
        private static PhoneInfoMap instance = new PhoneInfoMap();
    }

    public static synchronized PhoneInfoMap getInstance() {
        return SingletonHolder.instance;
    }

    private PhoneInfoMap() {
    }

    public void init() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            userua = HuoPhoneUtil.getUserAgent(HuoApplication.getUpgradeApplication());
        }

        // readHuoParams must run before initPhoneInfo, because the map reads appId, clientId and
        // the agent's sub_ch from the fields readHuoParams sets.
        ThreadPoolUtil.getInstance().submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                readHuoParams();
                initPhoneInfo();
                LogUtil.logDebug("App", "application onCreate");
                // Without the phone-state permission, the start-up event is held back and
                // mIsNeedOnAppAct marks it for one later report through onAppAct(false).
                if (PermissionUtils.isGranted(new String[]{"android.permission.READ_PHONE_STATE"})) {
                    ZKYSdkHelper.trackAppActSync("start_up", "succ");
                } else {
                    mIsNeedOnAppAct = true;
                }
                return null;
            }
        });
    }

    /**
     * Set on the pool thread in init and cleared by onAppAct; true means the start-up event is
     * still owed.
     */
    private boolean mIsNeedOnAppAct;

    //有权限时直接上报启动事件，否则补报一次初始化时未上报的启动事件
    public void onAppAct(boolean isHasPermission) {
        // With true it reports even if init already did; with false the flag is cleared before
        // reporting, so a repeated call sends nothing.
        if (isHasPermission) {
            ZKYSdkHelper.trackAppActSync("start_up", "succ");
        } else {
            if (mIsNeedOnAppAct) {
                mIsNeedOnAppAct = false;
                ZKYSdkHelper.trackAppActSync("start_up", "succ");
            }
        }
    }

    /**
     * Keys passed to ChannelNewUtil.getMetaDataMapByName and then used to read values back out of
     * its result map.
     */
    public static String HS_APPID = "HS_APPID";
    public static String HS_CLIENTID = "HS_CLIENTID";
    public static String HS_CLIENTKEY = "HS_CLIENTKEY";
    public static String HS_AGENT = "HS_AGENT";

    public static String HS_APPNAME = "zky";

    //初始化应用id、渠道号等
    private void readHuoParams() {
        Map<String, String> appInfo = ChannelNewUtil.getMetaDataMapByName(context, HS_APPID, HS_CLIENTID, HS_CLIENTKEY);
        SdkNativeConstant.appId = appInfo.get(HS_APPID);
        SdkNativeConstant.clientId = appInfo.get(HS_CLIENTID);
        SdkNativeConstant.clientKey = appInfo.get(HS_CLIENTKEY);
        SdkNativeConstant.subChannel = AgentControl.resolveAgentToken(context);
        SdkConstant.appKey = AgentControl.getUserChannelToken(context);
        SdkConstant.userToken = AgentControl.getUcIdToken();
        SdkNativeConstant.gameToken = AgentControl.getGameToken(context);
        // A failure in setGameId is logged and swallowed, so init still goes on to build the phone
        // map.
        try {
            ZKYSdkHelper.setGameId();
        } catch (Exception ex) {
            LogUtils.a(ex.getMessage());
        }
    }


    /**
     * On success, stores the channel in SdkConstant.sdkVersion (sent as agent-ch by getPhoneInfo)
     * and calls setChannel before forwarding; errors are only logged and forwarded. The listener
     * may be null.
     */
    public void initChannel(final OnInitChannelListener onInitChannelListener) {
        AgentControl.initChannel(context, new OnInitChannelListener() {
            @Override
            public void initSuccess(String channel) {
                LogUtils.a("Channel=" + channel);
                SdkConstant.sdkVersion = channel;
                ZKYSdkHelper.setChannel();
                if (onInitChannelListener != null) {
                    onInitChannelListener.initSuccess(channel);
                }
            }

            @Override
            public void initError(int errorCode, String errorMsg) {
                LogUtils.d("Channel初始化失败：" + errorMsg);
                if (onInitChannelListener != null) {
                    onInitChannelListener.initError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Builds a fresh snapshot on each call, with string codes: has_sim is "2" with a SIM and "1"
     * without, and is_break is "1" when rooted and "2" otherwise. is_charge starts at "1", and
     * imsi stays unset without READ_PHONE_STATE.
     */
    private Device getDevice() {
        Device device = new Device();
        device.device_id = ZKYSdk.getData("utdid");
        device.mac = HuoPhoneUtil.getMacAddress(context);
        device.ip = HuoPhoneUtil.getLocalIpAddress();
        device.brand = HuoPhoneUtil.getManufacturer();
        device.model = HuoPhoneUtil.getModel();
        device.os = HuoPhoneUtil.getPlatform();
        device.os_version = HuoPhoneUtil.getOsVersion();
        device.screen = HuoPhoneUtil.getScreenResolution();
        device.net = HuoPhoneUtil.getNetworkType();
        if (PermissionUtils.isGranted(new String[]{"android.permission.READ_PHONE_STATE"})) {
            device.imsi = HuoPhoneUtil.getSubscriberId2();
        } else {
            LogUtils.e("未获得读取手机设备信息权限");
        }
        device.disk_space = HuoPhoneUtil.getDiskUsage();
        device.open_time = HuoPhoneUtil.getUptimeSeconds() + "";
        device.is_charge = "1";
        device.screen_luminance = HuoPhoneUtil.getScreenBrightness() + "";
        device.has_sim = HuoPhoneUtil.hasSim() ? "2" : "1";
        device.is_break = HuoPhoneUtil.isRooted() ? "1" : "2";
        device.oaid = ZKYSdk.getData("oaid");
        return device;
    }

    /**
     * true stores "2" and false stores "1", matching the "1" default from getDevice.
     */
    public void updateChargeState(boolean isCharge) {
        if (unionDevice == null) {
            unionDevice = getDevice();
        }
        unionDevice.is_charge = isCharge ? "2" : "1";
    }


    public Device getUnionDevice() {
        if (unionDevice == null) {
            unionDevice = getDevice();
        }
        return unionDevice;
    }

    private Agent getAgent() {
        Agent agent = new Agent();
        agent.sub_ch = SdkNativeConstant.subChannel;
        return agent;
    }

    private Game getGame() {
        Game game = new Game();
        game.pkg_name = context.getPackageName();
        game.app_ver = HuoPhoneUtil.getAppVersionName();
        // h_ver carries the client id set by readHuoParams, so it is null if this runs earlier.
        game.h_ver = PhoneInfoMap.getInstance().getClientId();
        return game;
    }

    /**
     * Rebuilds the map from scratch. Because putAll calls run in order, device fields overwrite
     * game and agent fields whose keys collide.
     */
    private synchronized void initPhoneInfo() {
        phoneInfo = new TreeMap<>();
        phoneInfo.put("ts", System.currentTimeMillis() + "");
        phoneInfo.put("app_id", PhoneInfoMap.getInstance().getAppId());
        phoneInfo.put("client_id", PhoneInfoMap.getInstance().getClientId());
        phoneInfo.put("token", LoginControl.getToken());
        phoneInfo.put("format", "json");
        phoneInfo.putAll(MapUtil.toStringMap(getGame()));
        phoneInfo.putAll(MapUtil.toStringMap(getAgent()));
        phoneInfo.putAll(MapUtil.toStringMap(getDevice()));
    }

    /**
     * On each call, ts becomes the current time in milliseconds, ids and token are reread and
     * channel values go under agent-* keys. A new device snapshot, with is_charge carried over
     * from unionDevice, replaces the device entries. The internal map itself is returned, so
     * callers share it.
     */
    public synchronized Map<String, String> getPhoneInfo() {
        if (phoneInfo == null) {
            initPhoneInfo();
        }
        phoneInfo.put("ts", System.currentTimeMillis() + "");
        phoneInfo.put("app_id", PhoneInfoMap.getInstance().getAppId());
        phoneInfo.put("client_id", PhoneInfoMap.getInstance().getClientId());
        phoneInfo.put("token", LoginControl.getToken());
        phoneInfo.put("agent-sub_ch", SdkNativeConstant.subChannel);
        phoneInfo.put("agent-user_ch", SdkConstant.appKey);
        phoneInfo.put("agent-ch", SdkConstant.sdkVersion);
        phoneInfo.put("device-userua", userua);
        Device device = getDevice();
        if (unionDevice != null) {
            device.is_charge = unionDevice.is_charge;
        }
        phoneInfo.putAll(MapUtil.toStringMap(device));
        return phoneInfo;
    }

    public synchronized Map<String, String> getEventInfo(Event event) {
        // Copies the shared map so event fields merged here stay out of later requests; event keys
        // override phone keys of the same name.
        Map<String, String> sMap = new TreeMap<>(getPhoneInfo());
        sMap.putAll(MapUtil.toStringMap(event));
        LogUtils.a("StringMap:", sMap.toString());
        return sMap;
    }

    public String getAppId() {
        return SdkNativeConstant.appId;
    }

    public String getClientId() {
        return SdkNativeConstant.clientId;
    }

    public String getClientKey() {
        return SdkNativeConstant.clientKey;
    }

}
