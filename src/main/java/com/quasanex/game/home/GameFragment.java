/*
 * Home tab fragment that shows a multi-type module list with pull-to-refresh and drives several
 * floating popups. initViews wires the RecyclerView, refresh layout, adapter and HomeDataModel,
 * and init then starts the first refresh; each page request goes through getPageData to the model.
 * The model calls back through floatingDataTargetListener with a level that picks a floating
 * button, sign-in float, new-user popup, privacy popup or game recommendation. It also calls
 * reqHomeDataListener with search keys and module data. EventBus login and subscribe events
 * trigger reloads, and presenters are refreshed in onResume and detached in onDestroy.
 */
package com.quasanex.game.home;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.HomeSwitchTabViewBinder;
import com.quasanex.game.databinding.FragmentGameBinding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.SearchBarEvent;
import com.quasanex.game.event.SubscribeGameEvent;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.floating.GameRecommendFloatingView;
import com.quasanex.game.floating.NewUserFloatingView;
import com.quasanex.game.floating.PolicyFloatingView;
import com.quasanex.game.home.banner.HomeBannerBeanBinder;
import com.quasanex.game.home.banner.HomeBannerViewBinder;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.boutique.HomeBoutiqueBeanBinder;
import com.quasanex.game.home.boutique.HomeBoutiqueViewBinder;
import com.quasanex.game.home.functab.HomeTabBeanBinder;
import com.quasanex.game.home.functab.HomeTopTabViewBinder;
import com.quasanex.game.home.gamerecommend.HomeGRecommdBeanBinder;
import com.quasanex.game.home.gamerecommend.HomeGameRecommdViewBinder;
import com.quasanex.game.home.gamerecommend.ItemMoreGameViewBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionBeanBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionViewBinder;
import com.quasanex.game.home.hotsubject.HomeHotSubjectViewBinder;
import com.quasanex.game.home.hotsubject.HotSubjectBeanBinder;
import com.quasanex.game.home.newgame.HomeNewgameBeanBinder;
import com.quasanex.game.home.newgame.HomeNewgameViewBinder;
import com.quasanex.game.home.operation.HomeOperaBeanBiner;
import com.quasanex.game.home.operation.HomeOperaViewBinder;
import com.quasanex.game.home.viewmodel.HomeDataModel;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameFragment extends BaseFragment<FragmentGameBinding> implements AdvRefreshListener, HomeSwitchTabViewBinder.SelectListener {

    private RecyclerView recyclerView;
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private HomeDataModel dataModel;

    private ItemMoreGameViewBinder moreGameViewBinder;
    private FloatingPresenter floatingButtonPresenter;
    private FloatingPresenter newUserPresenter;
    private FloatingPresenter gameRecommendPresenter;

    /**
     * The level 3 new-user popup sets this flag, and while it is true levels 4 and 5 skip their
     * popups. Only level 4 clears it.
     */
    private boolean newUserFloatingShown;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void init() {
        // initViews must run first because it creates refreshLayout and binds it to the model;
        // otherwise the null check below skips the initial load.
        initViews();

        // 进入页面加载数据
        if (refreshLayout != null) {
            refreshLayout.refresh();
        }

    }

    private void initViews() {
        recyclerView = bindingView.rv;

        // Image requests for this fragment are paused while the list is dragged or settling, and
        // resumed once it is idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageUtil.pauseRequests(GameFragment.this);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageUtil.resumeRequests(GameFragment.this);
                        break;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout);
        refreshLayout.setAdvRefreshListener(this);

        adapter = new MultiTypeAdapter();
        // With stable ids, the RecyclerView can match item views to items by id across data
        // changes.
        adapter.setHasStableIds(true);
        adapter.register(HomeBannerBeanBinder.class, new HomeBannerViewBinder());
        adapter.register(HomeTabBeanBinder.class, new HomeTopTabViewBinder());
        adapter.register(HomeOperaBeanBiner.class, new HomeOperaViewBinder());
        adapter.register(HomeBoutiqueBeanBinder.class, new HomeBoutiqueViewBinder());
        adapter.register(HomeNewgameBeanBinder.class, new HomeNewgameViewBinder());
        adapter.register(HomeHotCollectionBeanBinder.class, new HomeHotCollectionViewBinder());
        adapter.register(HotSubjectBeanBinder.class, new HomeHotSubjectViewBinder());
        adapter.register(HomeGRecommdBeanBinder.class, new HomeGameRecommdViewBinder());
        moreGameViewBinder = new ItemMoreGameViewBinder();
        // GameBean rows use the binder kept in moreGameViewBinder, so onModuleData can later give
        // that same instance the type 2008 module.
        adapter.register(GameBean.class, moreGameViewBinder);
        // The model is scoped to this fragment and is handed the refresh layout, adapter and both
        // callbacks. The callback fields are set at construction, so they are non-null here.
        dataModel = ViewModelProviders.of(this).get(HomeDataModel.class);
        dataModel.bindRefreshLayout(refreshLayout, adapter);
        dataModel.setFloatingDataTargetListener(floatingDataTargetListener);
        dataModel.setReqHomeDataListener(reqHomeDataListener);

        // Up to 50 off-screen item views stay cached, so scrolling back through the module list
        // needs fewer rebinds.
        recyclerView.setItemViewCacheSize(50);
    }

    /**
     * show UI
     */
    private void showFloatingButton(final AdFloatingDataBean bean) {
        // If the button presenter already reports show status 1, the call returns without
        // replacing the floating button.
        if (floatingButtonPresenter != null && floatingButtonPresenter.getShowStatus() == 1) {
            LogUtil.logDebug(TAG, " showFloatingUI has been shown floatButton at level 1. return");
            return;
        }

        // The presenter is created lazily and kept; showNewUserSignIn reuses the same instance.
        if (floatingButtonPresenter == null) {
            floatingButtonPresenter = new FloatingPresenter(getFloatingButtonView());
        }

        // A tap reports the click and event for module type 2009 when that module exists. It then
        // opens the bean's URL as a web page with the current login token, even if reporting was
        // skipped.
        floatingButtonPresenter.showFloating(bean, new FloatingPresenter.IFloatingDataTargetListener() {
            @Override
            public void onTargetSelected(int level, AdFloatingDataBean bean) {

                //悬浮按钮埋点
                BaseModuleBean module = ModuleCfg.findModuleByType("2009");

                if (module != null) {
                    HomeFunTags.reportModuleClick(context, module);

                    HomeFunTags.reportAcEventSimple(context, "" + bean.getTargetId(), module.getType(), module.getId(), bean.getActivityMethod());
                }
                AppManager.openCommonWebPage(context, "fc", bean.getName(), bean.getUrl(), true, LoginControl.getToken());
            }
        });
    }

    /**
     * Unlike showFloatingButton, this has no status check, so it always calls showFloating on the
     * shared button presenter; the returned level is only logged.
     */
    private void showNewUserSignIn(final AdFloatingDataBean bean) {
        if (floatingButtonPresenter == null) {
            floatingButtonPresenter = new FloatingPresenter(getFloatingButtonView());
        }
        int floatStatus = floatingButtonPresenter.showFloating(bean, new FloatingPresenter.IFloatingDataTargetListener() {
            @Override
            public void onTargetSelected(int level, AdFloatingDataBean bean) {

                //悬浮按钮埋点
                BaseModuleBean module = ModuleCfg.findModuleByType("2009");

                if (module != null) {
                    HomeFunTags.reportModuleClick(context, module);

                    HomeFunTags.reportAcEventSimple(context, "" + bean.getTargetId(), module.getType(), module.getId(), bean.getActivityMethod());
                }

                // The field is checked again because onDestroy sets it to null, and a tap can
                // arrive after that.
                if (floatingButtonPresenter != null) {
                    floatingButtonPresenter.handleEvent(bean.getActivityMethod(), bean.getTargetId());
                }
            }
        });
        LogUtil.logDebug(TAG, "newUserSignIn float level = " + floatStatus);
    }

    @Override
    protected void loadData() {
        LogUtil.logDebug(TAG, " --- loadData ---");
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        LogUtil.logDebug(TAG, "--- onUserVisible ---");
    }

    @Override
    public String getAcCt() {
        return "shouye";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingButtonPresenter != null) {
            floatingButtonPresenter.detach();
            floatingButtonPresenter = null;
        }

        if (newUserPresenter != null) {
            newUserPresenter.detach();
            newUserPresenter = null;
        }

    }

    @Override
    public void onResume() {
        // Only presenters that already exist are refreshed; none is created here.
        super.onResume();
        if (floatingButtonPresenter != null) {
            floatingButtonPresenter.refreshViews();
        }

        if (newUserPresenter != null) {
            newUserPresenter.refreshViews();
        }
    }

    //======== AdvRefreshListener 刷新加载更多回调 ===================
    @Override
    public void getPageData(int pageNo) {
        LogUtil.logDebug(TAG, "getPageData pageNo " + pageNo);
        // The page number is kept in mCurPageNo, which onEventSubscribeGame logs.
        mCurPageNo = pageNo;
        if (dataModel != null) {
            dataModel.loadHomeData(pageNo);
        }
    }

    @Override
    public void onTabSelected(int SelectedIndex) {

    }

    //======== EventBus  ===================
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        // Any login change reloads the list. After a login with the stored SpNewUserWelfareAutoGet
        // flag set, a new-user presenter is created if needed and autoGetGifts is called.
        LogUtil.logDebug(TAG, "loginEvent " + event.loggedIn);
        refreshLayout.refresh();

        if (event.loggedIn && SPUtils.getInstance().getBoolean("SpNewUserWelfareAutoGet", false)) {
            if (newUserPresenter == null) {
                newUserPresenter = new FloatingPresenter(new NewUserFloatingView(getContext()));
            }
            newUserPresenter.autoGetGifts();
        }
    }

    @Override
    public String getPagetype() {
        return "sy";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeGame(SubscribeGameEvent event) {
        // Null events are ignored, and only a subscribe, not an unsubscribe, reloads the list.
        if (event == null) {
            return;
        }
        LogUtil.logDebug(TAG, "onEventSubscribeGame curpageNo = " + mCurPageNo);

        if (event.subscribed) {
            if (refreshLayout != null) {
                refreshLayout.refresh();
            }
        }

    }

    //======== dataModel Listener ===================
    private FloatingPresenter.IFloatingDataTargetListener floatingDataTargetListener = new FloatingPresenter.IFloatingDataTargetListener() {
        @Override
        public void onTargetSelected(int level, AdFloatingDataBean bean) {
            if (bean == null) {
                return;
            }
            // Each level from 1 to 5 picks one popup, and other values do nothing. For example, if
            // level 3 arrives and then 4, the new-user popup shows, the privacy popup is skipped
            // and the flag resets, so a later level 5 shows the recommendation.
            switch (level) {
                case 1:
                    showFloatingButton(bean);
                    break;
                case 2:
                    showNewUserSignIn(bean);
                    break;
                case 3:
                    //1、新人助力弹框
                    if (newUserPresenter == null) {
                        newUserPresenter = new FloatingPresenter(new NewUserFloatingView(getContext()));
                    }
                    // This new-user presenter is the same lazily created instance that loginEvent
                    // uses for autoGetGifts.
                    newUserPresenter.handleEventWithId(bean.getActivityMethod(), bean.getTargetId(), bean.getActivityId());
                    newUserFloatingShown = true;
                    break;
                case 4:
                    // 2、用户隐私协议弹窗
                    //新人助力没有弹出时才弹出
                    if (!newUserFloatingShown) {
                        PolicyFloatingView.getInstance().showPrivacyPolicyWindow(getContext(), bean);
                    }
                    // The reset happens whether or not the privacy popup showed, and level 5 never
                    // resets the flag.
                    newUserFloatingShown = false;
                    break;
                case 5:
                    // 游戏推荐弹窗
                    //新人助力没有弹出时才能弹出
                    if (!newUserFloatingShown) {
                        // The recommendation presenter is created once and reused for later level
                        // 5 callbacks.
                        if (gameRecommendPresenter == null) {
                            gameRecommendPresenter = new FloatingPresenter(new GameRecommendFloatingView(getContext()));
                        }
                        gameRecommendPresenter.showGameRecommend(bean);
                    }
                    break;
            }

        }
    };

    private HomeDataModel.IReqHomeDataListener reqHomeDataListener = new HomeDataModel.IReqHomeDataListener() {
        @Override
        public void onSearchDefaultKey(int level, String key) {
            // The default search key and its level are posted as a SearchBarEvent to any
            // subscriber.
            EventBus.getDefault().post(new SearchBarEvent(key, level));
        }

        @Override
        public void onModuleData(BaseModuleBean bean) {
            if (bean == null) {
                return;
            }
            // Only a type 2008 module goes to the more-games binder registered for GameBean rows;
            // other modules are ignored here.
            if ("2008".equals(bean.getType()) && moreGameViewBinder != null) {
                moreGameViewBinder.setModuleBean(bean);
            }
        }
    };
}
