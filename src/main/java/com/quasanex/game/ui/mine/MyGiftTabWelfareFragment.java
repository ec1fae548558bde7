/*
 * Shows the gift tab's paged list of welfare orders on top of BaseCommonFragment with
 * ShopListViewModel. WelfareOrderBean rows are drawn by GoodsOrderViewBinder, and each page
 * request is forwarded unchanged to the view model's loadScoreRecords.
 */
package com.quasanex.game.ui.mine;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.shop.WelfareOrderBean;
import com.quasanex.game.binder.shop.GoodsOrderViewBinder;
import com.quasanex.game.viewmodel.shop.ShopListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class MyGiftTabWelfareFragment extends BaseCommonFragment<ShopListViewModel> {

    @Keep
    public static MyGiftTabWelfareFragment newInstance() {
        return new MyGiftTabWelfareFragment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(WelfareOrderBean.class, new GoodsOrderViewBinder());
    }

    @Override
    protected void loadData(int pageNo) {
        viewModel.loadScoreRecords(pageNo);
    }

    /**
     * The empty-state text and image are handed to the base fragment through these two overrides.
     */
    @Override
    protected String getEmptyText(){
        return "暂无福利劵，赶紧去领取";
    }
    @Override
    protected int getEmptyImageRes(){
        return R.mipmap.nogift;
    }

    /**
     * getAcCt and getPagetype return fixed codes for this page to the base class.
     */
    @Override
    protected String getAcCt() {
        return "myfuli";
    }

    @Override
    protected String getPagetype() {
        return "mfl";
    }
}
