/*
 * Loads one page of games for an account, passing page and isSeft through unchanged and letting
 * the callback fill the inherited list.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.http.NetworkApi;

public class DealSaleAccountViewModel extends BaseRefreshRvViewModel {

    //账号下的游戏列表
    public void loadSaleAccounts(int page, int isSeft) {
        DealSaleAccountViewModel$1 callBack = new DealSaleAccountViewModel$1();
        callBack.viewModel = this;
        NetworkApi.getInstance().getAccountGameList(page, isSeft).subscribe(callBack);
    }
}
