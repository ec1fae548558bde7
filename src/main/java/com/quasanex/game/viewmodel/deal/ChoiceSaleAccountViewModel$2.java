/*
 * Delivers the role server list for getRoleServerList. On success it sets the list into liveData,
 * on error it sets null, and a null response leaves liveData unchanged.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.bean.RoleServerBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

class ChoiceSaleAccountViewModel$2 extends HttpResultCallBack<ListData<RoleServerBean>> {
    /**
     * Must be set before subscribing, because every callback writes to it.
     */
    MutableLiveData liveData;

    @Override
    public void onSuccess(ListData<RoleServerBean> result) {
        setServerList(result);
    }

    public void setServerList(ListData<RoleServerBean> result) {
        if(result != null) {
            this.liveData.setValue(result.getList());
        }

    }

    @Override
    public void onError(int code, String msg) {
        this.liveData.setValue(null);
    }
}
