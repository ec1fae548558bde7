/*
 * Runs two paged searches, each sending one request and handing the result to the refresh layout
 * held by the base class. A page count goes with each result and tells the layout whether more
 * pages exist. A missing list is answered with page - 1 as the count, and an error with a null
 * count.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.AccountGoodsListBean;
import com.quasanex.game.bean.DataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Search results: games of one search type, or account goods, page by page.
 */
public class SearchGameViewModel extends BaseRefreshRvViewModel {

    public void searchGames(final int page, String searchType, String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("page", Integer.toString(page));
        // Page size comes from NetworkApi.offset and is used again to compute the page count.
        map.put("offset", Integer.toString(NetworkApi.offset));
        map.put("type", searchType);
        map.put("keywords", keyword);
        NetworkApi.getInstance().searchGame(map).subscribe(new HttpResultCallBack<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (data != null && data.getList() != null) {
                    // The page count rounds up: 45 results at 20 per page gives ceil(2.25) = 3.
                    baseRefreshLayout.resultLoadData(items, data.getList(), (int) Math.ceil(data.getCount() * 1f / NetworkApi.offset));
                } else {
                    // With no list, reporting page - 1 as the total places the requested page past
                    // the last one.
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Null instead of a count marks the load as failed.
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }

    public void loadAccountGoods(final int page, String keyword) {
        NetworkApi.getInstance().getAccountGoodsList(page, -1, keyword, null, -1, -1, -1).subscribe(new HttpResultCallBack<ListData<AccountGoodsListBean>>() {
            @Override
            public void onSuccess(ListData<AccountGoodsListBean> data) {
                if (data != null && data.getList() != null) {
                    // The page count comes from the base class's getPages for this response.
                    baseRefreshLayout.resultLoadData(items, data.getList(), getPages(data));
                } else {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }
}
