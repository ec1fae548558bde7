/*
 * Fetches and updates the user profile: user info, nickname, image upload and avatar URL. Each
 * method creates a new LiveData, starts at most one NetworkApi request and returns at once; the
 * reply handler sets the value later. Messages use the HuoApplication context, so no setup call is
 * needed. Paths differ in whether a failure sets a value, so each method notes what observers get.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.Avatar;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.bean.UploadStatusBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.T;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.UUID;

public class UserInfoViewModel extends ViewModel {

    public UserInfoViewModel()
    {
    }

    /**
     * Success and failure both set a value, null on failure. Both outcomes are reported to
     * ZKYSdkHelper under the "zkyuser" key, with a fixed text on success.
     */
    public MutableLiveData<UserInfoResultBean> getUserInfo2() {
        final MutableLiveData<UserInfoResultBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance()
                .getUserInfo()
                .subscribe(new HttpResultCallBack<UserInfoResultBean>() {

                    @Override
                    public void onSuccess(UserInfoResultBean userInfoResultBean) {
                        handleUserInfo(userInfoResultBean);
                    }

                    public void handleUserInfo(UserInfoResultBean userInfoResultBean)
                    {
                        liveData.setValue(userInfoResultBean);
                        ZKYSdkHelper.trackAppActWithContent("zkyuser", "succ", "getUserInfo success");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        liveData.setValue(null);
                        // The failure content joins the code and the message. For example, code
                        // 401 with msg "expired" gives "401 : expired".
                        ZKYSdkHelper.trackAppActWithContent("zkyuser", "fail", code + " : "+msg);
                    }
                });
        return liveData;
    }


    /**
     * nickName is sent with no check. On error only the message is shown and liveData gets no
     * value, so observers are not told about the failure.
     */
    public MutableLiveData<StatusBean> updateNickName2(String nickName) {
        final MutableLiveData<StatusBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance()
                .updateNickName(nickName)
                .subscribe(new HttpResultCallBack<StatusBean>() {

                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        handleNickNameResult(statusBean);
                    }

                    public void handleNickNameResult(StatusBean statusBean)
                    {
                        liveData.setValue(statusBean);
                    }
                    
                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(HuoApplication.getUpgradeApplication(), msg);
                    }
                });
        return liveData;
    }

    public MutableLiveData<UploadStatusBean> uploadImage(String content) {
        final MutableLiveData<UploadStatusBean> liveData = new MutableLiveData<>();
        // A new random UUID string is sent with each upload, so two uploads of the same content
        // carry different values. On error null is set, so observers hear back either way.
        NetworkApi.getInstance()
                .upload("image","agent", UUID.randomUUID().toString(),content)
                .subscribe(new HttpResultCallBack<UploadStatusBean>() {
                    @Override
                    public void onSuccess(UploadStatusBean uploadStatusBean) {
                        handleUploadResult(uploadStatusBean);
                    }

                    public void handleUploadResult(UploadStatusBean uploadStatusBean)
                    {
                        liveData.setValue(uploadStatusBean);
                    }


                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(HuoApplication.getUpgradeApplication(), msg);
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }


    /**
     * An empty or null url sends no request, and the returned LiveData then never gets a value.
     * Otherwise it gets true on success and false on error.
     */
    public MutableLiveData<Boolean> updateAvatar(String url)
    {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        if (!TextUtils.isEmpty(url)) {
            NetworkApi.getInstance()
                    .userAvatarUpdate(url)
                    .subscribe(new HttpResultCallBack<Avatar>() {
                        @Override
                        public void onSuccess(Avatar s) {
                            handleAvatarResult(s);
                        }

                        public void handleAvatarResult(Avatar result)
                        {
                            // The Avatar result is not read. Only the fact that the request
                            // succeeded is reported.
                            T.showToast(HuoApplication.getUpgradeApplication(),"修改头像成功");
                            liveData.setValue(true);
                        }
                        @Override
                        public void onError(int code, String msg) {
                            T.showToast(HuoApplication.getUpgradeApplication(),msg);
                            liveData.setValue(false);
                        }

                    });
        }

        return liveData;
    }


}
