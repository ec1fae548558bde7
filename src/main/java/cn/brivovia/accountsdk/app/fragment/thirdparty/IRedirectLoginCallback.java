/*
 * A login callback that can also ask to switch from one login type to another.
 */
package cn.brivovia.accountsdk.app.fragment.thirdparty;

import cn.brivovia.accountsdk.core.ILoginCallback;

public interface IRedirectLoginCallback extends ILoginCallback {
    void onRedirectTo(String from, String to);
}
