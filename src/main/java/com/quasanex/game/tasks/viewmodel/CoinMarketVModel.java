/*
 * Builds the coin-market screen from a chain of network calls. loadData fetches the treasure-box
 * activity and turns its award info and gift list into two binder items. It then fetches shop
 * goods, appends a third binder, and only then hands the collected binderItems to the inherited
 * refresh layout. The binder list is shared across that chain and is cleared only when the
 * treasure-box response succeeds, so the shop request must run after it. Separate entry points
 * page through the award list, fetch one award's details into a fresh LiveData, and ask for a
 * treasure-box gift to be opened.
 */
package com.quasanex.game.tasks.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.AwardBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.tasks.coinexchange.CoinExchangeBeanBinder;
import com.quasanex.game.tasks.rewardlist.RewardListBeanBinder;
import com.quasanex.game.tasks.treasurebox.TreasureBoxBeanBinder;

import java.util.ArrayList;
import java.util.Arrays;

import me.drakeet.multitype.Items;

public class CoinMarketVModel extends BaseRefreshRvViewModel {

    /**
     * Pairs each constant with a string name that getMethodName returns.
     */
    public static enum HttpMethods {

        HTTP_REQ_OPEN_TREASURE_BOX("reqOpenTreasureBox"),
        HTTP_REQ_LOAD_DATA("reqLoadData"),
        ;

        private String methodName;

        public String getMethodName() {
            return methodName;
        }

        HttpMethods(String methodName) {
            this.methodName = methodName;
        }
    }

    //数据列表对象
    private Items binderItems = new Items();

    /**
     * Entry point for a full reload. The shop-goods request and the final showItems call are
     * started from inside the treasure-box callbacks, so this one call drives the whole chain.
     */
    public void loadData() {
        loadTreasureBoxData();
    }

    /**
     * Resets the adapter items and passes binderItems to the refresh layout with a page count of
     * 1, or an empty list with 0 when nothing was built. The binders carry orderNum 0, 1 and 2, in
     * the order they are added.
     */
    private void showItems() {
        items.clear();
        if(binderItems != null && binderItems.size() > 0) {
            baseRefreshLayout.resultLoadData(items, binderItems, 1);
        } else {
            baseRefreshLayout.resultLoadData(items, new ArrayList(), 0);
        }
    }

    private void loadTreasureBoxData() {
        // Requests only the first page, size 10, of the treasure-box activity; there is no paging
        // on this screen.
        NetworkApi.getInstance().getActivityList(NetworkApi.API_ACTIVITY_METHOD_COIN_MARKET_LOTTERY_OPEN_BOX, 1, 10)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        ListData<GiftBean> data = (ListData<GiftBean>) result;
                        handleTreasureBoxList(data);
                    }

                    public void handleTreasureBoxList(ListData<GiftBean> data) {
                        // binderItems is emptied only on this success path. The onError path below
                        // shows it exactly as the previous load left it.
                        binderItems.clear();
                        if(data != null && data.getList() != null) {
                            // An exception while building either binder is printed and swallowed.
                            // Anything added before it stays, and the shop-goods request still
                            // runs.
                            try {

                                TreasureBoxBeanBinder treasureBoxBeanBinder = createTreasureBoxBinder(data.getAwardBean());
                                if(treasureBoxBeanBinder != null) {
                                    binderItems.add(treasureBoxBeanBinder);
                                }

                                RewardListBeanBinder rewardListBeanBinder = createRewardListBinder(data);
                                if(rewardListBeanBinder != null) {
                                    binderItems.add(rewardListBeanBinder);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs even when data or its list is null, so shop goods are appended
                        // whatever the treasure-box result was.
                        loadShopGoodsData();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // A failed treasure-box request skips the shop-goods request entirely and
                        // shows what binderItems already holds.
                        showItems();
                    }
                });
    }

