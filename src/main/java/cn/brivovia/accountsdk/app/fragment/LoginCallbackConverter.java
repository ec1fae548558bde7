/*
 * Converts login outcomes to and from Bundles keyed by "result": 1 is success carrying the
 * LoginInfo fields, 0 an error with message, code and extra data, -1 a cancel, -2 an account
 * switch and -3 pending. Screens such as LoggingFragment build these bundles, and createCallback
 * turns a returned bundle back into ILoginCallback calls.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.util.ALog;

public class LoginCallbackConverter {

    public static IResultListener.ICallback createCallback(final String accountType, final ILoginCallback loginCallback) {
        return new IResultListener.ICallback() {
            @Override
            public void onResult(Bundle data) {
                // With no callback to notify, the result is only logged and dropped.
                if (loginCallback == null) {
                    if (ALog.isEnabled()) {
                        ALog.logVerbose("", "onResultCallback > loginCallback is NULL");
                    }
                    return;
                }
                // A missing bundle counts as a cancel.
                if (data == null) {
                    loginCallback.onLoginFailed(accountType);
                    return;
                }
                // A missing key reads as -1. Codes -2 and -3 also fall to the default branch, so
                // the caller sees a switch or pending result as a cancel with the original account
                // type.
                int resultCode = data.getInt("result", -1);
                switch (resultCode) {
                    case 0:
                        String errorMessage = data.getString("errorMessage");
                        // Reads 0 when the bundle has no error code.
                        int errorCode = data.getInt("errorCode");
                        loginCallback.onLoginFailed(accountType, errorMessage, errorCode);
                        break;
                    case 1:
                        LoginInfo loginInfo = LoginInfo.fromBundle(data);
                        loginCallback.onLoginSuccess2(loginInfo);
                        break;
                    case -1:
                    default:
                        loginCallback.onLoginFailed(accountType);
                        break;
                }
            }
        };
    }

    public static Bundle loginSuccessBundle(LoginInfo loginInfo) {
        // Starts from the LoginInfo fields so that LoginInfo.fromBundle in createCallback can read
        // the same bundle back, then tags it as success.
        Bundle bundle = loginInfo.toBundle();
        bundle.putInt("result", 1);
        return bundle;
    }

    public static Bundle errorBundle(String accountType, String errorMessage, int errorCode) {
        // Same as errorDataBundle, with an empty string as the extra error data.
        return errorDataBundle(accountType, errorMessage, errorCode, "");
    }

    public static Bundle errorDataBundle(String accountType, String errorMessage, int errorCode, String errorData) {
        Bundle data = new Bundle();
        data.putString("accountType", accountType);
        data.putString("errorMessage", errorMessage);
        data.putInt("errorCode", errorCode);
        data.putString("errorData", errorData);
        data.putInt("result", 0);
        return data;
    }

    public static Bundle cancelBundle(String accountType) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", accountType);
        bundle.putInt("result", -1);
        return bundle;
    }

    public static Bundle pendingBundle(String accountType) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", accountType);
        bundle.putInt("result", -3);
        return bundle;
    }

    /**
     * The "accountType" key holds the account the user is leaving, and "toAccountType" holds the
     * one being switched to.
     */
    public static Bundle switchAccountBundle(String fromAccountType, String toAccountType) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", fromAccountType);
        bundle.putInt("result", -2);
        bundle.putString("toAccountType", toAccountType);
        return bundle;
    }
}
