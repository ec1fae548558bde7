/*
 * Collects device, app and network details into one shared bean that serializes with short JSON
 * keys. Fixed values come from the field initializers and the constructor. These run once, when
 * the first getInstance call loads the holder class. refresh() rereads the values that can change
 * between requests on that same instance and returns it, so each RequestParams picks up current
 * values when it is constructed.
 */
package cn.brivovia.accountsdk.library.network.entity.json.common;

import android.os.Build;

import cn.brivovia.accountsdk.base.adapter.AppContextHelper;
import cn.brivovia.accountsdk.base.adapter.CommonConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.base.util.APNUtil;
import cn.brivovia.accountsdk.base.util.NetworkUtil;
import cn.brivovia.accountsdk.base.util.PhoneInfoUtil;
import cn.brivovia.accountsdk.base.util.UtdidUtil;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

/**
 * 客户端相关信息设置
 */
public class ClientJsonBean extends AbstractJsonBean {

    /**
     * 单例方式句柄
     */
    private static class Holder {
        /**
         * The nested holder is initialized only on the first getInstance call, and JVM class
         * initialization guarantees the instance is created exactly once.
         */
        private static final ClientJsonBean instance = new ClientJsonBean();
    }

    // 一次性配置
    @Expose
    @SerializedName("ve")
    private String sdkVersion = CommonConst.getChannel();
    @Expose
    @SerializedName("api")
    private int apiLevel = Build.VERSION.SDK_INT;
    @Expose
    @SerializedName("mf")
    private String manufacturer = Build.MANUFACTURER;
    @Expose
    @SerializedName("model")
    private String model = Build.MODEL;
    @Expose
    @SerializedName("sve")
    private String systemVersion = Build.VERSION.RELEASE;
    @Expose
    @SerializedName("brand")
    private String brand = Build.BRAND;
    @Expose
    @SerializedName("appid")
    private String appId = CommonConst.getAppName();
    @Expose
    @SerializedName("imei")
    private String imei = PhoneInfoUtil.getImei();
    @Expose
    @SerializedName("imsi")
    private String imsi = PhoneInfoUtil.getImsi();
    @Expose
    @SerializedName("mac")
    private String mac = PhoneInfoUtil.getMacAddress();
    @Expose
    @SerializedName("utdid")
    private String utdid = UtdidUtil.getUtdid();
    @Expose
    @SerializedName("pkg")
    private String packageName = AppContextHelper.getPackageName();
    @Expose
    @SerializedName("csid")
    private String clientSid = CommonConst.getDeviceId();
    /**
     * Set to "UNKNOW" whenever APNUtil reports no network type; otherwise holds the type's name.
     */
    @Expose
    @SerializedName("net")
    private String networkType;
    @Expose
    @SerializedName("pvn")
    private String protocolVersion;
    @Expose
    @SerializedName("pve")
    private String protocolEdition;
    @Expose
    @SerializedName("gid")
    private String groupId;
    @Expose
    @SerializedName("osid")
    private String osId;
    @Expose
    @SerializedName("ch")
    private String channel;
    @Expose
    @SerializedName("inst")
    private long installTime;
    @Expose
    @SerializedName("ssid")
    private String ssid;
    @Expose
    @SerializedName("bssid")
    private String bssid;

    public static ClientJsonBean getInstance() {
        return Holder.instance;
    }

    /**
     * The field initializers above run before this body, so the values they read are already
     * captured when the remaining fields are filled here.
     */
    private ClientJsonBean() {
        APNUtil.NetworkType netType = APNUtil.getNetworkType();
        if (netType == null) {
            networkType = "UNKNOW";
        } else {
            networkType = netType.getName();
        }

        // Version name and code, group id, os id, channel and install time are read only here and
        // never in refresh, so they keep their first values for the life of the process.
        protocolVersion = AppContextHelper.getVersionName();
        protocolEdition = AppContextHelper.getVersionCode();
        groupId = CommonConst.getAppSecret();
        osId = PhoneInfoUtil.getOsId();
        channel = CommonConst.getAppKey();
        installTime = PhoneInfoUtil.getInstallTime();
    }

    /**
     * 获取情况多变的状态
     */
    public ClientJsonBean refresh() {
        // Mutates the shared singleton in place, so every holder of the instance sees the
        // refreshed network type, identifiers and Wi-Fi names.
        APNUtil.NetworkType netType = APNUtil.getNetworkType();
        if (netType == null) {
            networkType = "UNKNOW";
        } else {
            networkType = netType.getName();
        }
        // 获取每次可能变动的信息。
        imei = PhoneInfoUtil.getImei();
        imsi = PhoneInfoUtil.getImsi();
        mac = PhoneInfoUtil.getMacAddress();
        bssid = NetworkUtil.getBssid();
        ssid = NetworkUtil.getSsid();
        utdid = UtdidUtil.getUtdid();
        // Returning this allows the chained getInstance().refresh() call in RequestParams' field
        // initializer.
        return this;
    }
}
