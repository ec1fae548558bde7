/*
 * Hosts the welfare page as a paged RecyclerView driven by a WelfareDataModel. onCreate gets the
 * model and wires its listener, and init builds the list, refresh layout and a multi-type adapter
 * whose view binders render each bean class, then passes the layout and adapter to the model.
 * Requests flow both ways: the sign-in binder asks the model for data through action strings, and
 * the model sends loaded data back by caller name. Lifecycle and visibility changes go to the
 * center binder. EventBus login, coin and game-subscription events refresh the coin view or reload
 * the current page.
 */
package com.quasanex.game.welfare;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.FragmentWelfareBinding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.SubscribeGameEvent;
import com.quasanex.game.event.UserCoinEvent;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.welfare.banner.WelfareBannerBeanBinder;
import com.quasanex.game.welfare.banner.WelfareBannerViewBinder;
import com.quasanex.game.welfare.center.WelfareCenterBeanBinder;
import com.quasanex.game.welfare.center.WelfareCenterViewBinder;
import com.quasanex.game.welfare.functab.WelfareFunctabBeanBinder;
import com.quasanex.game.welfare.functab.WelfareFunctabViewBinder;
import com.quasanex.game.welfare.gamezone.WelfareGameZoneBeanBinder;
import com.quasanex.game.welfare.gamezone.WelfareGameZoneViewBinder;
import com.quasanex.game.welfare.recommend.ItemRecommendViewBinder;
import com.quasanex.game.welfare.recommend.WelfareRecomdBeanBinder;
import com.quasanex.game.welfare.recommend.WelfareRecommdViewBinder;
import com.quasanex.game.welfare.signincoin.WelfareSignInBeanBinder;
import com.quasanex.game.welfare.signincoin.WelfareSignInViewBinder;
import com.quasanex.game.welfare.viewmodel.WelfareDataModel;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareFragment extends BaseFragment<FragmentWelfareBinding> implements AdvRefreshListener {

    @Keep
    public static WelfareFragment newInstance() {
        return new WelfareFragment();
    }

    private BaseRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private MultiTypeAdapter adapter;

    private WelfareDataModel dataModel;

    private WelfareSignInViewBinder signInBinder;

    private WelfareCenterViewBinder centerBinder;

    private ItemRecommendViewBinder recommendBinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is scoped to this fragment, so one instance is kept across configuration
        // changes and reused on later calls.
        dataModel = ViewModelProviders.of(this).get(WelfareDataModel.class);
        // This listener can run before initViews creates the binders, hence the null checks on
        // the binders.
        dataModel.setDataModelListener(new BaseRefreshRvViewModel.IDataModelListener() {
            @Override
            public void onModuleBeanLoaded(BaseModuleBean moduleBean) {
                if(moduleBean != null) {
                    // Only modules of type "5006" are sent on, and only to the recommend binder.
                    if ("5006".equals(moduleBean.getType()) && recommendBinder != null) {
                        recommendBinder.setModuleBean(moduleBean);
                    }
                }
            }

            @Override
            public void onDataLoaded(String caller, int resultCode, List result) {
                if(result == null) {
                    return;
                }
                // This caller string must match the action the sign-in binder sends in
                // registerViewBinders; other callers are ignored.
                if("httpReqWelfareSignInListData".equals(caller)) {
                    if(signInBinder != null) {
                        signInBinder.updateCoinData(result);
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The center binder is created only in initViews, so lifecycle callbacks before then skip
        // it.
        if(centerBinder != null) {
            centerBinder.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(centerBinder != null) {
            centerBinder.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(signInBinder != null) {
            // Passes false here, while login events and user-info updates pass true.
            signInBinder.resumeCoinView(false);
        }
        if(centerBinder != null) {
            centerBinder.onResume();
        }
    }

    @Override
    protected void init() {
        initViews();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected String getTitle() {
        return "福利";
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Override
    protected boolean isIncludeBackBtn() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * The order matters: the refresh layout and adapter, with every binder registered, must exist
     * before setRefreshLayout hands them to the model. isPrepared is set only after all of that.
     */
    private void initViews() {
        recyclerView = bindingView.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout, "网络出错！", R.mipmap.noresult);
        refreshLayout.setAdvRefreshListener(this);

        adapter = new MultiTypeAdapter();
        // Stable ids mean the adapter's getItemId must give each item a stable value.
        adapter.setHasStableIds(true);
        registerViewBinders();

        dataModel.setRefreshLayout(refreshLayout, adapter);
        // Keeps up to 50 off-screen item views ready for rebinding instead of recycling them.
        recyclerView.setItemViewCacheSize(50);
        isPrepared = true;
    }

    private void registerViewBinders() {
        adapter.register(WelfareBannerBeanBinder.class, new WelfareBannerViewBinder());
        adapter.register(WelfareFunctabBeanBinder.class, new WelfareFunctabViewBinder());
        // Routes the binder's action names to model requests. A null args is ignored. Each action
        // is checked separately, so two independent ifs cover both names.
        signInBinder = new WelfareSignInViewBinder(new BaseUIView.IReqHttpDataListener() {
            @Override
            public void requestHttpData(String action, IntentArgsBean args) {
                if (dataModel != null) {
                    if(args == null) {
                        return;
                    }
                    if("httpReqWelfareSignInListData".equals(action)) {
                        dataModel.httpReqWelfareSignInListData(args.getActivityId());
                    }
                    if("httpPostWelfareSignIn".equals(action)) {
                        dataModel.httpPostWelfareSignIn(args.getGiftId(), args.getActivityId());
                    }
                }
            }
        });
        adapter.register(WelfareSignInBeanBinder.class, signInBinder);
        centerBinder = new WelfareCenterViewBinder();
        adapter.register(WelfareCenterBeanBinder.class, centerBinder);
        adapter.register(WelfareGameZoneBeanBinder.class, new WelfareGameZoneViewBinder());
        adapter.register(WelfareRecomdBeanBinder.class, new WelfareRecommdViewBinder());
        recommendBinder = new ItemRecommendViewBinder();
        // Individual GameBean items are rendered by the recommend binder, which onModuleBeanLoaded
        // also feeds its module bean.
        adapter.register(GameBean.class, recommendBinder);
    }

    @Override
    protected void loadData() {
        if (dataModel != null) {
            dataModel.reqWelfarePageModuleData(1);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if(centerBinder != null) {
            centerBinder.onResume();
        }

        if(dataModel != null) {
            // Adds an observer tied to this fragment's lifecycle each time the fragment becomes
            // visible. Each user-info emission refreshes the coin view with true.
            dataModel.getUserInfo().observe(this, userInfo -> {
                if(signInBinder != null) {
                    signInBinder.resumeCoinView(true);
                }
            });
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if(centerBinder != null) {
            centerBinder.onStop();
        }
    }

    @Override
    public void getPageData(int pageNo) {
        if (dataModel != null) {
            dataModel.reqWelfarePageModuleData(pageNo);
        }
    }

    @Override
    protected void initTitleBar(View rootView) {
        super.initTitleBar(rootView);
        TextView titleText = rootView.findViewById(R.id.title_bar_title);
        // Resets the title text to the normal style after the base title bar is set up.
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 订阅事件--逻辑主线程(主要用于刷新UI界面)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusLogoutListener(LoginEvent loginEvent) {
        // Any non-null login event refreshes the coin view with true, whatever the event holds.
        if(loginEvent != null) {
            if(signInBinder != null) {
                signInBinder.resumeCoinView(true);
            }
        }
    }

    /**
     * Receives the UserCoinEvent posted by WelfareShopViewModel.refreshUserInfo and refreshes the
     * coin view with false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusUpdateUserCoinNumber(UserCoinEvent coinEvent) {
        if(coinEvent != null) {
            if(signInBinder != null) {
                signInBinder.resumeCoinView(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeGame(SubscribeGameEvent gameEvent) {
        if(gameEvent == null) {
            return;
        }
        LogUtil.logDebug(TAG, "onEventSubscribeGame curpageNo = " + mCurPageNo);
        // Only subscribe events reload data, and they reload the page stored in mCurPageNo rather
        // than page 1.
        if(gameEvent.subscribed) {
            getPageData(mCurPageNo);
        }
    }

    @Override
    public String getAcCt() {
        return "fuli";
    }

    @Override
    public String getPagetype() {
        return "fn";
    }
}
