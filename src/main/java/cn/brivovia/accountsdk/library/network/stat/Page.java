package cn.brivovia.accountsdk.library.network.stat;

/**
 * The login pages events are reported for; rankNum is the page's number in the event ids
 * (1001xx for SMS, 1002xx for password, ...).
 */
public enum Page {
    SMS_LOGIN(1),
    PASSWD_LOGIN(2),
    QQ_LOGIN(3),
    WEIXIN_LOGIN(4),
    HISTORY_QUICK_LOGIN(5),
    PULLUP_LOGIN(6),
    MOBILE_AUTH(7);

    private final int rankNum;

    Page(int rankNum) {
        this.rankNum = rankNum;
    }

    public int rankNum() {
        return rankNum;
    }
}
