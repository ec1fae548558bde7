/*
 * Loads paged lists of games with gift packs and claims single gifts. Requests without a keyword
 * feed their pages into the inherited items list and baseRefreshLayout, counting pages of 10;
 * keyword searches and gift claims are answered only through the IGiftPacksDataRspListener set
 * with setGiftPacksDataRespListener, so with no listener set those results are dropped. Before a
 * keyword-less page is shown, it may get a header entry when the adapter knows PlayingHeaderBean,
 * and for the user-center source games without gifts or coupons are removed.
 */
package com.quasanex.game.welfare.gamezone.viewmodel;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.mine.bean.PlayingHeaderBean;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Keep
public class GiftPacksDataModel extends BaseRefreshRvViewModel {

    public interface IGiftPacksDataRspListener {
        void cbHttpSearchGiftResult(List<GameDataBean> gameDataBeans);

        /**
         * Called with the claimed gift's status, or 2 when that status is 0.
         */
        void cbHttpGetGiftResult(int status);
    }

    private IGiftPacksDataRspListener mHttpRepListener;

    public void setGiftPacksDataRespListener(IGiftPacksDataRspListener listener) {
        mHttpRepListener = listener;
    }

    /**
     * Passes an empty source, so the user-center filter never applies on this path.
     */
    public void reqHttpGiftPacksList(final int page, final int pageSize, final String keyword, int category) {
        reqHttpGiftPacksList(page, pageSize, keyword, "", category);
    }

    public void reqHttpGiftPacksList(final int page, final int pageSize, final String keyword, final String source, int category) {
        NetworkApi.getInstance()
                .getGiftPacksListV2(page, pageSize, keyword, source, category)
                .subscribe(new HttpResultCallBack<SubjectDataBean>() {
                    @Override
                    public void onSuccess(SubjectDataBean result) {
                        handleSuccess(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed page without a keyword is reported as empty, with page - 1
                        // where the total page count goes; failing on page 3 passes 2.
                        if (TextUtils.isEmpty(keyword)) {
                            baseRefreshLayout.resultLoadData(items, new ArrayList<GameDataBean>(),
                                    page - 1);
                        } else {
                            // Search failures only show a toast; the listener is not called.
                            DialogFactory.toast("code : " + code + ", msg :" + msg, DialogManager.ToastTime.SHORT);
                        }
                    }

                    public void handleSuccess(SubjectDataBean result) {
                        if (TextUtils.isEmpty(keyword)) {
                        //无关键词搜索
                            if (result == null || result.getGame_list() == null) {
                                baseRefreshLayout.resultLoadData(items, new ArrayList<GameDataBean>(), page - 1);
                                return;
                            }

                            // Positions are tagged with a page size of 10 whatever pageSize was
                            // requested.
                            ZKYSdkHelper.setListPositionAndTag(result.getGame_list(),
                                    "btsy",
                                    page, 10);

                            int count = result.getCount();
                            // Float division before ceil keeps the partial page: count 25 gives
                            // 2.5 and so 3 pages; count 0 gives 0.
                            int totalPage = (int) Math.ceil(count * 1.0f / 10f);
                            // Page 1 starts a refresh, so earlier items are dropped instead of
                            // appended to.
                            if (page == 1) {
                                items.clear();
                            }

                            if (isRegisterClass(adapter, PlayingHeaderBean.class)) {
                                addPlayingHeaderBean(result);
                            }

                            List<GameDataBean> dataList = result.getGame_list();
                            if (NetworkApi.API_TARGET_USER_CENTER.equals(source)) {
                                dataList = filterList(dataList);
                            }

                            baseRefreshLayout.resultLoadData(items, dataList, totalPage);
                        } else {
                            //关键词搜索
                            if (mHttpRepListener != null) {
                                // The list goes to the listener as received, without header
                                // insertion or filtering.
                                mHttpRepListener.cbHttpSearchGiftResult(result.getGame_list());
                            }
                        }
                    }
                });
    }

    // Whether the adapter has a binder registered for the given class.
    private boolean isRegisterClass(MultiTypeAdapter adapter, Class<?> clazz) {
        // isAssignableFrom also matches binders registered for subclasses of clazz; any exception
        // from the type pool is logged and read as not registered.
        try {
            for (int i = 0; i < adapter.getTypePool().size(); i++) {
                if (clazz.isAssignableFrom(adapter.getTypePool().getClass(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            return false;
        }
        return false;
    }

    private void addPlayingHeaderBean(SubjectDataBean result) {
        // The header goes at index 0 only for a non-empty list whose playing flag is 0; the
        // insertion changes the response's own list.
        if (result != null && result.getGame_list().size() > 0 && result.getPlayingGameListFlag() == 0) {
            result.getGame_list().add(0, new PlayingHeaderBean());
        }
    }


    private List<GameDataBean> filterList(List<GameDataBean> result) {
        // Removes entries in place through the iterator, keeping a game when either its gift list
        // or its coupon list is non-empty by StringUtil.isEmpty.
        Iterator<GameDataBean> iterator = result.iterator();
        while (iterator.hasNext()) {
            GameDataBean gameDataBean = iterator.next();
            if (StringUtil.isEmpty(gameDataBean.getGiftList())
                    && StringUtil.isEmpty(gameDataBean.getCouponList())) {
                iterator.remove();
            }
        }
        return result;
    }


    @Keep
    public void reqHttpGetGift(long giftId) {
        NetworkApiAegis.reqHttpGiftGet(giftId, null, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object o) {
                // The success toast shows for every successful response, even one that is not a
                // GiftBean, which then reaches no listener.
                DialogFactory.toast("领取成功", DialogManager.ToastTime.SHORT);
                if (o != null && o instanceof GiftBean) {
                    GiftBean rspBean = (GiftBean) o;
                    if (mHttpRepListener != null) {
                        if (rspBean == null || rspBean.getStatus() == 0) {
                            mHttpRepListener.cbHttpGetGiftResult(2);
                            return;
                        }

                        mHttpRepListener.cbHttpGetGiftResult(rspBean.getStatus());
                    }
                }
            }

            @Override
            public void cbFailed(int code, String msg) {
                // Failures only show the code and message; cbHttpGetGiftResult is not called.
                DialogFactory.toast("领取失败【" + code + " : " + msg + "]", DialogManager.ToastTime.SHORT);
            }
        });
    }


}
