/*
 * Loads three paged lists (shop goods, score records and per-type user entries) and reports each
 * result to the inherited refresh layout together with the inherited items list. Every loader
 * follows the same pattern. A non-null list is passed with a page total of the count divided by 10
 * and rounded up, and a missing list or a request error passes an empty list with the page number
 * minus one.
 */
package com.quasanex.game.viewmodel.shop;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.shop.ItgBean;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.bean.shop.WelfareOrderBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;

public class ShopListViewModel extends BaseRefreshRvViewModel {
    /**
     * The page parameter is final so the anonymous callback can read it for the fallback page
     * value.
     */
    public void loadShopGoodsList(int type, int sort, final int page) {
        NetworkApi.getInstance().shopGoodsList(type, sort, page)
                .subscribe(new HttpResultCallBack<ListData<ShopGoodsBean>>() {
                    @Override
                    public void onSuccess(ListData<ShopGoodsBean> result) {
                        handleShopGoodsList(result);
                    }

                    public void handleShopGoodsList(ListData<ShopGoodsBean> listData) {
                        if(listData != null && listData.getList() != null) {
                            // The count is converted to float before dividing so the fraction
                            // survives for ceil: a count of 41 gives 4.1, which becomes 5.
                            int totalPage = (int) Math.ceil(listData.getCount() * 1f / 10);
                            baseRefreshLayout.resultLoadData(items, listData.getList(), totalPage);
                        } else {
                            // For page 1 this passes 0.
                            baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors are reported the same way as an empty response: no items and the
                        // previous page number.
                        baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                    }
                });
    }

    /**
     * Uses the same page-total and fallback logic as loadShopGoodsList, applied to score records.
     */
    public void loadScoreRecords(final int page) {
        NetworkApi.getInstance().getScoreRecord(page).subscribe(new HttpResultCallBack<ListData<WelfareOrderBean>>() {

            @Override
            public void onSuccess(ListData<WelfareOrderBean> result) {
                handleScoreRecords(result);
            }

            public void handleScoreRecords(ListData<WelfareOrderBean> listData) {
                if (listData != null && listData.getList() != null) {
                    int totalPage = (int) Math.ceil(listData.getCount() * 1f / 10);
                    baseRefreshLayout.resultLoadData(items, listData.getList(), totalPage);
                } else {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
            }
        });
    }

    /**
     * The type argument is passed to the request only, and the result handling matches the other
     * two loaders.
     */
    public void loadUserItgList(int type, final int page) {
        NetworkApi.getInstance().getUserItgList(type, page).subscribe(new HttpResultCallBack<ListData<ItgBean>>() {

            @Override
            public void onSuccess(ListData<ItgBean> result) {
                handleUserItgList(result);
            }

            public void handleUserItgList(ListData<ItgBean> listData) {
                if (listData != null && listData.getList() != null) {
                    int totalPage = (int) Math.ceil(listData.getCount() * 1f / 10);
                    baseRefreshLayout.resultLoadData(items, listData.getList(), totalPage);
                } else {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
            }
        });
    }
}
