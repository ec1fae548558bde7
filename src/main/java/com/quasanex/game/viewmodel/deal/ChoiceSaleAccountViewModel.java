/*
 * Starts the requests behind the account-sale screen: role server list, sale, edit and image
 * upload. Each method builds a new MutableLiveData, gives it to a matching callback, subscribes to
 * the NetworkApi request and returns the live data before any value is set. Callers must observe
 * the returned object. Each call yields a separate object, so a repeated call never updates an
 * observer of an earlier one.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.bean.RoleServerBean;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.bean.UploadStatusBean;
import com.quasanex.game.http.NetworkApi;

import java.util.List;
import java.util.UUID;

public class ChoiceSaleAccountViewModel extends ViewModel {

    //游戏角色服务器列表
    public MutableLiveData<List<RoleServerBean>> getRoleServerList(String memId) {
        MutableLiveData<List<RoleServerBean>> liveData = new MutableLiveData<>();
        ChoiceSaleAccountViewModel$2 callBack = new ChoiceSaleAccountViewModel$2();
        callBack.liveData = liveData;
        // An error sets null, while a null response body sets nothing.
        NetworkApi.getInstance().getRoleServerList(memId).subscribe(callBack);
        return liveData;
    }

    //账号出售
    public MutableLiveData<StatusBean> sellAccount(String roleId, String memId, String title, String description, String price, String verCode, String mobile,
                                                   String serverId, String serverName, String image) {
        MutableLiveData<StatusBean> liveData = new MutableLiveData<>();
        ChoiceSaleAccountViewModel$3 callBack = new ChoiceSaleAccountViewModel$3();
        callBack.liveData = liveData;
        // The arguments pass to accountSell in the same order; a failure sets no value on the
        // returned live data.
        NetworkApi.getInstance().accountSell(roleId, memId, title, description, price, verCode, mobile, serverId, serverName, image).subscribe(callBack);
        return liveData;
    }

    //账号出售账号修改
    public MutableLiveData<StatusBean> editAccount(String goodsId, String roleId, String title, String description, String price, String verCode, String mobile,
                                                   String serverId, String serverName, String image) {
        MutableLiveData<StatusBean> liveData = new MutableLiveData<>();
        ChoiceSaleAccountViewModel$4 callBack = new ChoiceSaleAccountViewModel$4();
        callBack.liveData = liveData;
        // This works the same as sellAccount, except that goodsId takes the place of memId as the
        // first argument.
        NetworkApi.getInstance().accountEdit(goodsId, roleId, title, description, price, verCode, mobile, serverId, serverName, image).subscribe(callBack);
        return liveData;
    }

    /**
     * Sends content with the fixed strings "image" and "agent" and a fresh random UUID string as
     * the third argument, so each call sends a new value there.
     */
    public MutableLiveData<UploadStatusBean> uploadImage(String content) {
        MutableLiveData<UploadStatusBean> liveData = new MutableLiveData<>();
        ChoiceSaleAccountViewModel$5 callBack = new ChoiceSaleAccountViewModel$5();
        callBack.liveData = liveData;
        NetworkApi.getInstance().upload("image", "agent", UUID.randomUUID().toString(), content).subscribe(callBack);
        return liveData;
    }
}
