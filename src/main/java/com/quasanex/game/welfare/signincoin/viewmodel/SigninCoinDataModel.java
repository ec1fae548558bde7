/*
 * Loads the coin-task and coin-exchange lists page by page, claims task coins and builds the
 * two-tab module that hosts the task and exchange fragments. Each request subscribes a
 * HttpResultCallBack that hands the rows and a maximum page count to
 * baseRefreshLayout.resultLoadData together with the shared items list. The task list needs its
 * first page before any later page: page 1 records the module id in mCoinTaskMaterielId, and later
 * pages send that id back. mMaxPage, mPageOffset and mAddDataItems are shared between the
 * first-page and more-page callbacks.
 */
package com.quasanex.game.welfare.signincoin.viewmodel;

import android.support.annotation.Keep;

import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.welfare.signincoin.CoinExchangeFragment;
import com.quasanex.game.welfare.signincoin.CoinTaskFragment;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

@Keep
public final class SigninCoinDataModel extends BaseRefreshRvViewModel {

    private static final String TAG = "SigninCoinDataModel";
    /**
     * Id of the first module returned by the first task page; later-page requests send it back, so
     * it stays 0 until page 1 has loaded.
     */
    private int mCoinTaskMaterielId;

    /**
     * Page limit reported to the refresh layout; it starts at 100 until a later page's count gives
     * the real value.
     */
    private int mMaxPage = 100;
    /**
     * Task page size sent with later-page requests; it is also the first-page size at which more
     * pages are assumed to exist.
     */
    private int mPageOffset = 5;
    /**
     * Reused buffer for the rows of one task-page response; it is cleared before each fill.
     */
    private Items mAddDataItems = new Items();


