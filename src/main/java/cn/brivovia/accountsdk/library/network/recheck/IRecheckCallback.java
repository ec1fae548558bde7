/*
 * Declares no methods, so implementing it adds no behavior at all.
 */
package cn.brivovia.accountsdk.library.network.recheck;

public interface IRecheckCallback {
}
