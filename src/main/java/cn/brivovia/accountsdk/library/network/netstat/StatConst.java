/*
 * Empty interface that NetStat implements; it declares no constants or methods.
 */
package cn.brivovia.accountsdk.library.network.netstat;

public interface StatConst {
}
