/*
 * Lists coin tasks in a vertical list and claims their coin rewards through a SigninCoinDataModel.
 * init registers a CoinTaskViewBinder in normal style (itemType 0) and passes this fragment to it
 * as its IReqHttpDataListener. When a bound task is ready to claim, the binder calls
 * requestHttpData, which forwards the gift id, activity id and coin description to reqHttpGetCoin.
 * Task pages come from reqCoinTasks: page 1 on load and on becoming visible, later pages through
 * getPageData. Unlike the exchange screen, init starts the first load itself.
 */
package com.quasanex.game.welfare.signincoin;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.FragmentCommonSrvBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.welfare.WelfareFunTags;
import com.quasanex.game.welfare.WelfareModuleCfg;
import com.quasanex.game.welfare.signincoin.viewmodel.SigninCoinDataModel;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * desc: 金币任务
 */

@Keep
public class CoinTaskFragment extends BaseFragment<FragmentCommonSrvBinding> implements AdvRefreshListener,
        BaseUIView.IReqHttpDataListener{
    private BaseRefreshLayout mBaseRefresh;
    private MultiTypeAdapter mMultiTypeAdapter;

    private SigninCoinDataModel mSigninCoinDataModel;

    public CoinTaskFragment() {
        mBaseModuleBean = WelfareModuleCfg.createModule("5103","金币任务",Integer.parseInt("5103"),2);
        WelfareFunTags.reportModuleClick(getContext(),mBaseModuleBean);
    }

    /**
     * Same argument convention as CoinExchangeFragment: non-null args go into a Bundle under
     * RouterConstants.ARG_KEY, and null args leave the fragment without arguments.
     */
    public static CoinTaskFragment newInstance(IntentArgsBean args) {
        CoinTaskFragment fragment = new CoinTaskFragment();
        if (null != args) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate so init can call setRefreshLayout and loadData on it.
        mSigninCoinDataModel = ViewModelProviders.of(this).get(SigninCoinDataModel.class);
    }

    @Override
    protected void init() {
        bindingView.frgCommonRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created without an item list, unlike CoinExchangeFragment, which passes
        // the inherited items.
        mMultiTypeAdapter = new MultiTypeAdapter();
        // itemType 0 selects the normal item style, and this fragment becomes the listener that
        // claims coins.
        CoinTaskViewBinder coinTaskViewBinder = new CoinTaskViewBinder(this,0);
        mMultiTypeAdapter.register(HomeMaterielDataBean.class, coinTaskViewBinder);
        mBaseRefresh = BaseRefreshLayoutFactory.create(bindingView.refreshLayout,"暂无金币任务", R.mipmap.nogift);
        mBaseRefresh.setAdapter(mMultiTypeAdapter);
        mBaseRefresh.setAdvRefreshListener(this);
        mSigninCoinDataModel.setRefreshLayout(mBaseRefresh,mMultiTypeAdapter);

        // Clears the inherited isPrepared flag, then requests page 1 straight away once the views
        // are wired.
        isPrepared=false;
        loadData();
    }

    @Override
    protected void loadData() {
        if(mSigninCoinDataModel!=null){
            // The last argument is the page; the first stays fixed at 1.
            mSigninCoinDataModel.reqCoinTasks(1,1);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if(mSigninCoinDataModel!=null){
            // Reloads page 1 each time the page becomes visible again, then reports the module
            // click.
            mSigninCoinDataModel.reqCoinTasks(1,1);
        }
        WelfareFunTags.reportModuleClick(getContext(),mBaseModuleBean);
    }

    @Override
    public void getPageData(int page) {
        if(mSigninCoinDataModel!=null){
            // Page number supplied by the refresh layout when more data is needed.
            mSigninCoinDataModel.reqCoinTasks(1,page);
        }
    }

    @Override
    public void requestHttpData(String action, IntentArgsBean params) {
        // The action string is ignored, so any call with non-null params claims coins; a call with
        // null params does nothing.
        if(mSigninCoinDataModel!=null&&params!=null){
            // desc carries the gold amount as text, as set by CoinTaskViewBinder.
            mSigninCoinDataModel.reqHttpGetCoin(params.getGiftId(),params.getActivityId(),params.getDesc());
        }
    }

    @Override
    protected String getAcCt() {
        return "coinTasks";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_common_srv;
    }

    @Override
    protected String getPagetype() {
        return "jbrw";
    }
}
