/*
 * Lists point records on the shared list screen. BaseCommonActivity calls the title hook, hands
 * over the adapter for registering WelfareOrderBean rows, and asks for pages by number, which
 * ShopListViewModel loads.
 */
package com.quasanex.game.ui.shop;

import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.shop.WelfareOrderBean;
import com.quasanex.game.binder.shop.GoodsOrderViewBinder;
import com.quasanex.game.viewmodel.shop.ShopListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 积分记录：积分交易（福利币订单）列表
 */
public class ScoreRecordActivity extends BaseCommonActivity<ShopListViewModel> {

    @Override
    protected void initTitle() {
        setTitleText("积分记录");
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(WelfareOrderBean.class, new GoodsOrderViewBinder());
    }

    @Override
    protected void loadData(int pageNo) {
        // pageNo comes from the base list screen; the view model fetches that page.
        viewModel.loadScoreRecords(pageNo);
    }
}
