/*
 * Sets each third-party login config's enabled flag by whether the server system config lists its
 * type name.
 */
package cn.brivovia.accountsdk.app.helper;

import cn.brivovia.accountsdk.app.config.ThirdPartyConfig;
import cn.brivovia.accountsdk.base.adapter.CommonConst;

import java.util.List;

/**
 * 更新第三方登录的信息和服务端配置的第三方登录信息
 */
public class UpdateThirdPartyCfgHelper {

    private static boolean hasUpdated = false;

    public synchronized static void updateThirdPartyConfigs(boolean ignoreToggle, List<ThirdPartyConfig> configs) {

        // Only a forced call sets hasUpdated, so unforced calls keep running until the first
        // forced one and are skipped after it.
        if (!ignoreToggle && hasUpdated){
            return;
        }

        if (ignoreToggle){
            hasUpdated = true;
        }

        // 根据服务端配置的第三方登录类型开关，更新各项是否可用
        if (CommonConst.getSysConfig() != null && CommonConst.getSysConfig().getThirdPartyLoginTypes() != null) {
            List<String> enabledTypes = CommonConst.getSysConfig().getThirdPartyLoginTypes();
            for (ThirdPartyConfig config : configs) {
                config.enabled = enabledTypes.contains(config.loginType.typeName());
            }
        }
    }
}
