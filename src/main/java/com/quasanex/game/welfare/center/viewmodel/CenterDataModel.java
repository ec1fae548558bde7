/*
 * Serves the welfare center: it builds a tab-pager module with three fragments, loads pages of
 * shop goods and new activities into baseRefreshLayout, and requests goods exchanges. Both page
 * loaders call baseRefreshLayout.resultLoadData on every path, including failures, always with the
 * shared items list. A failure sends an empty row list and a max page computed for that case.
 * Exchange results go out through one LiveData that is created on first use and kept afterwards.
 */
package com.quasanex.game.welfare.center.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.Keep;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.welfare.center.FreeGiftFragment;
import com.quasanex.game.welfare.center.NewActivityFragment;
import com.quasanex.game.welfare.center.SeckillFragment;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

@Keep
public class CenterDataModel extends BaseRefreshRvViewModel {
    private static final String TAG = CenterDataModel.class.getSimpleName();
    /**
     * Created on the first reqGoodsExchange call and returned by every later call, so an observer
     * of an earlier request also receives the results of later ones.
     */
    private MutableLiveData<ExchangeResult> mGoodsExchangeLiveData;
    /**
     * Reused row buffer for new activities, refilled for each non-empty page before it is handed
     * to resultLoadData.
     */
    private Items mAddDataItems = new Items();
    /**
     * Max page passed with new-activity pages: it starts at 100, is reset to 100 on page 1, and
     * drops to the current page number when a page comes back empty.
     */
    private int mMaxPage = 100;

    @Keep
    public static TabViewpageBeanBinder createTabViewpageModuleData(IntentArgsBean bean) {
        TabViewpageBeanBinder data = new TabViewpageBeanBinder();
        // Id and type carry the same value; the id is parsed from the same string used for the
        // type.
        data.setId(Integer.parseInt("5201"));
        data.setType("5201");

        data.setOrderNum(1);
        data.setTabTitles(ResUtil.getStringArrays(R.array.welfare_center_tab_title));
        // All three fragments are built from the same bean and added in a fixed order: seckill,
        // new activity, free gift.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(SeckillFragment.newInstance(bean));
        fragments.add(NewActivityFragment.newInstance(bean));
        fragments.add(FreeGiftFragment.newInstance(bean));
        data.setFragments(fragments);

        return data;
    }

    /**
     * Requests one page of shop goods and hands the rows to baseRefreshLayout. The third
     * resultLoadData argument is the max page.
     */
    public void reqFreeGoodsData(int gameId, int pageSize, int pageNum) {
        NetworkApi.getInstance().shopGoodsList(gameId, pageSize, pageNum)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        handleFreeGoods((ListData<ShopGoodsBean>) result);
                    }

                    public void handleFreeGoods(ListData<ShopGoodsBean> data) {
                        if (null == data || null == data.getList()) {
                            // With no data the max page is one below the requested page, so a
                            // request for page 3 reports a max of 2.
                            baseRefreshLayout.resultLoadData(items, new ArrayList<ShopGoodsBean>(), pageNum - 1);
                            return;
                        } else {
                            // Uses a fixed 10 rows per page in float arithmetic, so a count of 25
                            // gives ceil(2.5) = 3 pages and a count of 0 gives 0.
                            int maxPage = (int) Math.ceil(data.getCount() * 1.0f / 10);
                            baseRefreshLayout.resultLoadData(items, data.getList(), maxPage);
                        }
                    }

                    @Override
                    public void onError(int errcde, String error) {

                        // A network error is handled the same way as missing data, with max page
                        // pageNum - 1.
                        baseRefreshLayout.resultLoadData(items, new ArrayList<ShopGoodsBean>(), pageNum - 1);
                    }
                });
    }

    /**
     * Returns the LiveData at once; its value is set later, only in the success callback. On
     * failure the value stays as it was and only a toast with the error code and message is shown.
     */
    public MutableLiveData<ExchangeResult> reqGoodsExchange(int id, int gameId, String gameName) {
        if (null == mGoodsExchangeLiveData) {
            mGoodsExchangeLiveData = new MutableLiveData<>();
        }
        NetworkApiAegis.reqHttpGoodsExchange(id, gameId, gameName, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object result) {
                mGoodsExchangeLiveData.setValue((ExchangeResult) result);
                T.showToast(HuoApplication.getUpgradeApplication(), "领取成功");
            }

            @Override
            public void cbFailed(int errcode, String msg) {

                T.showToast(HuoApplication.getUpgradeApplication(), "" + errcode + " : " + msg);
            }
        });
        return mGoodsExchangeLiveData;
    }
    public void reqNewActivities(int gameId, int pageNum) {
        // Page size is fixed at 10 here, and the arguments are passed in the order page number,
        // game id, size.
        NetworkApi.getInstance().getNewActivityList(pageNum, gameId, 10)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        handleNewActivities((ListData<HomeMaterielDataBean>) result);
                    }

                    public void handleNewActivities(ListData<HomeMaterielDataBean> data) {
                        // A null or empty list marks the current page as the last, so an empty
                        // page 4 reports a max page of 4.
                        if (!(null != data
                                && null != data.getList()
                                && data.getList().size() > 0)) {
                            mMaxPage = pageNum;
                            baseRefreshLayout.resultLoadData(items, new ArrayList<HomeMaterielDataBean>(), mMaxPage);
                            return;
                        }

                        // Clearing first keeps rows from the previous page out of this delivery.
                        mAddDataItems.clear();
                        // A fresh first page lifts any cap that an earlier empty page set, so
                        // paging can go on after a refresh.
                        if (pageNum == 1) {
                            mMaxPage = 100;
                        }
                        // If conversion throws, the error is only logged and the buffer, now
                        // empty, is still delivered with the current max page.
                        try {
                            List<HomeMaterielDataBean> modules = createNewActivityBeanData(data.getList());
                            mAddDataItems.addAll(modules);
                        } catch (Exception e) {
                            LogUtil.logDebug(TAG, e.getMessage());
                        }
                        baseRefreshLayout.resultLoadData(items, mAddDataItems, mMaxPage);

                    }

                    @Override
                    public void onError(int errcde, String error) {

                        // On error the max page is reported as 1, whatever page was requested.
                        baseRefreshLayout.resultLoadData(items, new ArrayList<HomeMaterielDataBean>(), 1);
                    }
                });
    }
    /**
     * Returns null for a null or empty list; the only caller has already ruled those out.
     * Otherwise it converts the list through JsonUtils.convertList with the HomeMaterielDataBean
     * array type.
     */
    private List<HomeMaterielDataBean> createNewActivityBeanData(List<HomeMaterielDataBean> list) throws Exception {
        if (null == list || list.size() == 0) {
            return null;
        }
        return JsonUtils.convertList(list, HomeMaterielDataBean[].class);
    }

}
