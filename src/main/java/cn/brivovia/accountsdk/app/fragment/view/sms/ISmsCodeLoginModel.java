/*
 * Defines the two asynchronous checks behind SMS-code login, one for the mobile number and one for
 * the code sent to it, each answering through ResultCallback.
 */
package cn.brivovia.accountsdk.app.fragment.view.sms;

import android.os.Bundle;

public interface ISmsCodeLoginModel {

    interface ResultCallback {

        void onSuccess(Bundle data);

        void onFailure(String accountType, String message, int stCode, Bundle extraData);
    }

    void checkMobile(String mobile, ResultCallback callback);

    void verifySmsCode(String mobile, String smsCode, ResultCallback callback);

}
