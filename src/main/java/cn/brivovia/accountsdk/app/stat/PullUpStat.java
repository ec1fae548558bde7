/*
 * Reports pull-up events through Stat. Each method builds a record with its own event code in the
 * TECH category, puts fields at numbered positions, and commits it.
 */
package cn.brivovia.accountsdk.app.stat;

import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.library.network.netstat.StatConst;
import cn.brivovia.accountsdk.library.network.stat.Ct;
import cn.brivovia.accountsdk.library.network.stat.Stat;

public class PullUpStat implements StatConst {

    /**
     * 中台拉起游戏链接
     */
    public static void reportPullUp(PullupParam bean) {
        // The bean must be non-null; its from, to, action and data go to slots 0 to 3.
        Stat.create(10020).ct(Ct.TECH).put(0, bean.getFrom()).put(1, bean.getTo()).put(2, bean.getAction()).put(3, bean.getData()).commit();
    }

    /**
     * 中台拉起游戏链接标志位
     */
    public static void reportPullUpFlag(PullupParam bean, boolean flag) {
        Stat.create(10021).ct(Ct.TECH).put(0, bean.getFrom()).put(1, bean.getTo()).put(2, bean.getAction()).put(3, bean.getData()).put(4, flag).commit();
    }

    /**
     * 中台拉起游戏事件
     */
    public static void reportPullUpEvent(int eventType, String packageName) {
        Stat.create(10022).ct(Ct.TECH).put(0, eventType).put(1, packageName).commit();
    }

    /**
     * 中台拉起游戏状态
     */
    public static void reportPullUpStatus() {
        // Only slot 1 is filled, with a fixed value.
        Stat.create(10023).ct(Ct.TECH).put(1, 101).commit();
    }
}
