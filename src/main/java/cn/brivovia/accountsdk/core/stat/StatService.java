/*
 * Builds business statistics events and commits them through Stat, each tagged with Ct.BIZ and an
 * event ID chosen by the method or by the page passed in. Static fields carry state between calls:
 * accountName, stored by reportAccountName, goes into slot 0 of every event this class creates;
 * currentPage, stored by reportThirdPartyLogin, is read later by reportPageResult; startTime,
 * stored by markStartTime, is read by reportElapsedTime. Events committed before reportAccountName
 * runs carry the empty string in slot 0.
 */
package cn.brivovia.accountsdk.core.stat;

import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.library.network.stat.Ct;
import cn.brivovia.accountsdk.library.network.stat.Page;
import cn.brivovia.accountsdk.library.network.stat.Stat;

/**
 * 提供外部调用的流程状态等
 */
public class StatService {

    /**
     * Empty until reportAccountName stores a value; this class never resets it.
     */
    private static String accountName = "";
    /**
     * Null until reportThirdPartyLogin runs; reportPageResult dereferences it for QQ and WeChat
     * results, so that call must come first.
     */
    private static Page currentPage;
    /**
     * Zero until markStartTime runs, so reportElapsedTime called before it measures from the
     * epoch.
     */
    private static long startTime = 0;
    /**
     * Set by setSourceCode and sent only with the account-name event.
     */
    private static int statSource = 0;

    /***
     * 帐号登陆事件
     * @param accountName -帐号(手机号或者email)
     * @param isNew -是否为新帐号
     */
    public static void reportAccountName(String accountName, boolean isNew) {
        // Stored before the event is built so that every later event reuses it in slot 0.
        StatService.accountName = accountName;
        Stat.create(100000).setCt(Ct.BIZ).put(0, StatService.accountName).put(1, isNew)
                .put(2, statSource)
                .commit();
    }

    /***
     * 页面进入事件
     * @param page PageState
     */
    public static void reportPageEntry(final Page page) {
        // -1 means no mapping; only the four login pages below have entry IDs.
        int eid = -1;
        switch (page) {
            case SMS_LOGIN:
                eid = 100100;
                break;
            case PASSWD_LOGIN:
                eid = 100200;
                break;
            case HISTORY_QUICK_LOGIN:
                eid = 100500;
                break;
            case PULLUP_LOGIN:
                eid = 100600;
                break;
        }
        if (eid != -1) {
            Stat.create(eid).setCt(Ct.BIZ).put(0, accountName).commit();
        } else {
            // Reached for any page outside the switch, for example WEIXIN_LOGIN, and no event is
            // committed.
            CheckUtil.fail();
        }
    }

    /***
     * 页面成功事件
     * @param page PageState
     * @param isNew -是否为新帐号
     * @param isFirstNew -是否为第一次自动填充的新账户
     */
    public static void reportPageResult(final Page page, boolean isNew, boolean isFirstNew) {
        int eid = -1;
        switch (page) {
            case SMS_LOGIN:
                eid = 100102;
                break;
            case PASSWD_LOGIN:
                eid = 100201;
                break;
            case HISTORY_QUICK_LOGIN:
                eid = 100501;
                break;
            case PULLUP_LOGIN:
                eid = 100602;
                break;
            case WEIXIN_LOGIN:
                eid = 100401;
                break;
            case QQ_LOGIN:
                eid = 100301;
                break;
            case MOBILE_AUTH:
                eid = 100701;
                break;
        }
        if (eid != -1) {
            Stat stat = Stat.create(eid).setCt(Ct.BIZ).put(0, accountName).put(1, isNew);
            // Pull-up and history quick login results omit slot 2, so their events carry only
            // slots 0 and 1.
            if (page != Page.PULLUP_LOGIN && page != Page.HISTORY_QUICK_LOGIN) {
                stat.put(2, isFirstNew);
            }
            if (page == Page.QQ_LOGIN || page == Page.WEIXIN_LOGIN) {
                // Reads the page stored by reportThirdPartyLogin, not the page passed to this
                // method.
                stat.put(3, currentPage.rankNum());
            }
            stat.commit();
        } else {
            CheckUtil.fail();
        }

    }

    /***
     * 页面失败事件
     * @param page PageState
     */
    public static void reportPageExit(final Page page) {
        // Only the SMS and password pages map to an ID; any other page returns without reporting.
        int eid = -1;
        switch (page) {
            case SMS_LOGIN:
                eid = 100202;
                break;
            case PASSWD_LOGIN:
                eid = 100103;
                break;
        }
        if (eid != -1) {
            Stat.create(eid).setCt(Ct.BIZ).put(0, accountName).commit();
        }
    }

    /***
     * 页面切换事件
     */
    public static void reportPageSwitch(final Page current, final Page target) {
        // The ID depends on the pair: SMS to MOBILE_AUTH gives 100104, while HISTORY_QUICK_LOGIN
        // gives 100502 for any target, the same ID reportHistoryQuickLogin sends; unlisted pairs
        // report nothing.
        int eid = -1;
        if(current == Page.SMS_LOGIN) {
            if (target == Page.PASSWD_LOGIN) {
                eid = 100103;
            } else if (target == Page.MOBILE_AUTH) {
                eid = 100104;
            }
        } else if(current == Page.PASSWD_LOGIN) {
            if (target == Page.SMS_LOGIN) {
                eid = 100202;
            } else if (target == Page.MOBILE_AUTH) {
                eid = 100203;
            }
        } else if(current == Page.MOBILE_AUTH) {
            if(target == Page.SMS_LOGIN) {
                eid = 100803;
            } else if(target == Page.PASSWD_LOGIN) {
                eid = 100804;
            }
        } else if(current == Page.HISTORY_QUICK_LOGIN) {
            eid = 100502;
        }
        if(eid != -1) {
            Stat.create(eid).setCt(Ct.BIZ).put(0, accountName).commit();
        }
    }

