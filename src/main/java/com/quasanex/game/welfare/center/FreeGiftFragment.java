/*
 * Shows a pageable list of free coupon goods backed by CenterDataModel. The instance initializer
 * builds the module descriptor before any lifecycle call, and onCreate obtains the view model.
 * init then wires a MultiTypeAdapter and an ItemFreeGiftViewBinder into a refresh layout whose
 * page requests arrive in getPageData. Item dialog buttons call back through requestHttpData to
 * exchange a coupon, after which the list refreshes. onResume reloads page 1 when an item sent the
 * user to login, then clears that flag.
 */
package com.quasanex.game.welfare.center;

import android.arch.lifecycle.Observer;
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
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.databinding.FragmentCommonSrvBinding;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.welfare.WelfareFunTags;
import com.quasanex.game.welfare.WelfareModuleCfg;
import com.quasanex.game.welfare.center.viewmodel.CenterDataModel;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 免费领券
 * */
@Keep
public class FreeGiftFragment extends BaseFragment<FragmentCommonSrvBinding>
        implements AdvRefreshListener, BaseUIView.IReqHttpDataListener {

    private ItemFreeGiftViewBinder mItemFreeGiftViewBinder;
    private MultiTypeAdapter mMultiTypeAdapter;
    private BaseRefreshLayout mBaseRefresh;
    private CenterDataModel mCenterDataModel;

    /**
     * Arguments are attached only for a non-null argsBean; otherwise the fragment has no arguments
     * bundle.
     */
    public static FreeGiftFragment newInstance(IntentArgsBean argsBean) {
        FreeGiftFragment fragment = new FreeGiftFragment();
        if (null != argsBean) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_common_srv;

    }

    {
        // Runs in an instance initializer, so mBaseModuleBean is already set when init passes it
        // to the item binder. The same id string is parsed for the numeric parameter, giving 5204.
        mBaseModuleBean = WelfareModuleCfg.createModule("5204",
                "免费领券", Integer.parseInt("5204"), 3);
        WelfareFunTags.reportModuleClick(getContext(), mBaseModuleBean);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so loadData, getPageData and requestHttpData all share one
        // CenterDataModel that survives configuration changes.
        mCenterDataModel = ViewModelProviders.of(this).get(CenterDataModel.class);
    }

    @Override
    protected void init() {
        bindingView.frgCommonRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps the inherited items list, and the same adapter is handed to both the
        // refresh layout and the view model, so they drive one list.
        mMultiTypeAdapter = new MultiTypeAdapter(items);
        //注册ViewBinder
        mItemFreeGiftViewBinder = new ItemFreeGiftViewBinder(this);
        mItemFreeGiftViewBinder.setBaseModule(mBaseModuleBean);
        mMultiTypeAdapter.register(ShopGoodsBean.class, mItemFreeGiftViewBinder);
        mBaseRefresh = BaseRefreshLayoutFactory.create(bindingView.refreshLayout,
                "数据正在准备中~", R.mipmap.nogift);
        mBaseRefresh.setAdapter(mMultiTypeAdapter);
        // Page requests from the refresh layout reach getPageData through this registration.
        mBaseRefresh.setAdvRefreshListener(this);
        mCenterDataModel.setRefreshLayout(mBaseRefresh, mMultiTypeAdapter);
    }

    @Override
    protected void loadData() {
        if (mCenterDataModel != null) {
            // The first load asks for page 1 with the same two leading constants that getPageData
            // uses.
            mCenterDataModel.reqFreeGoodsData(1, 1, 1);//第三个1是页码
        }
    }

    @Override
    public void getPageData(int page) {
        if (mCenterDataModel != null) {
            mCenterDataModel.reqFreeGoodsData(1, 1, page);
        }
    }

    @Override
    public void requestHttpData(String method, IntentArgsBean argsBean) {
        if (StringUtil.isEmpty(method)) {
            return;
        }
        // Only reqGoodsExchange is handled, and only with a view model and arguments present; the
        // long gift id is narrowed to int.
        if ("reqGoodsExchange".equals(method) && mCenterDataModel != null && null != argsBean) {
            //兑换礼券,刷新界面
            mCenterDataModel.reqGoodsExchange((int) argsBean.getGiftId(), 1, null).observe(this, new Observer<ExchangeResult>() {
                @Override
                public void onChanged(@Nullable ExchangeResult exchangeResult) {
                    // Any emitted result, including null, triggers a refresh, so item statuses are
                    // reloaded after an exchange attempt.
                    if (null != mBaseRefresh) {
                        mBaseRefresh.refresh();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The binder sets this flag when a tap sends a logged-out user to login. Reloading page 1
        // on return lets the next bind replay the pending click.
        if (mItemFreeGiftViewBinder != null && mItemFreeGiftViewBinder.isGotoLogin()) {
            //登录
            getPageData(1);
            // Cleared after the reload request, so later resumes do not reload again.
            mItemFreeGiftViewBinder.resetGotoLoginState();
        }
    }

    @Override
    protected String getPagetype() {
        return "mflq";
    }

    @Override
    protected String getAcCt() {
        return "freeGift";
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Reports the module click each time the page becomes visible, in addition to the report
        // made at construction.
        WelfareFunTags.reportModuleClick(getContext(), mBaseModuleBean);
    }

}
