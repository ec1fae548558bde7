/*
 * Loads one page of the user's sale listings filtered by status and lets the callback fill the
 * inherited items and refresh layout.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.http.NetworkApi;

/**
 * 出售账号列表
 */

public class SaleAccountListViewModel extends BaseRefreshRvViewModel {

    //我出售的账号
    public void loadSaleAccounts(int page, int status) {
        SaleAccountListViewModel$1 callBack = new SaleAccountListViewModel$1();
        callBack.viewModel = this;
        NetworkApi.getInstance().getAccountGoodsListByStatus(page, status).subscribe(callBack);
    }
}
