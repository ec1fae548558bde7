/*
 * Builds the top rows of the deal screen from the sell summary and then starts the first goods
 * page. On success it appends a DealTopBean with counts and user details, and when accounts are
 * present it also adds a divider and a DealLatelyPlayBean. On error it adds nothing. Either way it
 * ends by calling loadGoodsList(1, getNextPage()), so the goods request always follows the
 * summary.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.AccountSellData;
import com.quasanex.game.bean.DealLatelyPlayBean;
import com.quasanex.game.bean.DealTopBean;
import com.quasanex.game.bean.SaleGame;
import com.quasanex.game.bean.index.DividerBean;
import com.quasanex.game.http.HttpResultCallBack;

import java.util.ArrayList;
import java.util.List;

class DealViewModel$1 extends HttpResultCallBack<AccountSellData> {
    DealViewModel viewModel;

    @Override
    public void onSuccess(AccountSellData result) {
        showSellSummary(result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.loadGoodsList(1, this.viewModel.getNextPage());
    }

    public void showSellSummary(AccountSellData result) {
        DealTopBean dealTopBean = new DealTopBean();
        if (result != null) {
            dealTopBean.setBuy_cnt(result.getBuy_cnt());
            dealTopBean.setAccount_cnt(result.getSelling_cnt());
            dealTopBean.setSell_cnt(result.getSell_cnt());
            // userInfo must already be set, which loadDealData does before subscribing.
            dealTopBean.setNickname(this.viewModel.userInfo.getNickname());
            dealTopBean.setHas_bind_mobile(this.viewModel.userInfo.getHas_bind_mobile());
            // Rows are appended to dataItems, which loadDealData has just cleared, so they come
            // before the goods rows added later.
            this.viewModel.dataItems.add(dealTopBean);
            if (result.getGame_account() != null && result.getGame_account().getList() != null) {
                this.viewModel.dataItems.add(new DividerBean());
                List<SaleGame> saleGames = new ArrayList();

                // at most the first four accounts are shown
                for (int i = 0; i < result.getGame_account().getList().size() && i < 4; ++i) {
                    saleGames.add(new SaleGame(result.getGame_account().getList().get(i)));
                }

                DealLatelyPlayBean dealLatelyPlayBean = new DealLatelyPlayBean();
                dealLatelyPlayBean.setSaleGames(saleGames);
                this.viewModel.dataItems.add(dealLatelyPlayBean);
            }
        }

        this.viewModel.loadGoodsList(1, this.viewModel.getNextPage());
    }
}
