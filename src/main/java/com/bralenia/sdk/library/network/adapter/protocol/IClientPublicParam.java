/*
 * Declares the device, network and channel values the app must supply, and derives the rest from
 * them: several getters return another abstract getter's value, the app id comes from UtilPkgEnv's
 * context, and Wi-Fi names come from NetworkUtil. UtilPkgEnv.setContext must run before getAppId,
 * which reads that context.
 */
package com.bralenia.sdk.library.network.adapter.protocol;

import java.util.UUID;

/**
 * The device and channel values every request carries; the app supplies them, the rest derive
 * from those.
 */
public abstract class IClientPublicParam {

    /**
     * Generated once when the class is initialised, so every instance and call in the same process
     * returns the same value.
     */
    private static final String CLIENT_SESSION_ID = UUID.randomUUID().toString();

    public abstract String getChannelRegisterCode();

    public abstract String getChannelOriginalCode();

    public abstract String getParentChannelCode();

    public abstract String getUtdid();

    public abstract String getMacAddress();

    public abstract String getChannel();

    public abstract String getCarrier();

    public abstract String getNetTypeCode();

    public abstract String getSdkVersion();

    public abstract String getNetworkType();

    public abstract String getAndroidId();

    public abstract String getImei();

    public abstract String getImsi();

    public abstract String getOaid();

    public String getOsId() {
        // The OS id is the Android id as supplied.
        return getAndroidId();
    }

    public String getMac() {
        return getMacAddress();
    }

    public String getAppId() {
        // Calls getPackageName on UtilPkgEnv's stored context, which stays null until
        // UtilPkgEnv.setContext has run.
        return com.bralenia.sdk.library.network.base.util.UtilPkgEnv.getContext().getPackageName();
    }

    /**
     * One id per process run.
     */
    public String getCsid() {
        return CLIENT_SESSION_ID;
    }

    public String getGroupId() {
        // The group id is the parent channel code.
        return getParentChannelCode();
    }

    public String getBssid() {
        // Both Wi-Fi values are read from the account SDK's NetworkUtil, not from the abstract
        // getters.
        return cn.brivovia.accountsdk.base.util.NetworkUtil.getBssid();
    }

    public String getSsid() {
        return cn.brivovia.accountsdk.base.util.NetworkUtil.getSsid();
    }
}
