/*
 * Sends SMS codes and unbinds a mobile number. Each method checks the number first and returns a
 * new LiveData that the request's reply fills in later. Messages use
 * HuoApplication.getUpgradeApplication() as their context, so, unlike RegisterViewModel, no
 * context has to be set before use.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.BaseTextUtil;
import com.quasanex.game.util.T;

public class UpdateMobileViewModel extends ViewModel {

    public UpdateMobileViewModel()
    {
    }

    public MutableLiveData<StatusBean> sendSms3(String mobile,String sms_type)
    {
        final MutableLiveData<StatusBean> liveData = new MutableLiveData<>();

        if(!BaseTextUtil.isPhoneNumber(mobile))
        {
            T.showToast(HuoApplication.getUpgradeApplication(),"请输入正确的手机号");
            // An invalid number gets null at once and no request is sent, so observers still
            // receive an answer.
            liveData.setValue(null);
            return liveData;
        }

        NetworkApi.getInstance()
                .sendSms(mobile,sms_type)
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        handleResult(statusBean);
                    }

                    public void handleResult(StatusBean statusBean)
                    {
                        liveData.setValue(statusBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(HuoApplication.getUpgradeApplication(),msg);
                        // The error path also sets null, so every path in sendSms3 gives observers
                        // a value.
                        liveData.setValue(null);
                    }
                });

        return liveData;
    }


    /**
     * smsCode is not checked here. On a request error only the message is shown and liveData gets
     * no value, unlike in sendSms3.
     */
    public MutableLiveData<StatusBean> unbindMobile2(String mobile,String smsCode)
    {
        final MutableLiveData<StatusBean> liveData = new MutableLiveData<>();

        if(!BaseTextUtil.isPhoneNumber(mobile))
        {
            T.showToast(HuoApplication.getUpgradeApplication(),"请输入正确的手机号");
            liveData.setValue(null);
            return liveData;
        }

        NetworkApi.getInstance()
                .unbindMobile(mobile,smsCode)
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        handleResult(statusBean);
                    }

                    public void handleResult(StatusBean statusBean)
                    {
                        liveData.setValue(statusBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(HuoApplication.getUpgradeApplication(),msg);

                    }
                });

        return liveData;
    }


}
