/*
 * Commits tech-category Stat events; start records the time that success later reports as elapsed
 * milliseconds.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

import cn.brivovia.accountsdk.library.network.stat.Ct;
import cn.brivovia.accountsdk.library.network.stat.Stat;

/**
 * Events of the one-tap login page: start, page shown, page failed, token failure.
 */
public class MobileAuthStat {

    /**
     * Shared by all callers: success measures from the most recent start, or from zero if start
     * never ran, which gives the raw current time.
     */
    private static long startTime;

    public static void start() {
        startTime = System.currentTimeMillis();
        Stat.create(10030).setCt(Ct.TECH).commit();
    }

    public static void success() {
        Stat.create(10031).setCt(Ct.TECH).put(0, System.currentTimeMillis() - startTime).commit();
    }

    public static void fail(String code, String msg) {
        Stat.create(10032).setCt(Ct.TECH).put(0, code).put(1, msg).commit();
    }

    public static void report(String code, String msg) {
        Stat.create(10033).setCt(Ct.TECH).put(0, code).put(1, msg).commit();
    }
}