    private void loadShopGoodsData() {
        NetworkApi.getInstance().shopGoodsList(1, 2, 1)
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onSuccess(Object result) {
                        handleShopGoodsList((ListData<ShopGoodsBean>) result);
                    }

                    public void handleShopGoodsList(ListData<ShopGoodsBean> data) {

                        if(data != null && data.getList() != null) {
                            CoinExchangeBeanBinder beanBinder = createCoinExchangeBinder(data);
                            if(beanBinder != null) {
                                binderItems.add(beanBinder);
                            }
                        }
                        // Ends the chain whether or not the coin-exchange binder was added.
                        showItems();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // A failed shop request still shows the binders that the treasure-box step
                        // already built.
                        showItems();
                    }
                });
    }

    /**
     * Maps the award bean onto the treasure-box binder. It returns null for a null bean, or when
     * any getter or setter throws, and the caller then leaves the item out.
     */
    private TreasureBoxBeanBinder createTreasureBoxBinder(AwardBean awardBean) {
        if(awardBean == null) {
            return null;
        }
        try {
            TreasureBoxBeanBinder beanBinder = new TreasureBoxBeanBinder();
            if(awardBean.getAwardRecord() != null && awardBean.getAwardRecord().length > 0) {
                // Arrays.asList gives a fixed-size view of the array, and copying it into an
                // ArrayList gives the binder its own resizable list. A null or empty record array
                // leaves the binder's list unset.
                beanBinder.setAwardInfoList(new ArrayList<>(Arrays.asList(awardBean.getAwardRecord())));
            }
            beanBinder.setAwardRecordScrollSpeed(awardBean.getAwardRecordScrollSpeed());
            beanBinder.setOpenTreasureBoxCoinNum(awardBean.getCondition());
            beanBinder.setGiftId(awardBean.getGiftId());
            beanBinder.setTips(awardBean.getTips());
            beanBinder.setButtonText(awardBean.getButtonText());

            // Unlike the task-center modules, these values are fixed here rather than taken from
            // the server.
            beanBinder.setId(0);
            beanBinder.setOrderNum(0);
            beanBinder.setType("8005");
            beanBinder.setTitle("开宝箱");

            return beanBinder;
        } catch (Exception e ) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Assumes data is non-null, which the treasure-box handler checks before calling. An empty
     * server title falls back to a built-in default, and the item title repeats whichever title
     * was chosen.
     */
    private RewardListBeanBinder createRewardListBinder(ListData<GiftBean> data) {
        RewardListBeanBinder beanBinder = new RewardListBeanBinder();
        beanBinder.setId(0);
        beanBinder.setOrderNum(1);
        beanBinder.setType("8006");
        beanBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "奖品列表" : data.getTitle());
        beanBinder.setItemTitle(beanBinder.getTitle());
        beanBinder.setItemSubTitle("开宝箱有机会得如下好礼");
        beanBinder.setGiftBeanList(data.getList());
        beanBinder.setTargetUrl(data.getTargetUrl());
        return beanBinder;
    }

    /**
     * Falls back to built-in defaults for an empty title and for an empty target URL; the URL
     * default is a fixed in-app deep link.
     */
    private CoinExchangeBeanBinder createCoinExchangeBinder(ListData<ShopGoodsBean> data) {
        if(data == null) {
            return null;
        }

        CoinExchangeBeanBinder beanBinder = new CoinExchangeBeanBinder();
        beanBinder.setId(0);
        beanBinder.setOrderNum(2);
        beanBinder.setType("8007");
        beanBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "金币兑换" : data.getTitle());
        beanBinder.setItemTitle(beanBinder.getTitle());
        beanBinder.setShopGoodsList(data.getList());
        beanBinder.setTargetUrl(TextUtils.isEmpty(data.getTargetUrl()) ? "zkyandroid://zkylaunch.app/?zkyPageType=my_award&zkyIsNeedLogin=true" : data.getTargetUrl());

        return beanBinder;
    }

    /**
     * 请求开宝箱
     * @param giftId 礼包id
     * @param listener 回调
     */
    public void requestOpenTreasureGift(long giftId, NetworkApiAegis.INwApiAegisListener listener) {
        // Uses the same activity method constant as the list request in loadTreasureBoxData, with
        // null for the third argument.
        NetworkApiAegis.reqHttpGiftGet(giftId, NetworkApi.API_ACTIVITY_METHOD_COIN_MARKET_LOTTERY_OPEN_BOX, null, listener);
    }


    /**
     * Page 1 clears the adapter items first, so later pages append. The page count is the total
     * count divided by the page size of 10, rounded up: a count of 23 gives ceil(2.3) = 3. On an
     * error or a missing list it reports page - 1 as the count, so a failure on page 3 reports 2.
     */
    public void loadAwardList(final int page) {
        NetworkApi.getInstance().getAwardList(page, 10).subscribe(new HttpResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                ListData<AwardBean> data = (ListData<AwardBean>) result;
                handleAwardList(data);
            }

            public void handleAwardList(ListData<AwardBean> data) {
                if (page == 1) {
                    items.clear();
                }

                if(data == null || data.getList() == null) {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                    return;
                }
                int pageCount = (int)Math.ceil(data.getCount() * 1.0f / 10);
                baseRefreshLayout.resultLoadData(items, data.getList(), pageCount);
            }

            @Override
            public void onError(int errorCode, String message) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
            }
        });
    }

    /**
     * Returns a new LiveData at once and fills it when the request finishes: the award bean on
     * success, or null on error. Observers must treat null as failure.
     */
    public MutableLiveData<AwardBean> loadAwardDetails(long awardId) {
        final MutableLiveData<AwardBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getAwardDetails(awardId)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        AwardBean data = (AwardBean) result;
                        handleAwardDetails(data);
                    }

                    public void handleAwardDetails(AwardBean data) {
                        liveData.setValue(data);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        liveData.setValue(null);
                    }
                });

        return liveData;
    }

}
