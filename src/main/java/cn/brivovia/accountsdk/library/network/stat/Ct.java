package cn.brivovia.accountsdk.library.network.stat;

/**
 * An event's category: business flow or technical.
 */
public enum Ct {
    BIZ,
    TECH
}
