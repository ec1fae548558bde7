/*
 * Loads one page of collected accounts through the single-argument getAccountGoodsList, with the
 * callback filling the inherited list.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.http.NetworkApi;

public class MyCollectGamesViewModel extends BaseRefreshRvViewModel {

    //收藏的账号
    public void loadCollectGoods(int page) {
        MyCollectGamesViewModel$1 callBack = new MyCollectGamesViewModel$1();
        callBack.viewModel = this;
        NetworkApi.getInstance().getAccountGoodsList(page).subscribe(callBack);
    }
}