    /***手机认证登录->页面事件*/
    public static void reportMobileAuthEvent() {
        Stat.create(100805).setCt(Ct.BIZ).put(0, accountName).commit();
    }

    /***登陆结果事件*/
    public static void reportLoginResult(boolean isSuc, String simpleClassName, long currentTime) {
        // currentTime is the caller's start stamp; passing 1000 when the clock reads 3500 reports
        // 2500 ms.
        long elapsedTime = System.currentTimeMillis() - currentTime;
        Stat.create(100800).setCt(Ct.BIZ).put(0, accountName).put(1, isSuc ? 1 : 0).put(2, simpleClassName).put(3, elapsedTime).commit();
    }

    /***登陆结果事件*/
    public static void reportLoginResultExtended(boolean isSuc, String simpleClassName, boolean isRecheck, long currentTime) {
        long elapsedTime = System.currentTimeMillis() - currentTime;
        // Slot 3 is inverted: isRecheck true sends 0 and false sends 1.
        Stat.create(100801).setCt(Ct.BIZ).put(0, accountName).put(1, isSuc ? 1 : 0).put(2, simpleClassName).put(3, isRecheck ? 0 : 1).put(4, elapsedTime).commit();
    }

    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static void reportElapsedTime(boolean isSuc, boolean isNewed, String clazz, boolean autoCheck) {
        // Measures from the last markStartTime call, so several reports without a new mark all
        // share one start and report growing times.
        long elapsedTime = System.currentTimeMillis() - startTime;
        // autoCheck is inverted in slot 4: true sends 0.
        Stat.create(100802).setCt(Ct.BIZ).put(0, accountName).put(1, isSuc ? 1 : 0).put(2, isNewed ? 1 : 0).put(3, clazz).put(4, autoCheck ? 0 : 1)
                .put(5, elapsedTime)
                .commit();
    }

    /***登录事件*/
    public static void reportLoginStart(boolean isAgreeProtocol) {
        Stat.create(100101).setCt(Ct.BIZ).put(0, accountName).put(1, isAgreeProtocol).commit();
    }

    /***第三方登录->提交登录事件*/
    public static void reportThirdPartyLogin(LoginType loginType, boolean isAgreeProtocol, Page page) {
        // Saved for the later reportPageResult, which puts its rankNum in slot 3 of QQ and WeChat
        // results.
        currentPage = page;
        int eid = -1;
        // Only QQ and WECHAT have IDs; other login types report nothing but still update
        // currentPage.
        switch (loginType) {
            case QQ:
                eid = 100300;
                break;
            case WECHAT:
                eid = 100400;
                break;
        }
        if (eid != -1) {
            Stat.create(eid).setCt(Ct.BIZ).put(0, accountName).put(1, isAgreeProtocol).put(2, page.rankNum()).commit();
        }
    }

    /***唤起页请求事件*/
    public static void reportPullupEvent() {
        Stat.create(100601).setCt(Ct.BIZ).put(0, accountName).commit();
    }

    /***获取提交手机号码事件*/
    public static void reportMobileAuthStart() {
        Stat.create(100700).setCt(Ct.BIZ).put(0, accountName).commit();
    }

    /***手机认证*/
    public static void reportMobileAuthResult(boolean isSuc) {
        // Shares ID 100701 with the MOBILE_AUTH branch of reportPageResult, but puts the success
        // flag in slot 1 instead of isNew.
        Stat.create(100701).setCt(Ct.BIZ).put(0, accountName).put(1, isSuc).commit();
    }

    /***sdk启动次数和时间*/
    public static void reportSdkEvent() {
        Stat.create(200100).setCt(Ct.BIZ).put(0, accountName).commit();
    }

    public static void reportSdkDetail(int sdkStart, boolean isForground, int elapsedTime) {
        Stat.create(200101).setCt(Ct.BIZ).put(0, accountName).put(1, sdkStart).put(2, isForground).put(3, elapsedTime).commit();
    }

    /***sdk上报信息：2填充  1不填充*/
    public static void reportSdkStatus(boolean isFilled) {
        // Slot 1 is left unset here, while reportSdkOutcome fills it with the success flag.
        Stat.create(200200).setCt(Ct.BIZ).put(0, accountName).put(2, isFilled ? 2 : 1).commit();
    }

    /***sdk上报信息：true填充成功  false填充失败*/
    public static void reportSdkOutcome(boolean success, boolean isFilled) {
        Stat.create(200201).setCt(Ct.BIZ).put(0, accountName).put(1, success).put(2, isFilled ? 2 : 1).commit();
    }

    public static void reportFlush() {
        Stat.flush();
    }

    public static void setSourceCode(int sourceCode) {
        statSource = sourceCode;
    }

    public static void reportHistoryQuickLogin() {
        Stat.create(100502).setCt(Ct.BIZ).put(0, accountName).commit();
    }

    public static void reportHistoryQuickLoginResult(boolean success) {
        Stat.create(100503).setCt(Ct.BIZ).put(0, accountName).put(1, success).commit();
    }

}
