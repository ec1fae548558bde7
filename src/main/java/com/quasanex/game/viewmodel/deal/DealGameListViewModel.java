/*
 * Loads one page of the trading game list, passing page and isMine through to the request and
 * letting the callback fill the inherited list.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.http.NetworkApi;

public class DealGameListViewModel extends BaseRefreshRvViewModel {

    //交易游戏列表
    public void loadGameList(int page, int isMine) {
        DealGameListViewModel$1 callBack = new DealGameListViewModel$1();
        callBack.viewModel = this;
        NetworkApi.getInstance().getAllAccountGameList(page, isMine).subscribe(callBack);
    }
}
