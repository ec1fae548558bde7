/*
 * Drives the floating panel's network work: gift lists, game subject lists, gift claims and game
 * subscriptions, each answered asynchronously through a fresh MutableLiveData or an
 * IFloatingModelListener. Paged activity gifts flow into the BaseRefreshLayout that bindAdapter
 * stores, with displayItems and giftItems shared across pages, so bindAdapter must run first or
 * results never reach the list. When the user is logged in, every claimable gift on a loaded page
 * is claimed in one batch through fetchGiftsBatch. autoGetGifts walks all pages the same way,
 * using the caller's FloatingBean as its page cursor and clearing the SpNewUserWelfareAutoGet
 * preference once the final page is done.
 */
package com.quasanex.game.floating;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.floating.bean.FloatingBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述：悬浮界面的ViewModel
 */
public class FloatingViewModel extends ViewModel {

    private static final String TAG = "FloatingViewModel";
    /**
     * Null until bindAdapter runs; every use checks for null, so loads made before binding still
     * reach the listener but never update the list.
     */
    private BaseRefreshLayout refreshLayout;
    /**
     * The list the adapter renders; it is handed to resultLoadData with each page result and
     * cleared when page 1 is reloaded.
     */
    private Items displayItems = new Items();
    /**
     * Gifts gathered from every page since the last page-1 load; later pages append here.
     */
    private Items giftItems = new Items();

