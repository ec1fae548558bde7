/*
 * Exposes the UTDID held by CommonConst through a static getter.
 */
package cn.brivovia.accountsdk.base.util;

import cn.brivovia.accountsdk.base.adapter.CommonConst;

public class UtdidUtil {

    /**
     * @return UTDID
     */
    public static String getUtdid() {
        return CommonConst.getUtdid();
    }

}
