/*
 * Validates phone-number and SMS-code input for login, SMS sending and mobile binding, then sends
 * the matching NetworkApi request. It turns each reply into LiveData values, ISmsCallBack calls or
 * messages. Every message goes through T.showToast with the context field, so setContext must be
 * called before any other method. A failed input check returns at once and sends nothing. Where a
 * method returns LiveData, a failed check or a request error can leave it with no value, so
 * observers cannot rely on being called.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.text.TextUtils;

import com.quasanex.game.bean.LoginResultBean;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.BaseTextUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class RegisterViewModel extends ViewModel{

    /**
     * Context for all messages in this class. It is null until setContext runs.
     */
    Context context;
    /**
     * Set by the verification reply handler from VerifyResult.getVerify_token(). None of the
     * methods here read it.
     */
    String verifyToken;

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    /**
     * Returns a new LiveData at once. It receives the LoginResultBean only when phoneLogin
     * succeeds; a bad phone number, an empty SMS code or a request error leave it with no value.
     */
    public MutableLiveData<LoginResultBean> login(String account, String smsCode) {
        MutableLiveData<LoginResultBean> liveData = new MutableLiveData<>();

        // The phone format is checked before the code, so when both are wrong only the
        // phone-number message appears.
        if(!BaseTextUtil.isPhoneNumber(account)) {
            T.showToast(context, "请输入正确的手机号");
            return liveData;
        }

        Pattern pswPattern = Pattern.compile("([a-zA-Z0-9]{6,16})");

        if(TextUtils.isEmpty(smsCode))
        {
            T.showToast(context,"请先输入验证码");
            return liveData;
        }

        NetworkApi.getInstance()
                .phoneLogin(account, "2",smsCode)
                .subscribe(new HttpResultCallBack<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        handleLoginResult(loginResultBean);
                    }

                    public void handleLoginResult(LoginResultBean loginResultBean)
                    {
                        // Every profile field goes into LoginControl before LoginEvent is posted
                        // and before liveData observers run, so both see the complete new login
                        // state. loginResultBean must be non-null here.
                        LoginControl.setToken(loginResultBean.getToken());
                        LoginControl.setUserId(loginResultBean.getMem_id());
                        LoginControl.setLogin(true);
                        LoginControl.setNickname(loginResultBean.getNickName());
                        LoginControl.setMobile(loginResultBean.getMobile());
                        LoginControl.setAvatar(loginResultBean.getAvatar());
                        LoginControl.setCoin(loginResultBean.getMyIntegral());
                        EventBus.getDefault().post(new LoginEvent(true));
                        liveData.setValue(loginResultBean);
                        // Success is tracked only after all state updates. The matching failure is
                        // tracked in onError under the same "login" key.
                        ZKYSdkHelper.trackAppAct("login", "succ");
                    }


                    @Override
                    public void onError(int code, String msg) {
                        ZKYSdkHelper.trackAppAct("login", "fail");
                        T.showToast(context, msg);
                    }
                });

        return liveData;
    }

    /**
     * Receives results as a plain Object: a StatusBean from the SMS methods here, or a
     * VerifyResult from the verification handler. Receivers must cast to the type they expect.
     */
    public interface ISmsCallBack
    {
        void onResult(Object object);
    }

    /**
     * The empty check comes before the format check, so an empty number gets its own message
     * instead of the format message. Any failed check returns without a request or a callback.
     */
    public void sendSms2(String account,String sms_type,ISmsCallBack callback)
    {
        if(TextUtils.isEmpty(account))
        {
            T.showToast(context,"手机号不能为空");
            return;
        }

        if(!BaseTextUtil.isPhoneNumber(account)) {
            T.showToast(context, "请输入正确的手机号");
            return;
        }

        NetworkApi.getInstance()
                .sendSms(account, sms_type)
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        handleSmsSent(statusBean);
                    }

                    public void handleSmsSent(StatusBean statusBean)
                    {
                        T.showToast(context,"短信已发送成功");
                        if(callback!=null)
                            callback.onResult(statusBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error text joins the code and the message. For example, code 500
                        // with msg "busy" gives "[500] : busy".
                        T.showToast(context, "[" + code + "]" + " : " + msg);
                    }
                });
    }


    /**
     * The checks run in this order: account empty, authCode empty, phone format. The first check
     * that fails stops the call. On success no message is shown; the StatusBean only goes to the
     * callback, if there is one.
     */
    public void sendSmsWithAuthCode(String account,String authCode,String sms_type,ISmsCallBack callback)
    {
        if(TextUtils.isEmpty(account))
        {
            T.showToast(context,"手机号不能为空");
            return;
        }

        if(TextUtils.isEmpty(authCode))
        {
            T.showToast(context,"网页授权码不能为空");
            return;
        }

        if(!BaseTextUtil.isPhoneNumber(account)) {
            T.showToast(context, "请输入正确的手机号");
            return;
        }

        NetworkApi.getInstance()
                .sendSmsAuthCode(account, authCode,sms_type)
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        handleSmsSent(statusBean);
                    }

                    public void handleSmsSent(StatusBean statusBean)
                    {
                        if(callback!=null)
                            callback.onResult(statusBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                          T.showToast(context,msg);
                    }
                });
    }


    /**
     * A bad phone number sets null at once, so observers get an immediate null. smsCode is passed
     * on without a check. A request error shows only the message and leaves liveData with no
     * value.
     */
    public MutableLiveData<StatusBean> bindMobile2(String mobile, String smsCode)
    {
        MutableLiveData<StatusBean> liveData = new MutableLiveData<>();
        if(!BaseTextUtil.isPhoneNumber(mobile))
        {
            T.showToast(context,"请输入正确的手机号");
            liveData.setValue(null);
            return liveData;
        }

        NetworkApi.getInstance()
                .bindMobile(mobile,smsCode)
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        handleBindResult(statusBean);
                    }

                    public void handleBindResult(StatusBean statusBean)
                    {
                        liveData.setValue(statusBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(context, msg);
                    }
                });

        return liveData;
    }
}
