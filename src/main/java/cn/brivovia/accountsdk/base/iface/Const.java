package cn.brivovia.accountsdk.base.iface;

/**
 * Marker for the SDK's constant-holding beans.
 */
public interface Const {
}
