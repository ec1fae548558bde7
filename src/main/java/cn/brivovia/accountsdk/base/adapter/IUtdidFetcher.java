package cn.brivovia.accountsdk.base.adapter;

/**
 * Supplies the device's UTDID to the SDK.
 */
public interface IUtdidFetcher {
    String getUtdid();
}
