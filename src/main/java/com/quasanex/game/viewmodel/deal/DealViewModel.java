/*
 * Drives the account trading screen. loadDealData clears dataItems and requests the sell summary,
 * whose callback adds the top rows and calls loadGoodsList for page 1. That callback appends a
 * divider, the sort title and the goods, then hands all rows to resultLoadData. setRefreshLayout
 * must run before any load, because both callbacks use refreshLayout.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.ViewModel;

import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.game.bean.AccountGoodsListBean;
import com.quasanex.game.bean.DealSaleSortTitleBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.bean.index.DividerBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 账号交易viewModel
 */
public class DealViewModel extends ViewModel {

    /**
     * dataItems gathers the header, summary and goods rows handed to resultLoadData along with items.
     */
    private Items items = new Items();
    Items dataItems = new Items();

    private BaseRefreshLayout refreshLayout;
    UserInfoResultBean userInfo;
    private int sortType;//排序的类型：0上架时间最新，1价格由高到低，2价格由低到高

    public void setRefreshLayout(BaseRefreshLayout refreshLayout, MultiTypeAdapter adapter) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setAdapter(adapter);
        // The adapter is bound to items, the same list passed as the first argument to every
        // resultLoadData call here.
        adapter.setItems(items);
    }

    /**
     * Page 1: the sell summary of the user first; DealViewModel$1 then loads the goods.
     */
    public void loadDealData(UserInfoResultBean userInfo) {
        this.userInfo = userInfo;
        // Clearing first keeps a reload from stacking a second summary and goods list on top of
        // the old rows.
        dataItems.clear();
        DealViewModel$1 callBack = new DealViewModel$1();
        callBack.viewModel = this;
        NetworkApi.getInstance().getAccountSell().subscribe(callBack);
    }

    final int getNextPage() {
        // Returns the sort type plus one, so sort 2 gives 3; this value is passed as the second
        // argument of the goods request.
        return sortType + 1;
    }

    private String getSortTitle() {
        String sortTitle = "";
        if (sortType == 0) {
            sortTitle = "上架时间最新";
        } else if (sortType == 1) {
            sortTitle = "价格由高到低";
        } else if (sortType == 2) {
            sortTitle = "价格由低到高";
        }
        return sortTitle;
    }

    final void loadGoodsList(final int page, final int nextPage) {
        NetworkApi.getInstance().getAccountGoodsList(page, nextPage)
                .subscribe(new HttpResultCallBack<ListData<AccountGoodsListBean>>() {
                    @Override
                    public void onSuccess(ListData<AccountGoodsListBean> result) {
                        showGoodsList(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // An error still hands over the summary rows already in dataItems, with
                        // null pages.
                        refreshLayout.resultLoadData(items, dataItems, null);
                    }

                    public void showGoodsList(ListData<AccountGoodsListBean> result) {
                        int pages = (int) Math.ceil(result.getCount() * 1.0F / 10.0F);
                        // The divider and sort title are added only for page 1, so later pages
                        // append goods directly.
                        if (page == 1) {
                            dataItems.add(new DividerBean());
                            dataItems.add(new DealSaleSortTitleBean(sortType, getSortTitle()));
                        }

                        dataItems.addAll(result.getList());

                        // A count of 0 gives 0 pages, which is raised here to 1 so resultLoadData
                        // always gets at least one page.
                        if (pages <= 1) {
                            pages = 1;
                        }

                        refreshLayout.resultLoadData(items, dataItems, Integer.valueOf(pages));
                    }
                });
    }
}
