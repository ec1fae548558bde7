/*
 * Loads one page of account orders filtered by status, with the callback filling the inherited
 * list and refresh layout.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.http.NetworkApi;

/**
 * 我要买 viewModel
 */

public class IBuyItViewModel extends BaseRefreshRvViewModel {

    //交易记录列表
    public void loadOrders(int page, int status) {
        IBuyItViewModel$1 callBack = new IBuyItViewModel$1();
        callBack.viewModel = this;
        NetworkApi.getInstance().getUserAccountOrderList(page, status).subscribe(callBack);
    }
}