    /**
     * Binding also makes the adapter render displayItems, so the same list object must be kept;
     * clear it, never replace it.
     */
    public void bindAdapter(BaseRefreshLayout refreshLayout, MultiTypeAdapter adapter) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setAdapter(adapter);
        adapter.setItems(displayItems);
    }

    /**
     * The LiveData comes back at once, empty; the request uses the given page with a fixed second
     * argument of 1, and a value is set only when a non-empty list arrives.
     */
    public MutableLiveData<ListData<GiftBean>> loadNewUserGiftList(int page) {
        final MutableLiveData<ListData<GiftBean>> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getNewUserSigninGiftList(page, 1)
                .subscribe(new HttpResultCallBack<ListData<GiftBean>>() {
                    @Override
                    public void onSuccess(ListData<GiftBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error the server message is toasted and the LiveData never gets a
                        // value.
                        DialogFactory.toast(msg, DialogManager.ToastTime.SHORT);
                    }

                    private void handleResult(ListData<GiftBean> data) {
                        // A null or empty list is treated like no activity: a toast is shown and
                        // observers get nothing.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            liveData.setValue(data);
                            LogUtil.logDebug(TAG, "newUserGiftList curGifttype = " + data.getList().size());
                        } else {
                            DialogFactory.toast("暂无活动！", DialogManager.ToastTime.SHORT);
                        }
                    }
                });
        return liveData;
    }


    /**
     * Claims one gift. The listener's onSuccess2 fires on any success callback, even when the
     * payload is not a GiftBean and the LiveData stays unset.
     */
    public MutableLiveData<GiftBean> fetchGift(long giftId, int floatType, final IFloatingModelListener listener) {
        final MutableLiveData<GiftBean> liveData = new MutableLiveData<>();
        NetworkApiAegis.reqHttpGiftGet(giftId, floatType, null, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object data) {
                if (data != null && data instanceof GiftBean) {
                    liveData.setValue((GiftBean) data);
                }
                if (listener != null) {
                    listener.onSuccess2();
                }
            }

            @Override
            public void cbFailed(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }
        });

        return liveData;
    }

    /**
     * giftIds is an underscore-joined id list such as "5_9". With empty ids or a floatType of 0
     * this returns null, sends no request and never calls the listener, so callers must not assume
     * a LiveData.
     */
    public MutableLiveData<GiftBean> fetchGiftsBatch(String giftIds, int floatType, final IFloatingModelListener listener) {
        if (TextUtils.isEmpty(giftIds) || floatType == 0) {
            return null;
        }
        final MutableLiveData<GiftBean> liveData = new MutableLiveData<>();
        NetworkApiAegis.reqHttpGiftsBatchGet(giftIds, floatType, null, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object data) {
                if (data != null && data instanceof GiftBean) {
                    liveData.setValue((GiftBean) data);
                }
                if (listener != null) {
                    listener.onSuccess2();
                }

                // Reporting runs after the listener has been told, and any exception from it is
                // only logged, so a reporting fault cannot undo or interrupt the claim result.
                try {
                    FloatingFunTags.reportModuleWithKey(AppManager.getTopActivity(), FloatingFunTags.findModuleByType("2010"), "2010", "getGiftSuccess");
                } catch (Exception e) {
                    LogUtil.logDebug("", e.getMessage());
                }
            }

            @Override
            public void cbFailed(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
                // Same reporting as on success but with the failure key; again exceptions are only
                // logged.
                try {
                    FloatingFunTags.reportModuleWithKey(AppManager.getTopActivity(), FloatingFunTags.findModuleByType("2010"), "2010", "getGiftFailed");
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            }
        });

        return liveData;
    }


    /**
     * Requests pages of 10; before publishing, the game list is tagged through ZKYSdkHelper with
     * "btsy", the type and that same page size of 10.
     */
    public MutableLiveData<SubjectDataBean> loadGameSubjects(final int type, int page) {
        final MutableLiveData<SubjectDataBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getGameSubjects(type, page, 10)
                .subscribe(new HttpResultCallBack<SubjectDataBean>() {
                    @Override
                    public void onSuccess(SubjectDataBean data) {
                        handleResult(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        DialogFactory.toast(msg, DialogManager.ToastTime.SHORT);
                    }

                    private void handleResult(SubjectDataBean data) {
                        if (data != null && data.getGame_list() != null && data.getGame_list().size() > 0) {
                            ZKYSdkHelper.setListPositionAndTag(data.getGame_list(), "btsy", type, 10);
                            liveData.setValue(data);
                        } else {
                            DialogFactory.toast("暂无新人活动！", DialogManager.ToastTime.SHORT);
                        }
                    }
                });
        return liveData;
    }

    /**
     * Loads one page of activity gifts into the bound list; page 1 resets the shared lists, later
     * pages append. type doubles as the floatType for the automatic batch claim.
     */
    public void loadActivityGifts(final int type, String url, final int page, int pageSize, final IFloatingModelListener listener) {
        NetworkApi.getInstance().getActivityGiftList(type, url, page, pageSize)
                .subscribe(new HttpResultCallBack<ListData<GiftBean>>() {
                    @Override
                    public void onSuccess(ListData<GiftBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Reporting an empty result for page - 1 keeps the layout at the last good
                        // page; a failing page 3 is reported as page 2.
                        if (refreshLayout != null) {
                            refreshLayout.resultLoadData(displayItems, new ArrayList(), page - 1);
                        }
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }


                    private void handleResult(ListData<GiftBean> data) {
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            // A page-1 load is a refresh, so both shared lists are emptied before
                            // the new gifts are appended.
                            if (page == 1) {
                                displayItems.clear();
                                giftItems.clear();
                            }
                            giftItems.addAll(data.getList());
                            if (refreshLayout != null) {
                                refreshLayout.resultLoadData(displayItems, giftItems, page);
                            }
                            /**
                             * 已登录时自动领取本页可领取的礼包
                             */
                            if (LoginControl.isLogin()) {
                                // Ids of gifts with status 1 are joined with "_" and the trailing
                                // separator is cut: gifts 5 and 9 give "5_9_", then "5_9". A type
                                // of 0 makes fetchGiftsBatch return without claiming.
                                StringBuffer sbGiftIds = new StringBuffer();
                                for (GiftBean info : data.getList()
                                        ) {
                                    if (info.getStatus() == 1) {
                                        sbGiftIds.append(info.getGift_id());
                                        sbGiftIds.append("_");
                                    }
                                }
                                if (sbGiftIds.toString().length() > 0) {
                                    String giftIds = sbGiftIds.toString().substring(0, sbGiftIds.length() - 1);
                                    if (!TextUtils.isEmpty(giftIds)) {
                                        fetchGiftsBatch(giftIds, type, new IFloatingModelListener() {
                                            @Override
                                            public void onSuccess2() {
                                                DialogFactory.toast("恭喜你，成功领取新手大礼包", DialogManager.ToastTime.SHORT);
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                DialogFactory.toast("领取新手大礼包失败 [" + code + " : " + msg + "]", DialogManager.ToastTime.SHORT);
                                            }
                                        });
                                    }
                                }
                            }

                            // Fires right after the list is handed over, without waiting for the
                            // batch claim, whose toasts arrive later.
                            if (listener != null) {
                                /**
                                 * 礼包列表加载成功回调
                                 */
                                listener.onSuccess2();
                            }

                        } else {
                            // An empty first page means nothing is on offer at all, so it goes to
                            // the listener as failure 8208; an empty later page only rolls the
                            // layout's page back by one.
                            if (page == 1) {
                                if (listener != null) {
                                    listener.onFailure(8208, "您来晚啦，平台福利已被领完!");
                                }
                            } else {
                                if (refreshLayout != null) {
                                    refreshLayout.resultLoadData(displayItems, new ArrayList(), page - 1);
                                }
                            }
                        }
                    }
                });


    }


    /**
     * 循环领取每页数据中的礼包，直到最后一页；最后一页领取成功时提示全部领取成功，
     * 并通过SPUtils.getInstance().put("SpNewUserWelfareAutoGet", false)存储标志位
     */
    public void autoGetGifts(final FloatingBean srcFloatingBean) {
        // The bean is mutated in place as the cursor: duration is the page number, priority the
        // type and float type, url the list address; sequence and count later receive the item
        // total and page total.
        if (null == srcFloatingBean) {
            return;
        }
        LogUtil.logDebug(TAG, "autoGetGiftsBackground  floatingBean = null ? " + (srcFloatingBean == null));
        // Starts the walk at page 1 whatever duration the bean held.
        srcFloatingBean.setDuration(1);
        recursivelyGetGifts(srcFloatingBean);
    }

    /**
     * Not stack recursion: each next page is requested from inside a network callback, so pages
     * are fetched strictly one after another.
     */
    private void recursivelyGetGifts(final FloatingBean srcFloatingBean) {
        LogUtil.logDebug(TAG, "autoGetGiftsBackground  recursionActivityGifts entry  srcFloatingBean= null ? " + (srcFloatingBean == null));
        if (srcFloatingBean == null) {
            return;
        }

        LogUtil.logDebug(TAG, "recursionActivityGifts begin pageNum = " + srcFloatingBean.getDuration());

        NetworkApi.getInstance().getActivityGiftList(srcFloatingBean.getPriority(), srcFloatingBean.getUrl(), srcFloatingBean.getDuration(), 10)
                .subscribe(new HttpResultCallBack<ListData<GiftBean>>() {
                    @Override
                    public void onSuccess(ListData<GiftBean> data) {
                        handleResult(data);

                    }

                    // A request error ends the walk silently and leaves SpNewUserWelfareAutoGet
                    // set.
                    @Override
                    public void onError(int code, String msg) {

                    }


                    private void handleResult(ListData<GiftBean> data) {
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            int count = data.getCount();
                            // Pages of 10 are assumed, matching the request: a count of 23 gives
                            // ceil(2.3) = 3 pages, a count of 10 gives 1.
                            final int maxPage = (int) Math.ceil(data.getCount() * 1.0f / 10.0f);
                            int currentPage = srcFloatingBean.getDuration();
                            LogUtil.logDebug(TAG, "recursionActivityGifts maxPage= " + maxPage + ", currentPage =" + currentPage);
                            // Total items and total pages are stored back on the caller's bean.
                            srcFloatingBean.setSequence(count);
                            srcFloatingBean.setCount(maxPage);


                            LogUtil.logDebug(TAG, "recursionActivityGifts response data pageNum = " + srcFloatingBean.getDuration());

                            /**
                             * 收集本页可领取礼包的id
                             */
                            StringBuffer sbGiftIds = new StringBuffer();
                            for (GiftBean info : data.getList()
                                    ) {
                                LogUtil.logDebug(TAG, "recursionActivityGifts response data pageNum = " + srcFloatingBean.getDuration() + "getStatus = " + info.getStatus());
                                if (info.getStatus() == 1) {
                                    sbGiftIds.append(info.getGift_id());
                                    sbGiftIds.append("_");
                                }
                            }

                            // Built like loadActivityGifts' list: claimable gifts 5 and 9 give
                            // "5_9_" here, trimmed to "5_9" below.
                            String giftIds = sbGiftIds.toString();

                            LogUtil.logDebug(TAG, "recursionActivityGifts response get  pageNo = " + srcFloatingBean.getDuration() + " ,giftIds = " + giftIds);
                            if (!TextUtils.isEmpty(giftIds) && giftIds.length() > 0) {
                                // Drops the trailing underscore; the string is not empty here, so
                                // the substring is safe to take.
                                String ids = giftIds.substring(0, giftIds.length() - 1);
                                // The next page is requested after this page's batch claim
                                // succeeds, or at once when the page has no claimable gift. A
                                // failed claim on any page but the last ends the chain with no
                                // message, and later pages are not fetched.
                                fetchGiftsBatch(ids, srcFloatingBean.getPriority(), new IFloatingModelListener() {
                                    @Override
                                    public void onSuccess2() {
                                        // maxPage is captured per page, so the final check
                                        // compares against the total reported with the page just
                                        // loaded. A successful claim on that last page, or reaching
                                        // it with nothing to claim, clears SpNewUserWelfareAutoGet;
                                        // every other outcome leaves it set.
                                        if (srcFloatingBean.getDuration() == maxPage) {
                                            DialogFactory.toast("恭喜你，成功领取新手大礼包", DialogManager.ToastTime.SHORT);
                                            SPUtils.getInstance().put("SpNewUserWelfareAutoGet", false);
                                            LogUtil.logDebug(TAG, "recursionActivityGifts response get all successfully ");
                                        } else {
                                            LogUtil.logDebug(TAG, "recursionActivityGifts response get gits success pageNo = " + srcFloatingBean.getDuration());
                                            srcFloatingBean.setDuration(srcFloatingBean.getDuration() + 1);
                                            recursivelyGetGifts(srcFloatingBean);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // Only a failure on the last page is shown to the user,
                                        // with the server code and message.
                                        if (srcFloatingBean.getDuration() == maxPage) {
                                            DialogFactory.toast("领取新手大礼包失败 [" + code + " : " + msg + "]", DialogManager.ToastTime.SHORT);
                                            LogUtil.logDebug(TAG, "recursionActivityGifts response get failed ");
                                        }
                                    }
                                });
                            } else if (srcFloatingBean.getDuration() >= maxPage) {
                                SPUtils.getInstance().put("SpNewUserWelfareAutoGet", false);
                                LogUtil.logDebug(TAG, "recursionActivityGifts reached last page with nothing to get");
                            } else {
                                // Nothing to claim on an earlier page: move to the next page and
                                // request it at once.
                                srcFloatingBean.setDuration(srcFloatingBean.getDuration() + 1);
                                recursivelyGetGifts(srcFloatingBean);
                            }

                        } else {
                            // An empty or missing page stops the walk without clearing the flag,
                            // even if earlier pages were claimed.
                            LogUtil.logDebug(TAG, "recursionActivityGifts response not data pageNum = " + srcFloatingBean.getDuration());
                        }
                    }
                });


    }

    /**
     * @param subscribeSource 订阅来源
     */
    public MutableLiveData<Integer> subscribeGame4(String gameId, int subscribeSource) {
        LogUtil.logDebug(TAG, "subscribeGame ");
        final MutableLiveData<Integer> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().subscribeGame(gameId, subscribeSource)
                .subscribe(new HttpResultStatusCallBack() {
                    @Override
                    public void onSuccess() {
                        liveData.setValue(200);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        liveData.setValue(code);
                        // The error is also toasted with its code, so observers need not report it
                        // again.
                        DialogFactory.toast("[code:" + code + "], " + msg, DialogManager.ToastTime.SHORT);
                    }
                });
        return liveData;
    }

    /**
     * Shared callback shape for claims and list loads: onSuccess2 reports success with no payload,
     * onFailure carries the server or local code and message.
     */
    public interface IFloatingModelListener {
        void onSuccess2();

        void onFailure(int code, String msg);
    }
}