    /**
     * @param page            分页页数
     */
    public void reqCoinExchange(int goodFlag, final int exchangeCoinAmt, final int page) {
        NetworkApi.getInstance()
                .shopGoodsList(goodFlag, exchangeCoinAmt, page)
                .subscribe(new HttpResultCallBack<ListData<ShopGoodsBean>>() {

                    @Override
                    public void onSuccess(ListData<ShopGoodsBean> listData) {
                        showShopGoods(listData);
                    }

                    public void showShopGoods(ListData<ShopGoodsBean> pageBeans) {
                        if (pageBeans != null && pageBeans.getList() != null) {
                            int count = pageBeans.getCount();
                            int pageSize = 10;
                            // The page size is fixed at 10 here, so a count of 23 gives ceil(2.3)
                            // = 3 pages.
                            int pageCount = (int) Math.ceil(count * 1.0f / pageSize);
                            baseRefreshLayout.resultLoadData(items, pageBeans.getList(), pageCount);
                        } else {
                            // With no list, page - 1 is reported as the maximum page, so the
                            // layout stops at the page already loaded.
                            baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                        baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                    }
                });
    }

    /**
     * 获取金币任务，支持分页请求
     */
    public void reqCoinTasks(final int type, int page) {
        // Page 1 goes to a different endpoint, which also supplies the module id that later pages
        // need.
        if (page == 1) {
            reqCoinTaskListFirstPage();
        } else {
            reqCoinTaskListMorePage(page);
        }
    }

    public void reqCoinTaskListFirstPage() {
        NetworkApi.getInstance().getCoinTaskListFirstPage().subscribe(new HttpResultCallBack<HomeModuleDataBean>() {
            @Override
            public void onSuccess(HomeModuleDataBean o) {
                // This overload only logs; the rows are handled by the onSuccess(int, List)
                // override below.
                logModuleSuccess(o);
            }

            public void logModuleSuccess(HomeModuleDataBean homeModuleDataBeans) {
                LogUtil.logDebug("TAg", "onSuccess ");
            }

            @Override
            public void onError(int status, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), 1);
            }


            @Override
            public void onSuccess(int code, List list) {
                // The super call runs before the list is checked, so the base callback's handling
                // happens even when the list is empty.
                super.onSuccess(code, list);
                if (list != null && list.size() > 0) {
                    // The old rows are cleared only on a first-page load, so a refresh replaces
                    // the list instead of appending to it.
                    items.clear();

                    mAddDataItems.clear();
                    mCoinTaskMaterielId = ((HomeModuleDataBean) list.get(0)).getId();
                    try {
                        mAddDataItems.addAll(createCoinTaskBeanData(((HomeModuleDataBean) list.get(0)).getMaterielList()));
                    } catch (Exception e) {
                        LogUtil.logDebug(TAG, e.getMessage());
                    }

                  // A full first page (five or more tasks) reports mMaxPage so that loading more
                  // stays enabled; a shorter page reports 1 and ends paging.
                  if (((HomeModuleDataBean) list.get(0)).getMaterielList() != null &&
                          ((HomeModuleDataBean) list.get(0)).getMaterielList().size() >= mPageOffset) {
                        baseRefreshLayout.resultLoadData(items, mAddDataItems, mMaxPage);
                    } else {
                        baseRefreshLayout.resultLoadData(items, mAddDataItems, 1);
                    }

                } else {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), 1);
                }
            }
        });

    }


    /**
     * 分页请求
     *
     * @param page 页码
     */
    private void reqCoinTaskListMorePage(final int page) {
        NetworkApi.getInstance().getCoinTaskListMorePage(page, mCoinTaskMaterielId, mPageOffset).subscribe(new HttpResultCallBack<ListData<HomeMaterielDataBean>>() {
            @Override
            public void onSuccess(ListData<HomeMaterielDataBean> homeMaterielDataBeanListData) {
                showMoreTasks(homeMaterielDataBeanListData);
            }

            public void showMoreTasks(ListData<HomeMaterielDataBean> homeMaterielDataBeanListData) {
                if (homeMaterielDataBeanListData != null && homeMaterielDataBeanListData.getList() != null && homeMaterielDataBeanListData.getList().size() > 0) {
                    // The real page count is the task count over mPageOffset; a count of 12 gives
                    // ceil(12 / 5.0) = 3.
                    mMaxPage = (int) Math.ceil(homeMaterielDataBeanListData.getCount() * 1.0f / mPageOffset);


                    mAddDataItems.clear();
                    try {
                        mAddDataItems.addAll(createCoinTaskBeanData(homeMaterielDataBeanListData.getList()));
                    } catch (Exception e) {
                        LogUtil.logDebug(TAG, e.getMessage());
                    }
                    baseRefreshLayout.resultLoadData(items, mAddDataItems, mMaxPage);

                } else {
                    // An empty page while the limit is still the default means this page is past
                    // the end, so it becomes the limit. For example, an empty page 4 sets mMaxPage
                    // to 4 and reports 3 as the last page.
                    if (mMaxPage == 100) { // 仍是默认最大页数时，以当前页为最大页
                        mMaxPage = page;
                    }
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int status, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
            }
        });
    }


    public void reqHttpGetCoin(long materId, int count, String amount) {
        NetworkApiAegis.reqHttpGiftGet(materId, count, null, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object result) {
                // The toast shows amount as received, before the parse below.
                DialogFactory.toast("已完成任务 +" + amount + " 币", DialogManager.ToastTime.LONG);
                try {
                    // If amount is not a number, the parse throws and is logged, so the toast
                    // still appears but the stored coin total is not updated.
                    LoginControl.updateCoin(Float.parseFloat(amount));
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            }

            @Override
            public void cbFailed(int code, String msg) {
                DialogFactory.toast("+币失败【" + code + " : " + msg + "]", DialogManager.ToastTime.LONG);
            }
        });
    }

    private List<HomeMaterielDataBean> createCoinTaskBeanData(List<HomeMaterielDataBean> taskDataItems) throws Exception {
        // Returns null when the input is null or empty; otherwise JsonUtils.convertList turns the
        // items into a new list of HomeMaterielDataBean.
        List<HomeMaterielDataBean> homeMaterielDataBeans = null;
        if (taskDataItems != null && taskDataItems.size() != 0) {
            homeMaterielDataBeans = JsonUtils.convertList(taskDataItems, HomeMaterielDataBean[].class);
        }
        return homeMaterielDataBeans;
    }

    @Keep
    public TabViewpageBeanBinder createTabViewpageModuleData() {
        // Both the id and the type use the module code 5102.
        TabViewpageBeanBinder bean = new TabViewpageBeanBinder();
        bean.setId(Integer.parseInt("5102"));
        bean.setType("5102");
        bean.setOrderNum(2);
        // The titles match the fragments by index: the task fragment is first and the exchange
        // fragment is second.
        bean.setTabTitles(new String[]{ "金币任务", "金币兑换" });
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(CoinTaskFragment.newInstance(null));
        fragments.add(CoinExchangeFragment.newInstance(null));
        bean.setFragments(fragments);
        return bean;
    }

}
