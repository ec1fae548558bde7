/*
 * Reports network events through Stat. Each method builds a stat with a fixed id, marks it TECH,
 * fills numbered slots from its arguments in order and commits it.
 */
package cn.brivovia.accountsdk.library.network.netstat;

import cn.brivovia.accountsdk.library.network.stat.Ct;
import cn.brivovia.accountsdk.library.network.stat.Stat;

public class NetStat implements StatConst {

    public static void reportStat(String fromAction, String toAction, String httpCode, boolean isSuccess) {
        Stat.newStat(10000).setCt(Ct.TECH).put(0, fromAction).put(1, toAction)
                .put(2, httpCode).put(3, isSuccess).commit();
    }

    /**
     * Like reportStat, but uses its own stat id, puts the API name in slot 0, and adds the retry
     * count in slot 4 and the elapsed time in slot 5.
     */
    public static void reportStatDetail(String api, String toAction, String httpCode, boolean isSuccess, int retryTimes,
                                        long elapsedTime) {
        Stat.newStat(10001).setCt(Ct.TECH).put(0, api).put(1, toAction)
                .put(2, httpCode).put(3, isSuccess).put(4, retryTimes)
                .put(5, elapsedTime).commit();
    }
}
