/*
 * Loads one page of accounts on sale for gameId and lets the callback write the result into the
 * inherited items and refresh layout.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.http.NetworkApi;

public class GameGoodsViewModel extends BaseRefreshRvViewModel {

    //一个游戏的在售账号
    public void loadGameGoods(int page, String gameId) {
        GameGoodsViewModel$1 callBack = new GameGoodsViewModel$1();
        callBack.viewModel = this;
        NetworkApi.getInstance().getAccountGoodsListByGameId(page, gameId).subscribe(callBack);
    }
}
