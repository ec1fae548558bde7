/*
 * View model for the invite-friends lottery activity that starts its network requests.
 * requestLotteryGifts passes the result to the caller's listener, while loadGiftList returns a new
 * LiveData that later receives the first page of gifts.
 */
package com.quasanex.game.invite.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;

public class InviteViewModel extends BaseRefreshRvViewModel {

    public void requestLotteryGifts(long num,NetworkApiAegis.INwApiAegisListener dataResultCallback){
        NetworkApiAegis.reqHttpGiftGet(num,NetworkApi.API_ACTIVITY_METHOD_INVITE_FRIENDS_LOTTERY,null,dataResultCallback);
    }

    public MutableLiveData<ListData<GiftBean>> loadGiftList() {
        final MutableLiveData<ListData<GiftBean>> liveData = new MutableLiveData<>();
        // Requests page 1 with 10 items. Each call creates its own LiveData, so observers of an
        // earlier call get no update from a later one.
        NetworkApi.getInstance().getActivityList(NetworkApi.API_ACTIVITY_METHOD_INVITE_FRIENDS_LOTTERY,1,10).subscribe(new HttpResultCallBack<ListData<GiftBean>>() {
            @Override
            public void onSuccess(ListData<GiftBean> result) {
                postGiftList(result);
            }

            public void postGiftList(ListData<GiftBean> list) {
                liveData.setValue(list);
            }

            @Override
            public void onError(int code, String msg) {
                // A null value signals failure, so observers must null-check before reading the
                // list.
                liveData.setValue(null);
            }
        });

        return liveData;
    }

    /**
     * Maps each request to its server method name; HTTP_REQ_OPEN_GIFT_BOX is the only constant.
     */
    public enum HttpMethods {
        HTTP_REQ_OPEN_GIFT_BOX("reqOpenGiftBox"),
        ;

        private String methodName;

        HttpMethods(String mName) {
            methodName = mName;
        }

        public String getMethodName() {
            return methodName;
        }

    }

}
