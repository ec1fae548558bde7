/*
 * Shows coin-exchange goods in a two-column grid and loads them through a SigninCoinDataModel view
 * model. The constructor builds this screen's module bean and reports a module click. onCreate
 * obtains the model, and init wires the RecyclerView, adapter and refresh layout, then hands the
 * layout and adapter to the model. loadData, onUserVisible and getPageData all go through
 * reqCoinExchange, and only the last argument, the page, varies. The fragment never adds items
 * itself; results reach the screen only through the layout and adapter it gave the model.
 */
package com.quasanex.game.welfare.signincoin;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.databinding.FragmentCommonSrvBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.boutique.RvItemDecoration;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.welfare.WelfareFunTags;
import com.quasanex.game.welfare.WelfareModuleCfg;
import com.quasanex.game.welfare.signincoin.viewmodel.SigninCoinDataModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class CoinExchangeFragment extends BaseFragment<FragmentCommonSrvBinding> implements AdvRefreshListener {
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter multiTypeAdapter;
    private SigninCoinDataModel signinCoinDataModel;


    public CoinExchangeFragment() {
        // The module id string "5104" is also parsed into the numeric id, so the two always agree.
        mBaseModuleBean = WelfareModuleCfg.createModule("5104","金币兑换", Integer.parseInt("5104"),3);
        WelfareFunTags.reportModuleClick(getContext(),mBaseModuleBean);
    }

    @Keep
    public static CoinExchangeFragment newInstance(IntentArgsBean args){
        CoinExchangeFragment fragment = new CoinExchangeFragment();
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
        // Creating the model in onCreate, scoped to this fragment, lets init use it directly; it
        // survives configuration changes with the fragment.
        signinCoinDataModel = ViewModelProviders.of(this).get(SigninCoinDataModel.class);
    }

    @Override
    protected void init() {
        RecyclerView view = bindingView.frgCommonRv;
        RvItemDecoration decoration = new RvItemDecoration(context);
        decoration.setOverlap(RvItemDecoration.OverlapType.GridLayout,3);
        view.addItemDecoration(decoration);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        view.setLayoutManager(layoutManager);
        // The adapter is backed by the inherited items list rather than a fresh one.
        multiTypeAdapter = new MultiTypeAdapter(items);
        ShopGoodsViewBinder shopGoodsViewBinder = new ShopGoodsViewBinder();
        // Goods clicks are reported with this bean, not with the fragment's mBaseModuleBean.
        BaseModuleBean baseModuleBean = WelfareModuleCfg.createModule("5104","金币兑换",5103,1);
        shopGoodsViewBinder.setBaseModule(baseModuleBean);
        multiTypeAdapter.register(ShopGoodsBean.class, shopGoodsViewBinder);
        // The message and image are passed for the layout's empty state.
        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout, "金币兑换数据，妹子正在准备中~",
                R.mipmap.nogift);
        refreshLayout.setAdapter(multiTypeAdapter);
        // Paging requests from the layout come back through getPageData.
        refreshLayout.setAdvRefreshListener(this);
        // From here the model holds the layout and adapter, so it can drive both for every request
        // issued below.
        signinCoinDataModel.setRefreshLayout(refreshLayout,multiTypeAdapter);
    }

    @Override
    protected void loadData() {
        if(signinCoinDataModel!=null){
            // Always asks for page 1, the last argument, as getPageData shows; the first two
            // arguments stay fixed.
            signinCoinDataModel.reqCoinExchange(1,2,1);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Each time the page becomes visible again it reloads page 1 and reports another module
        // click.
        if(signinCoinDataModel!=null){
            signinCoinDataModel.reqCoinExchange(1,2,1);
        }
        WelfareFunTags.reportModuleClick(getContext(),mBaseModuleBean);
    }

    @Override
    public void getPageData(int page) {
        if(signinCoinDataModel!=null){
            // The page number comes from the refresh layout; the leading arguments stay the same
            // as in the first load.
            signinCoinDataModel.reqCoinExchange(1,2,page);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_common_srv;
    }

    @Override
    protected String getPagetype() {
        // Fixed page-type code handed to BaseFragment.
        return "jbdh";
    }

    @Override
    protected String getAcCt() {
        // Fixed action name handed to BaseFragment.
        return "coinExchange";
    }
}
