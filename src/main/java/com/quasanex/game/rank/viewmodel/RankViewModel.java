/*
 * Loads ranking data for a pull-to-refresh list: a LiveData of ranking categories, and pages of
 * ranked games handed to the inherited refresh layout. Each ranking page is requested ten items at
 * a time. The first page clears the inherited item list and begins with a header that carries the
 * ranking type and description. Failed or empty replies still call the layout, with the current
 * page given as the page total.
 */
package com.quasanex.game.rank.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.rank.bean.RankingCategoryBean;
import com.quasanex.game.rank.bean.RankingHeaderBean;

import java.util.ArrayList;
import java.util.List;

public class RankViewModel extends BaseRefreshRvViewModel {
    private MutableLiveData<List<RankingCategoryBean>> categories;
    /**
     * Page total reported when a ranking request fails or returns no list; in those cases it is
     * set to the requested page.
     */
    private int lastPage = Integer.MAX_VALUE;

    /**
     * Returns the same LiveData object on every call, so observers stay attached while each call
     * starts a new request; an empty, missing or failed reply sets the value to null.
     */
    public MutableLiveData<List<RankingCategoryBean>> loadRankingCategories() {
        if (categories == null) {
            categories = new MutableLiveData<>();
        }
        NetworkApi.getInstance().getRankingCategory().subscribe(new HttpResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                onCategoriesLoaded((ListData<RankingCategoryBean>) result);
            }

            public void onCategoriesLoaded(ListData<RankingCategoryBean> listData) {
                if (listData != null && listData.getList() != null && listData.getList().size() > 0) {
                    categories.setValue(listData.getList());
                } else {
                    if (categories != null) {
                        categories.setValue(null);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (categories != null) {
                    categories.setValue(null);
                }
            }
        });
        return categories;
    }

    public void loadRankingList(final int rankingType, final String desc, final int page) {
        NetworkApi.getInstance().getRankingList(rankingType, page, 10)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        onRankingListLoaded((ListData<GameDataBean>) result);
                    }

                    public void onRankingListLoaded(ListData<GameDataBean> listData) {
                        // A first-page load replaces the list, so earlier items are dropped before
                        // the new batch is passed on.
                        if (page == 1) {
                            items.clear();
                        }
                        if (listData == null || listData.getList() == null) {
                            lastPage = page;
                            baseRefreshLayout.resultLoadData(items, buildRankingItems(null, rankingType, desc, page), lastPage);
                            return;
                        }

                        // Page count from the server total at ten per page, rounded up: a count of
                        // 23 gives 2.3 and so 3 pages.
                        int pageCount = (int) Math.ceil(listData.getCount() * 1.0f / 10);
                        baseRefreshLayout.resultLoadData(items, buildRankingItems(listData, rankingType, desc, page), pageCount);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        lastPage = page;
                        baseRefreshLayout.resultLoadData(items, buildRankingItems(null, rankingType, desc, page), lastPage);
                    }
                });
    }

    /**
     * On page 1 the result holds a header first, then the reply's games if there are any; with no
     * list, page 1 yields only the header and later pages an empty list.
     */
    private List buildRankingItems(ListData<GameDataBean> listData, int rankingType, String desc, int page) {
        List result = new ArrayList();
        if (page == 1) {
            RankingHeaderBean headerBean = new RankingHeaderBean();
            headerBean.setRankingType(rankingType);
            headerBean.setDesc(desc);
            result.add(headerBean);
        }
        if (listData != null && listData.getList() != null) {
            result.addAll(listData.getList());
        }
        return result;
    }
}
