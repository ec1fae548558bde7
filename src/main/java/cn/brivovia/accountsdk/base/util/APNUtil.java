package cn.brivovia.accountsdk.base.util;

import cn.brivovia.accountsdk.base.adapter.AppContextHelper;

/**
 * The common library's network type lookup, on the app context.
 */
public class APNUtil extends com.bralenia.sdk.library.common.util.APNUtil {

    public static NetworkType getNetworkType() {
        return getNetworkType(AppContextHelper.getContext());
    }
}
