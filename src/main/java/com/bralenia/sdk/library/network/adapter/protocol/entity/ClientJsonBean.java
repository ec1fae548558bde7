/*
 * Collects device, app and network identifiers into one shared JSON bean that RequestParams
 * attaches as the client block of each request. Build values and package info are captured once
 * when the instance is created. The constructor copies identifiers from NetworkConfigure's
 * public-param provider, and refresh re-reads the ones that can change before each request. If the
 * provider is null, those fields are left as they were.
 */
package com.bralenia.sdk.library.network.adapter.protocol.entity;

import android.os.Build;

import com.bralenia.sdk.library.network.adapter.NetworkConfigure;
import com.bralenia.sdk.library.network.adapter.protocol.IClientPublicParam;
import com.bralenia.sdk.library.network.base.util.PackageUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientJsonBean extends AbstractJsonBean {

    /**
     * The holder class is initialized on the first call, so the instance is built lazily and only
     * once, with JVM class-initialization locking guarding its creation.
     */
    public static ClientJsonBean getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final ClientJsonBean instance = new ClientJsonBean();
    }

    @Expose
    @SerializedName(value = "api")
    private int apiLevel = Build.VERSION.SDK_INT;

    @Expose
    @SerializedName(value = "mf")
    private String manufacturer = Build.MANUFACTURER;

    @Expose
    @SerializedName(value = "model")
    private String model = Build.MODEL;

    @Expose
    @SerializedName(value = "sve")
    private String osRelease = Build.VERSION.RELEASE;

    @Expose
    @SerializedName(value = "brand")
    private String brand = Build.BRAND;

    @Expose
    @SerializedName(value = "osid")
    private String osId;

    @Expose
    @SerializedName(value = "imei")
    private String imei;

    @Expose
    @SerializedName(value = "imsi")
    private String imsi;

    @Expose
    @SerializedName(value = "mac")
    private String mac;

    @Expose
    @SerializedName(value = "net")
    private String networkType;

    @Expose
    @SerializedName(value = "ve")
    private String sdkVersion;

    @Expose
    @SerializedName(value = "appid")
    private String appId;

    @Expose
    @SerializedName(value = "utdid")
    private String utdid;

    @Expose
    @SerializedName(value = "csid")
    private String csid;

    @Expose
    @SerializedName(value = "gid")
    private String groupId;

    @Expose
    @SerializedName(value = "ch")
    private String channel;

    @Expose
    @SerializedName(value = "inst")
    private long installTime = PackageUtil.getInstallTime();

    /**
     * This calls getPackageName on NetworkConfigure's context, so the context must be available
     * before the first getInstance.
     */
    @Expose
    @SerializedName(value = "pkg")
    private String packageName = NetworkConfigure.getContext().getPackageName();

    @Expose
    @SerializedName(value = "pvn")
    private String versionName = PackageUtil.getVersionName();

    @Expose
    @SerializedName(value = "pve")
    private String versionCode = PackageUtil.getVersionCode();

    /**
     * bssid and ssid are filled only by refresh, not by the constructor, so they stay null until
     * the first refresh.
     */
    @Expose
    @SerializedName(value = "bssid")
    private String bssid;

    @Expose
    @SerializedName(value = "ssid")
    private String ssid;

    @Expose
    @SerializedName(value = "oaid")
    private String oaid;

    /**
     * Fields that refresh does not re-read (appId, sdkVersion, utdid, csid, groupId and oaid) keep
     * the values read here for as long as the instance lives.
     */
    private ClientJsonBean() {
        IClientPublicParam params = NetworkConfigure.getPublicParam();
        if (params != null) {
            osId = params.getOsId();
            imei = params.getImei();
            imsi = params.getImsi();
            mac = params.getMac();
            networkType = params.getNetworkType();
            sdkVersion = params.getSdkVersion();
            appId = params.getAppId();
            utdid = params.getUtdid();
            csid = params.getCsid();
            groupId = params.getGroupId();
            channel = params.getChannel();
            oaid = params.getOaid();
        }
    }

    /**
     * Overwrites the changeable identifiers from the provider and returns this for chaining, as
     * RequestParams does. A null provider leaves every field unchanged.
     */
    public ClientJsonBean refresh() {
        IClientPublicParam params = NetworkConfigure.getPublicParam();
        if (params != null) {
            osId = params.getOsId();
            imei = params.getImei();
            imsi = params.getImsi();
            mac = params.getMac();
            networkType = params.getNetworkType();
            bssid = params.getBssid();
            ssid = params.getSsid();
            channel = params.getChannel();
        }
        return this;
    }

}
