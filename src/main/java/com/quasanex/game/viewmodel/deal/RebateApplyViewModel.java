/*
 * Starts the rebate requests: amount, server info and the application itself. Each method returns
 * a new MutableLiveData at once, and its callback fills it later. The amount and server lookups
 * set null on error, while applyRebate sets nothing on error.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.bean.RebateAmountBean;
import com.quasanex.game.bean.RebateServerDataBean;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.NetworkApi;

import java.util.Map;

/**
 * 申请返利 viewModel
 */

public class RebateApplyViewModel extends ViewModel {

    //返利金额
    public MutableLiveData<RebateAmountBean> getRebateAmount(String gameId, String roleId, String serverId) {
        MutableLiveData<RebateAmountBean> liveData = new MutableLiveData<>();
        RebateApplyViewModel$1 callBack = new RebateApplyViewModel$1();
        callBack.liveData = liveData;
        // Each call gets its own live data, so a lookup for another role never overwrites the
        // value an earlier observer sees.
        NetworkApi.getInstance().getRebateAmount(gameId, roleId, serverId).subscribe(callBack);
        return liveData;
    }

    //返利游戏角色服务器信息
    public MutableLiveData<RebateServerDataBean> getRebateServerInfo(String gameId) {
        MutableLiveData<RebateServerDataBean> liveData = new MutableLiveData<>();
        RebateApplyViewModel$2 callBack = new RebateApplyViewModel$2();
        callBack.liveData = liveData;
        NetworkApi.getInstance().getRebateServerInfo(gameId).subscribe(callBack);
        return liveData;
    }

    //返利申请
    public MutableLiveData<StatusBean> applyRebate(Map<String, String> map) {
        MutableLiveData<StatusBean> liveData = new MutableLiveData<>();
        RebateApplyViewModel$3 callBack = new RebateApplyViewModel$3();
        callBack.liveData = liveData;
        // The map is handed to applyRebate as given, and nothing here checks its keys or values.
        NetworkApi.getInstance().applyRebate(map).subscribe(callBack);
        return liveData;
    }
}
