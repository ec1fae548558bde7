/*
 * Shows the coin market page as a multi-type list of treasure-box, reward-list and coin-exchange
 * items backed by a CoinMarketVModel. Item binders report user actions through one listener keyed
 * by method name, which either reloads the page or opens a treasure box through the view model.
 * Opening a box deducts its cost and credits any coins won through LoginControl. The page also
 * reloads on RefreshEvent and LoginEvent, which needs the EventBus binding switched on here.
 */
package com.quasanex.game.tasks;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonMRVFragment;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.RefreshEvent;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.tasks.coinexchange.CoinExchangeBeanBinder;
import com.quasanex.game.tasks.coinexchange.CoinExchangeViewBinder;
import com.quasanex.game.tasks.rewardlist.RewardListBeanBinder;
import com.quasanex.game.tasks.rewardlist.RewardListViewBinder;
import com.quasanex.game.tasks.treasurebox.TreasureBoxBeanBinder;
import com.quasanex.game.tasks.treasurebox.TreasureBoxViewBinder;
import com.quasanex.game.tasks.viewmodel.CoinMarketVModel;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述 金币商城
 */

public class CoinMarketFragment extends BaseCommonMRVFragment {

    /**
     * Dispatches by method name. An empty name is ignored, and a name that matches neither
     * HttpMethods entry does nothing.
     */
    private BaseUIView.IReqHttpDataListener httpDataListener = new BaseUIView.IReqHttpDataListener() {
        @Override
        public void requestHttpData(String methodName, IntentArgsBean argsBean) {

            LogUtil.logDebug(TAG,"callback requestHttpData methodName = " + methodName);
            if (TextUtils.isEmpty(methodName)) {
                return;
            }
            if (CoinMarketVModel.HttpMethods.HTTP_REQ_LOAD_DATA.getMethodName().equals(methodName)) {
                loadData();
            }
            if (CoinMarketVModel.HttpMethods.HTTP_REQ_OPEN_TREASURE_BOX.getMethodName().equals(methodName)) {
                openTreasureBox(argsBean);
            }
        }
    };

    /**
     * Kept so the open-box result can be pushed back to the same binder the adapter uses; null
     * until setupAdapter runs.
     */
    private TreasureBoxViewBinder treasureBoxBinder;

    /**
     * Arguments are attached only when argsBean is non-null, so a null bean gives a fragment with
     * no arguments bundle.
     */
    @Keep
    public static CoinMarketFragment newInstance(IntentArgsBean argsBean) {

        CoinMarketFragment fragment = new CoinMarketFragment();
        if (argsBean != null) {
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void init() {
        super.init();

        setHeaderBackground(R.mipmap.element_jbsc_lucky_draw_bg);
        isPrepared = true;
    }

    @Override
    protected BaseRefreshRvViewModel createViewModel() {

        return getCoinMarketViewModel();
    }

    @Override
    protected String getAcCt() {

        return "jinbishangcheng";
    }

    @Override
    protected String getPagetype() {

        return "jbsc";
    }

    /**
     * Pull-to-refresh is off; reloads come from loadData through the listener or events.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void getPageData(final int no) {

    }

    @Override
    protected void loadData() {

        if (null != getCoinMarketViewModel()) {

            getCoinMarketViewModel().loadData();
        }
    }

    @Override
    protected void setupAdapter(MultiTypeAdapter adapter) {
        treasureBoxBinder = new TreasureBoxViewBinder(httpDataListener);
        adapter.register(TreasureBoxBeanBinder.class, treasureBoxBinder);
        adapter.register(RewardListBeanBinder.class, new RewardListViewBinder());
        adapter.register(CoinExchangeBeanBinder.class, new CoinExchangeViewBinder());
    }

    /**
     * The view model is scoped to this fragment by ViewModelProviders and cached in the base
     * viewModel field, so createViewModel and later calls share one object; the cast assumes that
     * field holds a CoinMarketVModel.
     */
    protected CoinMarketVModel getCoinMarketViewModel() {

        if (null == viewModel) {

            viewModel = ViewModelProviders.of(this).get(CoinMarketVModel.class);
        }
        return (CoinMarketVModel) viewModel;
    }

    /**
     * A null argsBean ends the call after a log line, before any request is sent.
     */
    private void openTreasureBox(final IntentArgsBean argsBean) {
        if (null == argsBean) {
            LogUtil.logDebug(TAG,"callback requestHttpData OpenTreasureBox failed args is null ");
            return;
        }

        getCoinMarketViewModel().requestOpenTreasureGift(argsBean.getGiftId(), new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object obj) {

                // Any other result type is dropped silently, so neither the binder nor the coin
                // balance changes.
                if (null == obj || !(obj instanceof GiftBean)) {
                    return;
                }

                GiftBean bean =(GiftBean)obj;
                TaskFunTags.reportModuleClickWithTitle(context, mBaseModuleBean, "openTreasureBoxSuccess");
                if(null != treasureBoxBinder){
                    treasureBoxBinder.onReqOpenSuccess(bean);
                }

                // 扣除金币
                float costGolds = Float.parseFloat(argsBean.getDesc());
                // The box cost is read from argsBean's desc and taken off first, then any coins
                // won are added. For example, desc "100" with golds 30 gives updateGolds(-100)
                // then updateGolds(30), a net change of -70.
                updateGolds(-costGolds);
                // 更新金币
                if (null != bean && bean.getGolds() > 0){
                    updateGolds(bean.getGolds());
                }
            }

            @Override
            public void cbFailed(int code, String msg) {

                // On failure the coin balance is left as it is; only the report and a short toast
                // happen.
                TaskFunTags.reportModuleClickWithTitle(context, mBaseModuleBean, "openTreasureBoxError:" + code + "-" + msg);
                DialogFactory.toast("开启宝箱失败【" + code + " : " + msg + "]", DialogManager.ToastTime.SHORT);
            }
        });
    }

    /**
     * Positive values add and negative values subtract. Any exception from LoginControl is logged
     * and swallowed, so the callbacks never throw from here.
     */
    private void updateGolds(float addOrSubGold) {
        try {
            // 增减金币
            LoginControl.updateCoin(addOrSubGold);
        }catch (Exception e){

            LogUtil.logDebug(TAG,e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRefreshData(RefreshEvent event) {
        if (null == event) {
            return;
        }
        loadData();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Without a thread mode, EventBus delivers this on the posting thread, unlike the MAIN-mode
     * refresh handler above.
     */
    @Subscribe
    public void onEventBusLoginEvent(LoginEvent event) {
        if (null == event) {
            return;
        }
        loadData();
    }
}
