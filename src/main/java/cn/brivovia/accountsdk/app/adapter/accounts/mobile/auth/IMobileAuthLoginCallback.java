/*
 * One callback type that receives both auth page show events and login results.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

import cn.brivovia.accountsdk.core.ILoginCallback;

public interface IMobileAuthLoginCallback extends ITokenPageShowCallback, ILoginCallback {
}
