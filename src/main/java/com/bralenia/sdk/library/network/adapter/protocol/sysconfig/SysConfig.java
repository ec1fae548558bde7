package com.bralenia.sdk.library.network.adapter.protocol.sysconfig;

/**
 * The stats SDK's name for the account SDK's SysConfig; its routes name their services in scope.
 */
public class SysConfig extends cn.brivovia.accountsdk.base.adapter.sysconfig.SysConfig {
}
